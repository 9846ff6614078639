/*
 * Binds the item_favorite_add layout, a ConstraintLayout holding a text view and a plain View.
 * inflate builds the view and bind collects both children by ID. The root itself is also exposed
 * under a second field name, so two fields refer to one view.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ItemFavoriteAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, published so callers can reach the root under this name.
   */
  @NonNull
  public final ConstraintLayout favoriteListAddItemLl;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final View vBg;

  private ItemFavoriteAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout favoriteListAddItemLl, @NonNull TextView tvAdd, @NonNull View vBg) {
    this.rootView = rootView;
    this.favoriteListAddItemLl = favoriteListAddItemLl;
    this.tvAdd = tvAdd;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_favorite_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before id is set, so a root of the wrong type fails with ClassCastException
      // instead of the missing-view error; no lookup is done for the root.
      ConstraintLayout favoriteListAddItemLl = (ConstraintLayout) rootView;

      // id must be assigned before the first break, because the error path reads it; this first
      // lookup is what assigns it.
      id = R.id.tv_add;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as favoriteListAddItemLl.
      return new ItemFavoriteAddBinding((ConstraintLayout) rootView, favoriteListAddItemLl, tvAdd,
          vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
