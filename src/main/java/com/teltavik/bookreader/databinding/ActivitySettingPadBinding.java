/*
 * Binds the pad settings layout to typed view references. It follows the same inflate-then-bind
 * path as the other bindings. bind looks up each child by id, stops at the first missing one and
 * throws, so a returned binding has every field set. The root LinearLayout is stored both as
 * rootView and as clContent.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;

/**
 * Instances come only from bind, through the private constructor. Fields are public and final and
 * are fixed at construction.
 */
public final class ActivitySettingPadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind takes it from the cast root and never
   * looks it up by id.
   */
  @NonNull
  public final LinearLayout clContent;

  @NonNull
  public final LinearLayout llDeleteAccount;

  @NonNull
  public final LinearLayout llDp;

  @NonNull
  public final LinearLayout llPp;

  @NonNull
  public final LinearLayout llPs;

  @NonNull
  public final LinearLayout llTs;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvDpTitle;

  @NonNull
  public final TextView tvPpTitle;

  @NonNull
  public final TextView tvPsTitle;

  /**
   * Must be a TitleView or a subclass, because the lookup result in bind is assigned with that
   * type.
   */
  @NonNull
  public final TitleView tvTitle;

  @NonNull
  public final TextView tvTsTitle;

  @NonNull
  public final View vLinePs;

  @NonNull
  public final View vLineUnderPwd;

  /**
   * Several parameters share the type TextView or LinearLayout, so their order must match the
   * argument list in bind's return statement, or fields would silently point at the wrong views.
   */
  private ActivitySettingPadBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clContent,
      @NonNull LinearLayout llDeleteAccount, @NonNull LinearLayout llDp,
      @NonNull LinearLayout llPp, @NonNull LinearLayout llPs, @NonNull LinearLayout llTs,
      @NonNull TextView tvDeleteAccount, @NonNull TextView tvDpTitle, @NonNull TextView tvPpTitle,
      @NonNull TextView tvPsTitle, @NonNull TitleView tvTitle, @NonNull TextView tvTsTitle,
      @NonNull View vLinePs, @NonNull View vLineUnderPwd) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.llDeleteAccount = llDeleteAccount;
    this.llDp = llDp;
    this.llPp = llPp;
    this.llPs = llPs;
    this.llTs = llTs;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvDpTitle = tvDpTitle;
    this.tvPpTitle = tvPpTitle;
    this.tvPsTitle = tvPsTitle;
    this.tvTitle = tvTitle;
    this.tvTsTitle = tvTsTitle;
    this.vLinePs = vLinePs;
    this.vLineUnderPwd = vLineUnderPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. Attaching happens by hand on
    // the next lines, and only when attachToParent is true, which also requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_setting_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws a NullPointerException naming the first missing child, and a ClassCastException if the
   * root is not a LinearLayout.
   */
  @NonNull
  public static ActivitySettingPadBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root cast comes first, so a root of another type fails before any child lookup runs.
      LinearLayout clContent = (LinearLayout) rootView;

      // The lookup is scoped to this root. This layout can reuse ids such as tv_title and
      // v_line_under_pwd that other layouts also define, without a clash.
      id = R.id.ll_delete_account;
      LinearLayout llDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDeleteAccount == null) {
        break missingId;
      }

      id = R.id.ll_dp;
      LinearLayout llDp = ViewBindings.findChildViewById(rootView, id);
      if (llDp == null) {
        break missingId;
      }

      id = R.id.ll_pp;
      LinearLayout llPp = ViewBindings.findChildViewById(rootView, id);
      if (llPp == null) {
        break missingId;
      }

      id = R.id.ll_ps;
      LinearLayout llPs = ViewBindings.findChildViewById(rootView, id);
      if (llPs == null) {
        break missingId;
      }

      id = R.id.ll_ts;
      LinearLayout llTs = ViewBindings.findChildViewById(rootView, id);
      if (llTs == null) {
        break missingId;
      }

      id = R.id.tv_delete_account;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tv_dp_title;
      TextView tvDpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDpTitle == null) {
        break missingId;
      }

      id = R.id.tv_pp_title;
      TextView tvPpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPpTitle == null) {
        break missingId;
      }

      id = R.id.tv_ps_title;
      TextView tvPsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPsTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_ts_title;
      TextView tvTsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTsTitle == null) {
        break missingId;
      }

      id = R.id.v_line_ps;
      View vLinePs = ViewBindings.findChildViewById(rootView, id);
      if (vLinePs == null) {
        break missingId;
      }

      // This is the final check; passing it means every child field below is non-null.
      id = R.id.v_line_under_pwd;
      View vLineUnderPwd = ViewBindings.findChildViewById(rootView, id);
      if (vLineUnderPwd == null) {
        break missingId;
      }

      return new ActivitySettingPadBinding((LinearLayout) rootView, clContent, llDeleteAccount,
          llDp, llPp, llPs, llTs, tvDeleteAccount, tvDpTitle, tvPpTitle, tvPsTitle, tvTitle,
          tvTsTitle, vLinePs, vLineUnderPwd);
    }
    // id still holds the lookup that triggered the break. It is turned into a resource name so the
    // message can be read without the numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
