/*
 * Binds dialog_add_library, whose ConstraintLayout root holds title, message, description, cancel
 * and confirm texts, plus an image and a LinearLayout. inflate creates the view tree and forwards
 * it to bind. bind finds seven IDs in the order written and builds the holder only when all are
 * present. Otherwise it throws NullPointerException with the first absent ID's resource name.
 * Every field is final, so nothing changes after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class DialogAddLibraryBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout to match the dialog's root, so callers of getRoot need no cast. The
   * cast in bind throws ClassCastException if the root is a different type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final LinearLayout llChoose;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogAddLibraryBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChoose,
      @NonNull LinearLayout llChoose, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvDesc, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChoose = ivChoose;
    this.llChoose = llChoose;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Because no parent is given, the inflater creates no layout params for the root's layout_
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attachToRoot false keeps the returned view as
    // this layout's root, so bind searches the right tree. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_add_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddLibraryBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // This is the first lookup, so when several IDs are missing, the report names iv_choose
      // whenever it is among them.
      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.ll_choose;
      LinearLayout llChoose = ViewBindings.findChildViewById(rootView, id);
      if (llChoose == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      // Here tv_title is a plain TextView, unlike the TitleView bound to the same ID in the
      // activity layouts, so each binding types it by its own layout.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogAddLibraryBinding((ConstraintLayout) rootView, ivChoose, llChoose, tvCancel,
          tvConfirm, tvDesc, tvMsg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
