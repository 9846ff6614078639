/*
 * Wraps the views of the item_book_search layout, a cover image plus name, author and tag texts,
 * in typed final fields. Both inflate overloads end in bind. bind looks up the four children in
 * order and builds the instance only when all of them exist; otherwise it throws with the name of
 * the missing id. The root ConstraintLayout doubles as searchListItemLl.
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

public final class ItemBookSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookNameTxt;

  @NonNull
  public final ShapeableImageView ivCover;

  /**
   * The root view itself rather than a child; bind assigns both this field and rootView from the
   * same cast.
   */
  @NonNull
  public final ConstraintLayout searchListItemLl;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTags;

  private ItemBookSearchBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookNameTxt,
      @NonNull ShapeableImageView ivCover, @NonNull ConstraintLayout searchListItemLl,
      @NonNull TextView tvAuthor, @NonNull TextView tvTags) {
    this.rootView = rootView;
    this.bookNameTxt = bookNameTxt;
    this.ivCover = ivCover;
    this.searchListItemLl = searchListItemLl;
    this.tvAuthor = tvAuthor;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the single addView below keeps the
    // view from being attached twice, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_book_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookSearchBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.book_name_txt;
      TextView bookNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTxt == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Placed after iv_cover, so a root of another type passes the first two lookups and then
      // throws ClassCastException before tv_author and tv_tags are checked.
      ConstraintLayout searchListItemLl = (ConstraintLayout) rootView;

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      TextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      return new ItemBookSearchBinding((ConstraintLayout) rootView, bookNameTxt, ivCover,
          searchListItemLl, tvAuthor, tvTags);
    }
    // getResourceName turns the int id into its full package:type/name form, so a missing tv_tags
    // is reported by that name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
