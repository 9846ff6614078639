/*
 * Binds the dialog_choose_photos layout, whose root ConstraintLayout is also exposed as llContent,
 * along with six children found by ID. inflate produces a detached tree and hands it to bind. bind
 * casts the root, checks each child and only then calls the constructor. Every field is final and
 * non-null once construction succeeds.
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

import com.teltavik.bookreader.R;

public final class DialogChoosePhotosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the root and not from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChooseDefaultPhoto;

  @NonNull
  public final TextView tvChoosePhoto;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final View vBgBottom01;

  @NonNull
  public final View vBgBottom02;

  /**
   * Private; bind passes the root twice, once as rootView and once as llContent.
   */
  private DialogChoosePhotosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llContent, @NonNull TextView tvCancel,
      @NonNull TextView tvChooseDefaultPhoto, @NonNull TextView tvChoosePhoto,
      @NonNull TextView tvTakePhoto, @NonNull View vBgBottom01, @NonNull View vBgBottom02) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvChooseDefaultPhoto = tvChooseDefaultPhoto;
    this.tvChoosePhoto = tvChoosePhoto;
    this.tvTakePhoto = tvTakePhoto;
    this.vBgBottom01 = vBgBottom01;
    this.vBgBottom02 = vBgBottom02;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChoosePhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container-derived layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChoosePhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the returned view is always the layout's root and not
    // the parent; attaching happens below when requested.
    View root = inflater.inflate(R.layout.dialog_choose_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChoosePhotosBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root is cast instead of looked up, so no ID is assigned or checked for llContent. A
      // root of another type throws ClassCastException before any child is searched.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      // This is the first assignment to id, and it comes before any break, so id is always set
      // when the throw below is reached.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_choose_default_photo;
      TextView tvChooseDefaultPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseDefaultPhoto == null) {
        break missingId;
      }

      id = R.id.tv_choose_photo;
      TextView tvChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePhoto == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.v_bg_bottom_01;
      // Typed as plain View, so any view class carrying this ID is accepted without a cast
      // failure.
      View vBgBottom01 = ViewBindings.findChildViewById(rootView, id);
      if (vBgBottom01 == null) {
        break missingId;
      }

      id = R.id.v_bg_bottom_02;
      View vBgBottom02 = ViewBindings.findChildViewById(rootView, id);
      if (vBgBottom02 == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the second cast of the same root cannot
      // fail once the first one did not.
      return new DialogChoosePhotosBinding((ConstraintLayout) rootView, llContent, tvCancel,
          tvChooseDefaultPhoto, tvChoosePhoto, tvTakePhoto, vBgBottom01, vBgBottom02);
    }
    // Turns the saved numeric ID into its resource name. A missing tv_take_photo, for instance,
    // produces a message ending in id/tv_take_photo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
