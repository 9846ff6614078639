/*
 * Binds the main login layout, with its Google and Facebook buttons, e-mail and register links,
 * close icon, logo and tip texts, to fourteen typed fields. inflate builds the view tree and hands
 * its root to bind, which checks each required child in order and either returns the binding or
 * throws naming the first id that is absent. Nothing here changes view state; callers work through
 * the fields afterwards.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

/**
 * Holds the views of R.layout.activity_login_main. The root is a ConstraintLayout, because the
 * last-login label is re-anchored through ConstraintLayout.LayoutParams.
 */
public final class ActivityLoginMainBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot hands callers the concrete type without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flFacebook;

  @NonNull
  public final FrameLayout flGoogle;

  @NonNull
  public final ImageView ivClose;

  /**
   * A Space view, which draws nothing and only takes up layout room; it is still required, so its
   * absence also makes bind throw.
   */
  @NonNull
  public final Space spaceGoogleTop;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvLastLogin;

  @NonNull
  public final TextView tvPp;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTipRegister;

  @NonNull
  public final TextView tvVerificationTip;

  @NonNull
  public final TextView tvVerificationTitle;

  @NonNull
  public final ImageView vLogo;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ActivityLoginMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flFacebook, @NonNull FrameLayout flGoogle, @NonNull ImageView ivClose,
      @NonNull Space spaceGoogleTop, @NonNull TextView tvEmail, @NonNull TextView tvFacebook,
      @NonNull TextView tvGoogle, @NonNull TextView tvLastLogin, @NonNull TextView tvPp,
      @NonNull TextView tvRegister, @NonNull TextView tvTipRegister,
      @NonNull TextView tvVerificationTip, @NonNull TextView tvVerificationTitle,
      @NonNull ImageView vLogo) {
    this.rootView = rootView;
    this.flFacebook = flFacebook;
    this.flGoogle = flGoogle;
    this.ivClose = ivClose;
    this.spaceGoogleTop = spaceGoogleTop;
    this.tvEmail = tvEmail;
    this.tvFacebook = tvFacebook;
    this.tvGoogle = tvGoogle;
    this.tvLastLogin = tvLastLogin;
    this.tvPp = tvPp;
    this.tvRegister = tvRegister;
    this.tvTipRegister = tvTipRegister;
    this.tvVerificationTip = tvVerificationTip;
    this.tvVerificationTitle = tvVerificationTitle;
    this.vLogo = vLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are dropped; pass a parent through the
   * other overload to keep them.
   */
  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root, which bind
    // needs; attaching, if asked, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_login_main, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fourteen lookups run in field order; for example, if both fl_google and v_logo are absent, id
   * still holds fl_google at the break and that is the name reported.
   */
  @NonNull
  public static ActivityLoginMainBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_facebook;
      FrameLayout flFacebook = ViewBindings.findChildViewById(rootView, id);
      if (flFacebook == null) {
        break missingId;
      }

      id = R.id.fl_google;
      FrameLayout flGoogle = ViewBindings.findChildViewById(rootView, id);
      if (flGoogle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.space_google_top;
      Space spaceGoogleTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceGoogleTop == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_google;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tv_last_login;
      TextView tvLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLastLogin == null) {
        break missingId;
      }

      id = R.id.tv_pp;
      TextView tvPp = ViewBindings.findChildViewById(rootView, id);
      if (tvPp == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tv_tip_register;
      TextView tvTipRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvTipRegister == null) {
        break missingId;
      }

      id = R.id.tv_verification_tip;
      TextView tvVerificationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationTip == null) {
        break missingId;
      }

      id = R.id.tv_verification_title;
      TextView tvVerificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationTitle == null) {
        break missingId;
      }

      id = R.id.v_logo;
      ImageView vLogo = ViewBindings.findChildViewById(rootView, id);
      if (vLogo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a layout with another root type passes every lookup
      // and then fails here with ClassCastException.
      return new ActivityLoginMainBinding((ConstraintLayout) rootView, flFacebook, flGoogle,
          ivClose, spaceGoogleTop, tvEmail, tvFacebook, tvGoogle, tvLastLogin, tvPp, tvRegister,
          tvTipRegister, tvVerificationTip, tvVerificationTitle, vLogo);
    }
    // Runs only after a break; id then holds the child that was not found, and getResourceName
    // gives its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it reaches the caller of inflate or bind without any
    // declared throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
