/*
 * Binds the dialog_choose_profile_photo layout: a ConstraintLayout root, also kept as llContent,
 * plus six children including a GridView. The two inflate methods feed a fresh tree into bind.
 * bind checks the children in a fixed order, casting the root partway through, and builds the
 * binding only when nothing is missing. The resulting fields are final and non-null.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class DialogChooseProfilePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView gvProfilePhoto;

  /**
   * The root itself, the same object as rootView, assigned by cast in bind rather than found by
   * ID.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvChoosePhoto;

  /**
   * Declared as plain View, so bind accepts any view class under this ID; the same holds for
   * tvChoosePhotoRightLine.
   */
  @NonNull
  public final View tvChoosePhotoLeftLine;

  @NonNull
  public final View tvChoosePhotoRightLine;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private; only bind calls it, passing the root as both rootView and llContent.
   */
  private DialogChooseProfilePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView gvProfilePhoto, @NonNull ConstraintLayout llContent,
      @NonNull TextView tvCancel, @NonNull TextView tvChoosePhoto,
      @NonNull View tvChoosePhotoLeftLine, @NonNull View tvChoosePhotoRightLine,
      @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.gvProfilePhoto = gvProfilePhoto;
    this.llContent = llContent;
    this.tvCancel = tvCancel;
    this.tvChoosePhoto = tvChoosePhoto;
    this.tvChoosePhotoLeftLine = tvChoosePhotoLeftLine;
    this.tvChoosePhotoRightLine = tvChoosePhotoRightLine;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseProfilePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseProfilePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if given, only supplies layout params. A true
    // attachToParent with a null parent throws NullPointerException at addView below.
    View root = inflater.inflate(R.layout.dialog_choose_profile_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseProfilePhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The grid is checked first and the root cast comes after it. So with both problems present,
      // a missing grid is reported rather than a ClassCastException.
      id = R.id.gv_profile_photo;
      // The search covers the views beneath rootView, not rootView itself; null means no such ID.
      GridView gvProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (gvProfilePhoto == null) {
        break missingId;
      }

      // No lookup and no id update, so a root of the wrong type surfaces as ClassCastException,
      // not as the missing-view message.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_choose_photo;
      TextView tvChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePhoto == null) {
        break missingId;
      }

      id = R.id.tv_choose_photo_left_line;
      View tvChoosePhotoLeftLine = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePhotoLeftLine == null) {
        break missingId;
      }

      id = R.id.tv_choose_photo_right_line;
      View tvChoosePhotoRightLine = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePhotoRightLine == null) {
        break missingId;
      }

      // tv_confirm is the last check; if it is absent, id equals R.id.tv_confirm when the block is
      // left.
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Built only after all six lookups passed; the root cast repeats the earlier one and cannot
      // fail at this point.
      return new DialogChooseProfilePhotoBinding((ConstraintLayout) rootView, gvProfilePhoto,
          llContent, tvCancel, tvChoosePhoto, tvChoosePhotoLeftLine, tvChoosePhotoRightLine,
          tvConfirm);
    }
    // Reports whichever ID was last assigned before the break, converted to a package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
