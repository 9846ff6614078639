/*
 * Gives typed access to the dialog_pay_connected_error layout: its ConstraintLayout root, a close
 * image and three text views. inflate builds the tree and hands it to bind. bind casts the root,
 * looks up four children in a fixed order, and either returns a fully populated binding or throws
 * naming the first id it could not find.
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

import com.teltavik.bookreader.R;

public final class DialogPayConnectedErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns it the cast root itself, so clContent and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConnectionUnstableTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVerify;

  private DialogPayConnectedErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose,
      @NonNull TextView tvConnectionUnstableTip, @NonNull TextView tvTitle,
      @NonNull TextView tvVerify) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.tvConnectionUnstableTip = tvConnectionUnstableTip;
    this.tvTitle = tvTitle;
    this.tvVerify = tvVerify;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayConnectedErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayConnectedErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay_connected_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayConnectedErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      // The root doubles as clContent, so no lookup is made for it; a root that is not a
      // ConstraintLayout throws ClassCastException here before any child is checked.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      // The lookup result is cast to the declared type, so a view with this id that is not an
      // ImageView throws ClassCastException instead of taking the break.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_connection_unstable_tip;
      TextView tvConnectionUnstableTip = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionUnstableTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      return new DialogPayConnectedErrorBinding((ConstraintLayout) rootView, clContent, ivClose,
          tvConnectionUnstableTip, tvTitle, tvVerify);
    }
    // Only reached through a break; for example, with iv_close present but
    // tv_connection_unstable_tip absent, id holds the latter and tv_title and tv_verify are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
