/*
 * Binds a FrameLayout-rooted unlock panel holding a ConstraintLayout content area, a FrameLayout
 * for an auto-unlock control, three images and four text views. inflate creates the panel
 * detached, adds it to the given parent only when asked, and hands the new root to bind. bind
 * resolves nine ids one after another and builds the binding only once all are found; the first
 * missing one stops the search and is reported by resource name in a NullPointerException.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ViewUnlockBinding implements ViewBinding {
  /**
   * The inflated FrameLayout itself, never the parent, since inflation here always uses
   * attachToRoot false.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout flAutoUnlock;

  @NonNull
  public final ImageView ivAutoUnlock;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivUnlock;

  @NonNull
  public final TextView tvAutoUnlock;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private ViewUnlockBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContent,
      @NonNull FrameLayout flAutoUnlock, @NonNull ImageView ivAutoUnlock,
      @NonNull ImageView ivLogo, @NonNull ImageView ivUnlock, @NonNull TextView tvAutoUnlock,
      @NonNull TextView tvBtn, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.flAutoUnlock = flAutoUnlock;
    this.ivAutoUnlock = ivAutoUnlock;
    this.ivLogo = ivLogo;
    this.ivUnlock = ivUnlock;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvBtn = tvBtn;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a parentless panel; the caller adds it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout parameters here; attaching is done by addView
    // below so the returned view stays the panel root.
    View root = inflater.inflate(R.layout.view_unlock, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUnlockBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // The nine checks run in declaration order; with iv_logo and tv_btn both absent, id still
      // holds R.id.iv_logo when the block is left, so only iv_logo appears in the message.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_auto_unlock;
      FrameLayout flAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (flAutoUnlock == null) {
        break missingId;
      }

      id = R.id.iv_auto_unlock;
      ImageView ivAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoUnlock == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_unlock;
      ImageView ivUnlock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnlock == null) {
        break missingId;
      }

      id = R.id.tv_auto_unlock;
      TextView tvAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a FrameLayout makes this cast throw ClassCastException even though all
      // nine children were found.
      return new ViewUnlockBinding((FrameLayout) rootView, clContent, flAutoUnlock, ivAutoUnlock,
          ivLogo, ivUnlock, tvAutoUnlock, tvBtn, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
