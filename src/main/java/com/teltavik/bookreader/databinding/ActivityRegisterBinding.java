/*
 * Binds the register screen's layout to typed view references. inflate builds the tree from
 * activity_register and passes its root to bind. bind looks up eleven descendants by id: three
 * EditTexts, three ImageViews and five TextViews. It stores them, with the root FrameLayout, in
 * final fields. bind throws at the first id it cannot find, so a returned instance has every field
 * set.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * Root of the inflated tree. getRoot returns it with its FrameLayout type rather than as a plain
   * View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPasswordConfirm;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPasswordShow;

  @NonNull
  public final ImageView ivPasswordShowConfirm;

  @NonNull
  public final TextView tvGoLogin;

  @NonNull
  public final TextView tvNoAccount;

  /**
   * Despite its tv prefix this is an EditText, found under R.id.tv_password.
   */
  @NonNull
  public final EditText tvPassword;

  @NonNull
  public final TextView tvPp;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityRegisterBinding(@NonNull FrameLayout rootView, @NonNull EditText etEmail,
      @NonNull EditText etPasswordConfirm, @NonNull ImageView ivBack,
      @NonNull ImageView ivPasswordShow, @NonNull ImageView ivPasswordShowConfirm,
      @NonNull TextView tvGoLogin, @NonNull TextView tvNoAccount, @NonNull EditText tvPassword,
      @NonNull TextView tvPp, @NonNull TextView tvRegister, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etPasswordConfirm = etPasswordConfirm;
    this.ivBack = ivBack;
    this.ivPasswordShow = ivPasswordShow;
    this.ivPasswordShowConfirm = ivPasswordShowConfirm;
    this.tvGoLogin = tvGoLogin;
    this.tvNoAccount = tvNoAccount;
    this.tvPassword = tvPassword;
    this.tvPp = tvPp;
    this.tvRegister = tvRegister;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root itself below. The parent is still
    // passed so the inflater can build layout params that suit it.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing id,
    // which skips the return and reaches the throw below. For example, if et_email is found but
    // et_password_confirm is not, id is R.id.et_password_confirm at the break.
    missingId: {
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password_confirm;
      EditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_password_show;
      ImageView ivPasswordShow = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordShow == null) {
        break missingId;
      }

      id = R.id.iv_password_show_confirm;
      ImageView ivPasswordShowConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordShowConfirm == null) {
        break missingId;
      }

      id = R.id.tv_go_login;
      TextView tvGoLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLogin == null) {
        break missingId;
      }

      id = R.id.tv_no_account;
      TextView tvNoAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAccount == null) {
        break missingId;
      }

      id = R.id.tv_password;
      EditText tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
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

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRegisterBinding((FrameLayout) rootView, etEmail, etPasswordConfirm, ivBack,
          ivPasswordShow, ivPasswordShowConfirm, tvGoLogin, tvNoAccount, tvPassword, tvPp,
          tvRegister, tvTip);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
