/*
 * Binds the holder_book_list_style_three layout, whose root must be a CoordinatorLayout, to its
 * single RecyclerView. inflate builds the view and passes it to bind, which either returns the
 * binding or throws naming the missing id.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class HolderBookListStyleThreeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView holderData;

  private HolderBookListStyleThreeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView holderData) {
    this.rootView = rootView;
    this.holderData = holderData;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBookListStyleThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBookListStyleThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself, which bind requires;
    // attaching is done by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.holder_book_list_style_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBookListStyleThreeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is read from another package's R class, not the one imported above.
      id = com.novel1001.reader.R.id.holder_data;
      RecyclerView holderData = ViewBindings.findChildViewById(rootView, id);
      if (holderData == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a CoordinatorLayout.
      return new HolderBookListStyleThreeBinding((CoordinatorLayout) rootView, holderData);
    }
    // Reached only by the break, when no child with this id exists; getResourceName turns the int
    // id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
