/*
 * Wraps the item_rewards_img layout, whose root is itself the ShapeableImageView. For that reason
 * bind does no child lookups, and getRoot and ivImg return the same view object.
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

public final class ItemRewardsImgBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView ivImg;

  private ItemRewardsImgBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @NonNull
  @Override
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_rewards_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsImgBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts below without error and produce a
    // binding whose two fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a ShapeableImageView; a root of any other class fails this cast
    // with a ClassCastException.
    ShapeableImageView iv_img = (ShapeableImageView) rootView;

    return new ItemRewardsImgBinding((ShapeableImageView) rootView, iv_img);
  }
}
