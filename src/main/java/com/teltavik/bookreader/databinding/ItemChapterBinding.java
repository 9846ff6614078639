/*
 * Wraps the views of the item_chapter layout, a chapter text and two images, in typed final
 * fields. inflate passes the inflated root to bind, which requires all three children and a
 * LinearLayout root before calling the private constructor.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ItemChapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDiscount;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final TextView tvChapter;

  private ItemChapterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDiscount,
      @NonNull ImageView ivLock, @NonNull TextView tvChapter) {
    this.rootView = rootView;
    this.ivDiscount = ivDiscount;
    this.ivLock = ivLock;
    this.tvChapter = tvChapter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView below attaches the view at most once
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    // Order matters only for the error: if iv_discount and tv_chapter are both absent, iv_discount
    // is the one reported.
    missingId: {
      id = R.id.iv_discount;
      ImageView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      TextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      // The LinearLayout cast is the last step, so it can fail only after all three children were
      // found.
      return new ItemChapterBinding((LinearLayout) rootView, ivDiscount, ivLock, tvChapter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
