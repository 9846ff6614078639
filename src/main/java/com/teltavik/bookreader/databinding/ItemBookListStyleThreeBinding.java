/*
 * Wraps the views of the item_book_list_style_three layout in typed final fields, so callers reach
 * the cover image and the name, recommendation, author and tag texts without their own lookups.
 * Both inflate overloads end in bind. bind finds each required child and only then calls the
 * private constructor, so an instance exists only when every view was found.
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

public final class ItemBookListStyleThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookNameTxt;

  @NonNull
  public final TextView bookRecommendTxt;

  /**
   * Same object as rootView: bind casts the root rather than searching for a child, so changes
   * made through this field act on the whole item.
   */
  @NonNull
  public final ConstraintLayout favoriteListItemLl;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTags;

  private ItemBookListStyleThreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookNameTxt, @NonNull TextView bookRecommendTxt,
      @NonNull ConstraintLayout favoriteListItemLl, @NonNull ShapeableImageView ivCover,
      @NonNull TextView tvAuthor, @NonNull TextView tvTags) {
    this.rootView = rootView;
    this.bookNameTxt = bookNameTxt;
    this.bookRecommendTxt = bookRecommendTxt;
    this.favoriteListItemLl = favoriteListItemLl;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookListStyleThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookListStyleThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // stays false here and is done by hand below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_book_list_style_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookListStyleThreeBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.book_name_txt;
      TextView bookNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTxt == null) {
        break missingId;
      }

      id = R.id.book_recommend_txt;
      TextView bookRecommendTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookRecommendTxt == null) {
        break missingId;
      }

      // This cast runs before iv_cover, tv_author and tv_tags are checked, so a root that is not a
      // ConstraintLayout throws ClassCastException before any of them can be reported missing.
      ConstraintLayout favoriteListItemLl = (ConstraintLayout) rootView;

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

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

      return new ItemBookListStyleThreeBinding((ConstraintLayout) rootView, bookNameTxt,
          bookRecommendTxt, favoriteListItemLl, ivCover, tvAuthor, tvTags);
    }
    // Reached only through a break, with id holding the failed lookup; if tv_author is absent, the
    // first three checks pass and the message ends with tv_author's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
