/*
 * Inflates item_book_list_style_one and binds its ConstraintLayout root, a TextView, a
 * ShapeableImageView and favoriteListItemLl, which is the root itself. The inflate methods inflate
 * unattached, optionally add the root to the parent, and delegate to bind. bind looks up
 * book_name_txt and then iv_cover, taking favoriteListItemLl from the root in between. It throws
 * naming the first child not found.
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

public final class ItemBookListStyleOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookNameTxt;

  /**
   * Aliases rootView; callers get the same view from this field and from getRoot.
   */
  @NonNull
  public final ConstraintLayout favoriteListItemLl;

  @NonNull
  public final ShapeableImageView ivCover;

  private ItemBookListStyleOneBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemBookListStyleOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookListStyleOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_list_style_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookListStyleOneBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.book_name_txt;
      TextView bookNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTxt == null) {
        break missingId;
      }

      // No lookup here because findChildViewById searches only below the root. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout favoriteListItemLl = (ConstraintLayout) rootView;

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      return new ItemBookListStyleOneBinding((ConstraintLayout) rootView, bookNameTxt,
          favoriteListItemLl, ivCover);
    }
    // If book_name_txt is found but iv_cover is not, id holds R.id.iv_cover and the message
    // carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
