/*
 * Wraps the two images of the item_choose_profile_photo layout, a background image and a profile
 * photo, in typed final fields over a RelativeLayout root. Both inflate overloads end in bind,
 * which requires both images before the private constructor runs.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ItemChooseProfilePhotoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemBgProfilePhoto;

  @NonNull
  public final ImageView ivItemProfilePhoto;

  private ItemChooseProfilePhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemBgProfilePhoto, @NonNull ImageView ivItemProfilePhoto) {
    this.rootView = rootView;
    this.ivItemBgProfilePhoto = ivItemBgProfilePhoto;
    this.ivItemProfilePhoto = ivItemProfilePhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseProfilePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChooseProfilePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done once by addView below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_choose_profile_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChooseProfilePhotoBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // Checked first, so when both images are absent the error names iv_item_bg_profile_photo.
      id = R.id.iv_item_bg_profile_photo;
      ImageView ivItemBgProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivItemBgProfilePhoto == null) {
        break missingId;
      }

      id = R.id.iv_item_profile_photo;
      ImageView ivItemProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivItemProfilePhoto == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after both lookups, so a root of another type throws
      // ClassCastException only once both images were found.
      return new ItemChooseProfilePhotoBinding((RelativeLayout) rootView, ivItemBgProfilePhoto,
          ivItemProfilePhoto);
    }
    // getResourceName gives the full package:type/name of the failed id for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
