/*
 * Ties the fragment_user layout to an immutable holder exposing twenty-nine required descendants
 * of its ConstraintLayout root as final fields. The two inflate overloads create the tree and send
 * its root to bind. bind queries each child by resource ID in a fixed order, checking presence
 * and, through the declared variable type, the view class. Only when all twenty-nine lookups
 * succeed does bind call the private constructor; the first missing ID instead ends bind with a
 * NullPointerException that names it.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.bookreader.R;

/**
 * Instances exist only through bind, since the constructor is private; fields are final and set
 * once, so a binding keeps referring to the views of the tree it was built from.
 */
public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearCacheImg;

  @NonNull
  public final ImageView emailImg;

  @NonNull
  public final FrameLayout flTopUp;

  @NonNull
  public final FrameLayout flWallet;

  @NonNull
  public final ImageView ivFacebook;

  /**
   * Typed as the Material ShapeableImageView, narrower than the plain ImageView fields around it.
   */
  @NonNull
  public final ShapeableImageView ivHeader;

  @NonNull
  public final ImageView ivHeaderDefault;

  @NonNull
  public final ImageView ivNightSwitch;

  @NonNull
  public final ImageView ivRewards;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView nightImg;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvGetRewardsHint;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNightModel;

  @NonNull
  public final TextView tvRewards;

  @NonNull
  public final TextView tvTopUp;

  @NonNull
  public final TextView tvWallet;

  /**
   * Declared as plain View, so bind accepts any view class under v_badge; the same goes for
   * vBgTopUp, vBgWallet, vBottomBg and vRewardsTip.
   */
  @NonNull
  public final View vBadge;

  @NonNull
  public final View vBgTopUp;

  /**
   * A Space, so the view under v_bg_top_up_right must be an android.widget.Space for bind to
   * succeed; vBgWalletLeft has the same requirement.
   */
  @NonNull
  public final Space vBgTopUpRight;

  @NonNull
  public final View vBgWallet;

  @NonNull
  public final Space vBgWalletLeft;

  @NonNull
  public final View vBottomBg;

  @NonNull
  public final View vRewardsTip;

  @NonNull
  public final ImageView vTopBg;

  /**
   * Receives only views that bind has already found; rootView is the same object bind was given,
   * cast to ConstraintLayout.
   */
  private FragmentUserBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clearCacheImg,
      @NonNull ImageView emailImg, @NonNull FrameLayout flTopUp, @NonNull FrameLayout flWallet,
      @NonNull ImageView ivFacebook, @NonNull ShapeableImageView ivHeader,
      @NonNull ImageView ivHeaderDefault, @NonNull ImageView ivNightSwitch,
      @NonNull ImageView ivRewards, @NonNull ImageView ivSetting, @NonNull ImageView nightImg,
      @NonNull TextView tvCache, @NonNull TextView tvCacheSize, @NonNull TextView tvFacebook,
      @NonNull TextView tvFeedback, @NonNull TextView tvGetRewardsHint, @NonNull TextView tvNickname,
      @NonNull TextView tvNightModel, @NonNull TextView tvRewards, @NonNull TextView tvTopUp,
      @NonNull TextView tvWallet, @NonNull View vBadge, @NonNull View vBgTopUp,
      @NonNull Space vBgTopUpRight, @NonNull View vBgWallet, @NonNull Space vBgWalletLeft,
      @NonNull View vBottomBg, @NonNull View vRewardsTip, @NonNull ImageView vTopBg) {
    this.rootView = rootView;
    this.clearCacheImg = clearCacheImg;
    this.emailImg = emailImg;
    this.flTopUp = flTopUp;
    this.flWallet = flWallet;
    this.ivFacebook = ivFacebook;
    this.ivHeader = ivHeader;
    this.ivHeaderDefault = ivHeaderDefault;
    this.ivNightSwitch = ivNightSwitch;
    this.ivRewards = ivRewards;
    this.ivSetting = ivSetting;
    this.nightImg = nightImg;
    this.tvCache = tvCache;
    this.tvCacheSize = tvCacheSize;
    this.tvFacebook = tvFacebook;
    this.tvFeedback = tvFeedback;
    this.tvGetRewardsHint = tvGetRewardsHint;
    this.tvNickname = tvNickname;
    this.tvNightModel = tvNightModel;
    this.tvRewards = tvRewards;
    this.tvTopUp = tvTopUp;
    this.tvWallet = tvWallet;
    this.vBadge = vBadge;
    this.vBgTopUp = vBgTopUp;
    this.vBgTopUpRight = vBgTopUpRight;
    this.vBgWallet = vBgWallet;
    this.vBgWalletLeft = vBgWalletLeft;
    this.vBottomBg = vBottomBg;
    this.vRewardsTip = vRewardsTip;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, which the inflate overloads obtain by inflating
    // fragment_user.
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent, so inflate returns the layout root
    // itself, the view bind expects; a non-null parent still lets the root's layout params match
    // that container.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    // attachToParent true with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, such as a view inflated elsewhere, as long as it is a
   * ConstraintLayout and holds every required ID below it.
   */
  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.clear_cache_img;
      // findChildViewById searches the views beneath rootView and returns a type inferred from
      // this declaration; a view with the ID but an incompatible class raises ClassCastException
      // here instead of the null break.
      ImageView clearCacheImg = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheImg == null) {
        break missingId;
      }

      id = R.id.email_img;
      ImageView emailImg = ViewBindings.findChildViewById(rootView, id);
      if (emailImg == null) {
        break missingId;
      }

      id = R.id.fl_top_up;
      FrameLayout flTopUp = ViewBindings.findChildViewById(rootView, id);
      if (flTopUp == null) {
        break missingId;
      }

      id = R.id.fl_wallet;
      FrameLayout flWallet = ViewBindings.findChildViewById(rootView, id);
      if (flWallet == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_header;
      // Stricter than the neighbouring lookups: a plain ImageView under iv_header would fail this
      // assignment because it is not a ShapeableImageView.
      ShapeableImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_header_default;
      ImageView ivHeaderDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderDefault == null) {
        break missingId;
      }

      id = R.id.iv_night_switch;
      ImageView ivNightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivNightSwitch == null) {
        break missingId;
      }

      id = R.id.iv_rewards;
      ImageView ivRewards = ViewBindings.findChildViewById(rootView, id);
      if (ivRewards == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.night_img;
      ImageView nightImg = ViewBindings.findChildViewById(rootView, id);
      if (nightImg == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_cache_size;
      TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_facebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_get_rewards_hint;
      TextView tvGetRewardsHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGetRewardsHint == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_night_model;
      TextView tvNightModel = ViewBindings.findChildViewById(rootView, id);
      if (tvNightModel == null) {
        break missingId;
      }

      id = R.id.tv_rewards;
      TextView tvRewards = ViewBindings.findChildViewById(rootView, id);
      if (tvRewards == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      TextView tvTopUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUp == null) {
        break missingId;
      }

      id = R.id.tv_wallet;
      TextView tvWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvWallet == null) {
        break missingId;
      }

      id = R.id.v_badge;
      // Any View subclass satisfies this declaration, so only absence can fail this lookup.
      View vBadge = ViewBindings.findChildViewById(rootView, id);
      if (vBadge == null) {
        break missingId;
      }

      id = R.id.v_bg_top_up;
      View vBgTopUp = ViewBindings.findChildViewById(rootView, id);
      if (vBgTopUp == null) {
        break missingId;
      }

      id = R.id.v_bg_top_up_right;
      // Requires the view under this ID to be a Space; an ordinary View would fail the implicit
      // cast.
      Space vBgTopUpRight = ViewBindings.findChildViewById(rootView, id);
      if (vBgTopUpRight == null) {
        break missingId;
      }

      id = R.id.v_bg_wallet;
      View vBgWallet = ViewBindings.findChildViewById(rootView, id);
      if (vBgWallet == null) {
        break missingId;
      }

      id = R.id.v_bg_wallet_left;
      Space vBgWalletLeft = ViewBindings.findChildViewById(rootView, id);
      if (vBgWalletLeft == null) {
        break missingId;
      }

      id = R.id.v_bottom_bg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      id = R.id.v_rewards_tip;
      View vRewardsTip = ViewBindings.findChildViewById(rootView, id);
      if (vRewardsTip == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      // Final lookup; falling out of it without a break means all twenty-nine views were found.
      ImageView vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a different root class fails here with
      // ClassCastException only after all child lookups have passed.
      return new FragmentUserBinding((ConstraintLayout) rootView, clearCacheImg, emailImg, flTopUp,
          flWallet, ivFacebook, ivHeader, ivHeaderDefault, ivNightSwitch, ivRewards, ivSetting,
          nightImg, tvCache, tvCacheSize, tvFacebook, tvFeedback, tvGetRewardsHint, tvNickname,
          tvNightModel, tvRewards, tvTopUp, tvWallet, vBadge, vBgTopUp, vBgTopUpRight, vBgWallet,
          vBgWalletLeft, vBottomBg, vRewardsTip, vTopBg);
    }
    // id is the first ID in lookup order that was absent, so a layout missing both tv_wallet and
    // v_top_bg reports tv_wallet; getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
