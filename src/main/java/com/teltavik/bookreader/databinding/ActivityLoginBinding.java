/*
 * Binds the e-mail login layout to typed fields so callers reach its eleven child views without
 * findViewById. inflate creates the view tree and hands the root to bind, which looks up each
 * required child in turn and either builds the binding or throws naming the first id it could not
 * find. The fields are final, so one binding keeps the same views for its lifetime.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

/**
 * Holds the views of R.layout.activity_login, the e-mail login form. Every field is non-null
 * after bind.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final TextView forgotPasdTxt;

  @NonNull
  public final TextView loginTxt;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordShowImg;

  @NonNull
  public final TextView registerTxt;

  @NonNull
  public final TextView registerTxtTip;

  @NonNull
  public final TextView tvPp;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvVerificationTip;

  @NonNull
  public final EditText username;

  /**
   * Private, so bind is the only way in; it passes each view already checked non-null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImg,
      @NonNull TextView forgotPasdTxt, @NonNull TextView loginTxt, @NonNull EditText password,
      @NonNull ImageView passwordShowImg, @NonNull TextView registerTxt,
      @NonNull TextView registerTxtTip, @NonNull TextView tvPp, @NonNull TextView tvTip,
      @NonNull TextView tvVerificationTip, @NonNull EditText username) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.forgotPasdTxt = forgotPasdTxt;
    this.loginTxt = loginTxt;
    this.password = password;
    this.passwordShowImg = passwordShowImg;
    this.registerTxt = registerTxt;
    this.registerTxtTip = registerTxtTip;
    this.tvPp = tvPp;
    this.tvTip = tvTip;
    this.tvVerificationTip = tvVerificationTip;
    this.username = username;
  }

  /**
   * Returns the LinearLayout the layout was inflated into, ready for setContentView or for adding
   * to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not applied; use the
   * three-argument form with a parent when they matter.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the call returns the layout's own root rather than the
    // parent; passing parent still lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is then called on
    // it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so when several ids are missing the exception names the earliest
   * of them, for example back_img before username.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.forgot_pasd_txt;
      TextView forgotPasdTxt = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasdTxt == null) {
        break missingId;
      }

      id = R.id.login_txt;
      TextView loginTxt = ViewBindings.findChildViewById(rootView, id);
      if (loginTxt == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_show_img;
      ImageView passwordShowImg = ViewBindings.findChildViewById(rootView, id);
      if (passwordShowImg == null) {
        break missingId;
      }

      id = R.id.register_txt;
      TextView registerTxt = ViewBindings.findChildViewById(rootView, id);
      if (registerTxt == null) {
        break missingId;
      }

      id = R.id.register_txt_tip;
      TextView registerTxtTip = ViewBindings.findChildViewById(rootView, id);
      if (registerTxtTip == null) {
        break missingId;
      }

      id = R.id.tv_pp;
      TextView tvPp = ViewBindings.findChildViewById(rootView, id);
      if (tvPp == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_verification_tip;
      TextView tvVerificationTip = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationTip == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root type makes bind throw
      // ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, backImg, forgotPasdTxt, loginTxt,
          password, passwordShowImg, registerTxt, registerTxtTip, tvPp, tvTip, tvVerificationTip,
          username);
    }
    // Reached only through a break, when id holds the first unfound child; getResourceName turns
    // it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
