/*
 * Binds holder_book_list_style_two to a ConstraintLayout root, a RecyclerView and two TextViews,
 * using the same child ids as the style-one holder but a different layout resource. Callers either
 * inflate through one of the two inflate methods or pass an already-inflated view to bind. Both
 * paths end in bind, which fills every field or throws. Fields are final and set only in the
 * private constructor, so a binding always reflects the view tree it was built from.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class HolderBookListStyleTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHContent;

  @NonNull
  public final TextView tvHMore;

  @NonNull
  public final TextView tvHTitle;

  private HolderBookListStyleTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHContent, @NonNull TextView tvHMore, @NonNull TextView tvHTitle) {
    this.rootView = rootView;
    this.rvHContent = rvHContent;
    this.tvHMore = tvHMore;
    this.tvHTitle = tvHTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBookListStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root is created standalone and must be added to a
    // hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBookListStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_book_list_style_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBookListStyleTwoBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.rv_h_content;
      RecyclerView rvHContent = ViewBindings.findChildViewById(rootView, id);
      if (rvHContent == null) {
        break missingId;
      }

      id = R.id.tv_h_more;
      TextView tvHMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHMore == null) {
        break missingId;
      }

      id = R.id.tv_h_title;
      TextView tvHTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHTitle == null) {
        break missingId;
      }

      // Reaching this return means all three lookups succeeded. The root cast assumes the layout's
      // top element is a ConstraintLayout and otherwise throws ClassCastException.
      return new HolderBookListStyleTwoBinding((ConstraintLayout) rootView, rvHContent, tvHMore,
          tvHTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
