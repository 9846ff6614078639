/*
 * Wraps the item_detail_book_img layout, whose root is itself a single ShapeableImageView, in a
 * binding object. inflate builds the view and passes it to bind, which needs no child lookups
 * because the only exposed view is the root.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.bookreader.R;

public final class ItemDetailBookImgBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView detailShowImg;

  private ItemDetailBookImgBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView detailShowImg) {
    this.rootView = rootView;
    this.detailShowImg = detailShowImg;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBookImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailBookImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_book_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBookImgBinding bind(@NonNull View rootView) {
    // In Java a cast of null succeeds, so without this check a null root would produce a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // detailShowImg and rootView are the same object. A root that is not a ShapeableImageView
    // throws ClassCastException here.
    ShapeableImageView detailShowImg = (ShapeableImageView) rootView;

    return new ItemDetailBookImgBinding((ShapeableImageView) rootView, detailShowImg);
  }
}
