/*
 * Inflates item_book_history and binds its ConstraintLayout root, two TextViews, an ImageView and
 * a ShapeableImageView, plus historyListItemLl, which is the root under a second name. Every path
 * to an instance goes through bind. The inflate methods inflate unattached, add to the parent when
 * asked, then call it. bind runs four lookups, book_name_txt, book_select_img, iv_cover and
 * tv_author, and assigns historyListItemLl from the root between the second and third.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.bookreader.R;

public final class ItemBookHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookNameTxt;

  @NonNull
  public final ImageView bookSelectImg;

  /**
   * Same object as rootView; no child lookup backs it, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout historyListItemLl;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final TextView tvAuthor;

  private ItemBookHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookNameTxt,
      @NonNull ImageView bookSelectImg, @NonNull ConstraintLayout historyListItemLl,
      @NonNull ShapeableImageView ivCover, @NonNull TextView tvAuthor) {
    this.rootView = rootView;
    this.bookNameTxt = bookNameTxt;
    this.bookSelectImg = bookSelectImg;
    this.historyListItemLl = historyListItemLl;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters are generated for the root, leaving that to whoever
    // later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_book_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookHistoryBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.book_name_txt;
      TextView bookNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTxt == null) {
        break missingId;
      }

      id = R.id.book_select_img;
      ImageView bookSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (bookSelectImg == null) {
        break missingId;
      }

      // findChildViewById only searches beneath the root, so the root is cast directly. A root
      // that is not a ConstraintLayout throws ClassCastException here, before iv_cover is looked
      // up.
      ConstraintLayout historyListItemLl = (ConstraintLayout) rootView;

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

      return new ItemBookHistoryBinding((ConstraintLayout) rootView, bookNameTxt, bookSelectImg,
          historyListItemLl, ivCover, tvAuthor);
    }
    // On failure id names the missing child, for example R.id.iv_cover when the first two lookups
    // succeed and the third returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
