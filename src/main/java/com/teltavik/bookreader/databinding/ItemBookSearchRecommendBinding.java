/*
 * Wraps the views of the item_book_search_recommend layout in typed final fields: a cover image,
 * the RelativeLayout rl_title, a description text and three title texts. The inflate overloads
 * feed the inflated root to bind. bind looks up six children in order and builds the instance only
 * when every one is present. No field aliases the root; the FrameLayout root is reachable only
 * through getRoot.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.bookreader.R;

public final class ItemBookSearchRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleEnd;

  @NonNull
  public final TextView tvTitleStart;

  private ItemBookSearchRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivCover, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle, @NonNull TextView tvTitleEnd,
      @NonNull TextView tvTitleStart) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.rlTitle = rlTitle;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvTitleEnd = tvTitleEnd;
    this.tvTitleStart = tvTitleStart;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookSearchRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookSearchRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left false so the inflater only borrows the parent's layout params; the view is
    // added to the parent once below, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.item_book_search_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookSearchRecommendBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rl_title;
      // findChildViewById searches the root's descendants, so rl_title and the title texts are
      // found whether they are nested or direct children; a view with this id but another class
      // throws ClassCastException at this assignment.
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_end;
      TextView tvTitleEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEnd == null) {
        break missingId;
      }

      id = R.id.tv_title_start;
      TextView tvTitleStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleStart == null) {
        break missingId;
      }

      // The cast comes only after all six lookups, so a root that is not a FrameLayout throws
      // ClassCastException here rather than a missing-view error.
      return new ItemBookSearchRecommendBinding((FrameLayout) rootView, ivCover, rlTitle, tvDesc,
          tvTitle, tvTitleEnd, tvTitleStart);
    }
    // id is the first absent view in check order: if both tv_title_end and tv_title_start are
    // missing, only tv_title_end is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
