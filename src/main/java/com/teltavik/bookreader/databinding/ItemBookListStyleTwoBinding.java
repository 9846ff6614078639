/*
 * Wraps the views of the item_book_list_style_two layout, a cover image and a name text, in typed
 * final fields. The inflate overloads hand the inflated root to bind. bind checks the two required
 * children and builds the instance through the private constructor; the root ConstraintLayout is
 * also exposed as favoriteListItemLl.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.bookreader.R;

public final class ItemBookListStyleTwoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookNameTxt;

  /**
   * Holds the root itself, not a child, so it is always the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout favoriteListItemLl;

  @NonNull
  public final ShapeableImageView ivCover;

  private ItemBookListStyleTwoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookNameTxt, @NonNull ConstraintLayout favoriteListItemLl,
      @NonNull ShapeableImageView ivCover) {
    this.rootView = rootView;
    this.bookNameTxt = bookNameTxt;
    this.favoriteListItemLl = favoriteListItemLl;
    this.ivCover = ivCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookListStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookListStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply its layout params to the root, while attaching is
    // left false and done below only when asked.
    View root = inflater.inflate(R.layout.item_book_list_style_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookListStyleTwoBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.book_name_txt;
      TextView bookNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTxt == null) {
        break missingId;
      }

      // The cast sits between the two lookups, so a root that is not a ConstraintLayout but has
      // book_name_txt throws ClassCastException before iv_cover is checked.
      ConstraintLayout favoriteListItemLl = (ConstraintLayout) rootView;

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      return new ItemBookListStyleTwoBinding((ConstraintLayout) rootView, bookNameTxt,
          favoriteListItemLl, ivCover);
    }
    // id still holds the lookup that broke out, for example iv_cover's id when only the image is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
