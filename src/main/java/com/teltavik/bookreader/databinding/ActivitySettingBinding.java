/*
 * Binds the settings screen layout to typed view references so Java code can reach its children
 * without calling findViewById. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated view straight to bind. bind looks
 * up each required child by id in a fixed order and throws at the first one that is absent, so a
 * binding it returns has every field set. The root view is held twice: as rootView, which getRoot
 * returns, and as the public clContent.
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
import com.teltavik.bookreader.widget.TitleView;

/**
 * Only bind creates instances, through the private constructor. The public final fields are set
 * once and never change, so a binding stays tied to the single view tree it was built from.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View badge;

  @NonNull
  public final TextView badgeDes;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clVersion;

  @NonNull
  public final ImageView ivLinkAccountArrow;

  @NonNull
  public final ImageView ivProfilePhoto;

  @NonNull
  public final LinearLayout llChangePwd;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llFacebook;

  @NonNull
  public final LinearLayout llGoogle;

  @NonNull
  public final LinearLayout llLinkAccount;

  @NonNull
  public final LinearLayout llLinkAccountSub;

  @NonNull
  public final LinearLayout llNickname;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final LinearLayout llPad;

  @NonNull
  public final LinearLayout llPreference;

  @NonNull
  public final LinearLayout llProfilePhoto;

  @NonNull
  public final LinearLayout llUserId;

  @NonNull
  public final LinearLayout llVersion;

  @NonNull
  public final TextView tvChangePwdTitle;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTitle;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvFacebookTitle;

  @NonNull
  public final TextView tvGoogle;

  @NonNull
  public final TextView tvGoogleTitle;

  @NonNull
  public final TextView tvLinkAccountTitle;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNicknameTitle;

  @NonNull
  public final TextView tvNotification;

  @NonNull
  public final TextView tvPadTitle;

  @NonNull
  public final TextView tvPreferenceTitle;

  @NonNull
  public final TextView tvProfilePhotoTitle;

  /**
   * Typed as the custom TitleView, so the view under tv_title in this layout must be a TitleView
   * or a subclass, or bind fails on the assignment.
   */
  @NonNull
  public final TitleView tvTitle;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserIdTitle;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionTitle;

  @NonNull
  public final View vLineUnderPwd;

  /**
   * Called only from bind, after every argument has been checked for null. Most parameters share
   * the type TextView, so a swapped argument in bind's return statement would still compile; the
   * two lists must stay in the same order.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView, @NonNull View badge,
      @NonNull TextView badgeDes, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clVersion, @NonNull ImageView ivLinkAccountArrow,
      @NonNull ImageView ivProfilePhoto, @NonNull LinearLayout llChangePwd,
      @NonNull LinearLayout llEmail, @NonNull LinearLayout llFacebook,
      @NonNull LinearLayout llGoogle, @NonNull LinearLayout llLinkAccount,
      @NonNull LinearLayout llLinkAccountSub, @NonNull LinearLayout llNickname,
      @NonNull LinearLayout llNotification, @NonNull LinearLayout llPad,
      @NonNull LinearLayout llPreference, @NonNull LinearLayout llProfilePhoto,
      @NonNull LinearLayout llUserId, @NonNull LinearLayout llVersion,
      @NonNull TextView tvChangePwdTitle, @NonNull TextView tvEmail,
      @NonNull TextView tvEmailTitle, @NonNull TextView tvFacebook,
      @NonNull TextView tvFacebookTitle, @NonNull TextView tvGoogle,
      @NonNull TextView tvGoogleTitle, @NonNull TextView tvLinkAccountTitle,
      @NonNull TextView tvLogin, @NonNull TextView tvLogout, @NonNull TextView tvNickname,
      @NonNull TextView tvNicknameTitle, @NonNull TextView tvNotification,
      @NonNull TextView tvPadTitle, @NonNull TextView tvPreferenceTitle,
      @NonNull TextView tvProfilePhotoTitle, @NonNull TitleView tvTitle,
      @NonNull TextView tvUserId, @NonNull TextView tvUserIdTitle, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionTitle, @NonNull View vLineUnderPwd) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeDes = badgeDes;
    this.clContent = clContent;
    this.clVersion = clVersion;
    this.ivLinkAccountArrow = ivLinkAccountArrow;
    this.ivProfilePhoto = ivProfilePhoto;
    this.llChangePwd = llChangePwd;
    this.llEmail = llEmail;
    this.llFacebook = llFacebook;
    this.llGoogle = llGoogle;
    this.llLinkAccount = llLinkAccount;
    this.llLinkAccountSub = llLinkAccountSub;
    this.llNickname = llNickname;
    this.llNotification = llNotification;
    this.llPad = llPad;
    this.llPreference = llPreference;
    this.llProfilePhoto = llProfilePhoto;
    this.llUserId = llUserId;
    this.llVersion = llVersion;
    this.tvChangePwdTitle = tvChangePwdTitle;
    this.tvEmail = tvEmail;
    this.tvEmailTitle = tvEmailTitle;
    this.tvFacebook = tvFacebook;
    this.tvFacebookTitle = tvFacebookTitle;
    this.tvGoogle = tvGoogle;
    this.tvGoogleTitle = tvGoogleTitle;
    this.tvLinkAccountTitle = tvLinkAccountTitle;
    this.tvLogin = tvLogin;
    this.tvLogout = tvLogout;
    this.tvNickname = tvNickname;
    this.tvNicknameTitle = tvNicknameTitle;
    this.tvNotification = tvNotification;
    this.tvPadTitle = tvPadTitle;
    this.tvPreferenceTitle = tvPreferenceTitle;
    this.tvProfilePhotoTitle = tvProfilePhotoTitle;
    this.tvTitle = tvTitle;
    this.tvUserId = tvUserId;
    this.tvUserIdTitle = tvUserIdTitle;
    this.tvVersion = tvVersion;
    this.tvVersionTitle = tvVersionTitle;
    this.vLineUnderPwd = vLineUnderPwd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same instance on every call, and it is the object that clContent also refers to.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached;
    // the caller must add it to the view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, but a non-null parent still
    // supplies LayoutParams for the root. Attaching is done by hand below, so both cases share one
    // path.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a child is missing, the exception is thrown
    // with the root already attached to the parent.
    return bind(root);
  }

  /**
   * Accepts any view inflated from this settings layout. It throws a NullPointerException that
   * names the first required child it cannot find, and a ClassCastException if the root is not a
   * ConstraintLayout or a child has the wrong type.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    // Every break jumps to the error code after this block. The only normal way out is the return
    // at the end of the block.
    missingId: {
      // id is set before each lookup, so at any break it still holds the id that failed. A new
      // view added here must follow the same assign-then-look-up order.
      id = R.id.badge;
      // The lookup searches the views under rootView. The result type comes from the variable it
      // is assigned to, so a widget of the wrong type fails with a cast error rather than
      // returning null.
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.badge_des;
      TextView badgeDes = ViewBindings.findChildViewById(rootView, id);
      if (badgeDes == null) {
        break missingId;
      }

      // No null check is needed here, because the root itself is reused instead of being looked up
      // by id.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.cl_version;
      ConstraintLayout clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      id = R.id.iv_link_account_arrow;
      ImageView ivLinkAccountArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLinkAccountArrow == null) {
        break missingId;
      }

      id = R.id.iv_profile_photo;
      ImageView ivProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivProfilePhoto == null) {
        break missingId;
      }

      id = R.id.ll_change_pwd;
      LinearLayout llChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (llChangePwd == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_facebook;
      LinearLayout llFacebook = ViewBindings.findChildViewById(rootView, id);
      if (llFacebook == null) {
        break missingId;
      }

      id = R.id.ll_google;
      LinearLayout llGoogle = ViewBindings.findChildViewById(rootView, id);
      if (llGoogle == null) {
        break missingId;
      }

      id = R.id.ll_link_account;
      LinearLayout llLinkAccount = ViewBindings.findChildViewById(rootView, id);
      if (llLinkAccount == null) {
        break missingId;
      }

      id = R.id.ll_link_account_sub;
      LinearLayout llLinkAccountSub = ViewBindings.findChildViewById(rootView, id);
      if (llLinkAccountSub == null) {
        break missingId;
      }

      id = R.id.ll_nickname;
      LinearLayout llNickname = ViewBindings.findChildViewById(rootView, id);
      if (llNickname == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.ll_pad;
      LinearLayout llPad = ViewBindings.findChildViewById(rootView, id);
      if (llPad == null) {
        break missingId;
      }

      id = R.id.ll_preference;
      LinearLayout llPreference = ViewBindings.findChildViewById(rootView, id);
      if (llPreference == null) {
        break missingId;
      }

      id = R.id.ll_profile_photo;
      LinearLayout llProfilePhoto = ViewBindings.findChildViewById(rootView, id);
      if (llProfilePhoto == null) {
        break missingId;
      }

      id = R.id.ll_user_id;
      LinearLayout llUserId = ViewBindings.findChildViewById(rootView, id);
      if (llUserId == null) {
        break missingId;
      }

      id = R.id.ll_version;
      LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
      if (llVersion == null) {
        break missingId;
      }

      id = R.id.tv_change_pwd_title;
      TextView tvChangePwdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePwdTitle == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_title;
      TextView tvEmailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTitle == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_facebook_title;
      TextView tvFacebookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebookTitle == null) {
        break missingId;
      }

      id = R.id.tv_google;
      TextView tvGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogle == null) {
        break missingId;
      }

      id = R.id.tv_google_title;
      TextView tvGoogleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleTitle == null) {
        break missingId;
      }

      id = R.id.tv_link_account_title;
      TextView tvLinkAccountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkAccountTitle == null) {
        break missingId;
      }

      // Because checks run in this order, if tv_login and tv_logout are both absent, the exception
      // names only tv_login.
      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_title;
      TextView tvNicknameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameTitle == null) {
        break missingId;
      }

      id = R.id.tv_notification;
      TextView tvNotification = ViewBindings.findChildViewById(rootView, id);
      if (tvNotification == null) {
        break missingId;
      }

      id = R.id.tv_pad_title;
      TextView tvPadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPadTitle == null) {
        break missingId;
      }

      id = R.id.tv_preference_title;
      TextView tvPreferenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferenceTitle == null) {
        break missingId;
      }

      id = R.id.tv_profile_photo_title;
      TextView tvProfilePhotoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProfilePhotoTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The assignment to TitleView is where a plain TextView under tv_title would fail.
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tv_user_id_title;
      TextView tvUserIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIdTitle == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      TextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      id = R.id.v_line_under_pwd;
      // This is the last check; getting past it means every required child was found.
      View vLineUnderPwd = ViewBindings.findChildViewById(rootView, id);
      if (vLineUnderPwd == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field. The argument order here must match
      // the constructor's parameter order.
      return new ActivitySettingBinding((ConstraintLayout) rootView, badge, badgeDes, clContent,
          clVersion, ivLinkAccountArrow, ivProfilePhoto, llChangePwd, llEmail, llFacebook, llGoogle,
          llLinkAccount, llLinkAccountSub, llNickname, llNotification, llPad, llPreference,
          llProfilePhoto, llUserId, llVersion, tvChangePwdTitle, tvEmail, tvEmailTitle, tvFacebook,
          tvFacebookTitle, tvGoogle, tvGoogleTitle, tvLinkAccountTitle, tvLogin, tvLogout, tvNickname,
          tvNicknameTitle, tvNotification, tvPadTitle, tvPreferenceTitle, tvProfilePhotoTitle,
          tvTitle, tvUserId, tvUserIdTitle, tvVersion, tvVersionTitle, vLineUnderPwd);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers need no try block, and a partly filled binding never
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
