/*
 * Binds the activity_wallet layout: a LinearLayout root holding a refresh container, coin and
 * bonus texts, top-up, history and verify entries, a countdown view, two images and a split line.
 * inflate creates the tree and forwards it to bind. bind resolves eighteen IDs one after another.
 * It returns a holder whose fields are all non-null, or throws NullPointerException naming the
 * first absent ID. Field order, constructor parameter order and lookup order match, so a new view
 * must be added to the fields, the constructor and bind alike.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.CountDownTimerView;
import com.teltavik.bookreader.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the LinearLayout type so callers need
   * no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final CountDownTimerView countDown;

  @NonNull
  public final ImageView ivRing;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RelativeLayout rlVerify;

  @NonNull
  public final TextView tvAutoUnlock;

  @NonNull
  public final TextView tvBalanceHistory;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvBonusTitle;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsTitle;

  @NonNull
  public final TextView tvPayErrorTip;

  @NonNull
  public final TitleView tvTitle;

  @NonNull
  public final TextView tvTopUp;

  @NonNull
  public final TextView tvUsageHistory;

  @NonNull
  public final TextView tvVerify;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vSplitLineV;

  /**
   * An ImageView despite the v_ prefix of its ID. bind assigns the lookup result into an ImageView
   * variable, so if the layout puts another view type at that ID, bind fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final ImageView vTopBg;

  private ActivityWalletBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull CountDownTimerView countDown,
      @NonNull ImageView ivRing, @NonNull SmartRefreshLayout refresh,
      @NonNull RelativeLayout rlVerify, @NonNull TextView tvAutoUnlock,
      @NonNull TextView tvBalanceHistory, @NonNull TextView tvBonus, @NonNull TextView tvBonusTitle,
      @NonNull TextView tvCoins, @NonNull TextView tvCoinsTitle, @NonNull TextView tvPayErrorTip,
      @NonNull TitleView tvTitle, @NonNull TextView tvTopUp, @NonNull TextView tvUsageHistory,
      @NonNull TextView tvVerify, @NonNull View vSplitLineV, @NonNull ImageView vTopBg) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.countDown = countDown;
    this.ivRing = ivRing;
    this.refresh = refresh;
    this.rlVerify = rlVerify;
    this.tvAutoUnlock = tvAutoUnlock;
    this.tvBalanceHistory = tvBalanceHistory;
    this.tvBonus = tvBonus;
    this.tvBonusTitle = tvBonusTitle;
    this.tvCoins = tvCoins;
    this.tvCoinsTitle = tvCoinsTitle;
    this.tvPayErrorTip = tvPayErrorTip;
    this.tvTitle = tvTitle;
    this.tvTopUp = tvTopUp;
    this.tvUsageHistory = tvUsageHistory;
    this.tvVerify = tvVerify;
    this.vSplitLineV = vSplitLineV;
    this.vTopBg = vTopBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so bind receives
    // this layout's own root rather than the parent. Passing attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    // Each failed lookup breaks out of this labeled block, with id holding the failing ID. For
    // example, if cl_content through tv_bonus are found but tv_bonus_title is not, id equals
    // R.id.tv_bonus_title at the break and the exception names it. Any views found earlier are
    // discarded.
    missingId: {
      id = R.id.cl_content;
      // findChildViewById searches only the views beneath rootView, so an ID placed on the root
      // itself is not found here.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.count_down;
      CountDownTimerView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.iv_ring;
      ImageView ivRing = ViewBindings.findChildViewById(rootView, id);
      if (ivRing == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_verify;
      RelativeLayout rlVerify = ViewBindings.findChildViewById(rootView, id);
      if (rlVerify == null) {
        break missingId;
      }

      id = R.id.tv_auto_unlock;
      TextView tvAutoUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoUnlock == null) {
        break missingId;
      }

      id = R.id.tv_balance_history;
      TextView tvBalanceHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceHistory == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_bonus_title;
      TextView tvBonusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusTitle == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_coins_title;
      TextView tvCoinsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsTitle == null) {
        break missingId;
      }

      id = R.id.tv_pay_error_tip;
      TextView tvPayErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPayErrorTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      TextView tvTopUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUp == null) {
        break missingId;
      }

      id = R.id.tv_usage_history;
      TextView tvUsageHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvUsageHistory == null) {
        break missingId;
      }

      id = R.id.tv_verify;
      TextView tvVerify = ViewBindings.findChildViewById(rootView, id);
      if (tvVerify == null) {
        break missingId;
      }

      id = R.id.v_split_line_v;
      View vSplitLineV = ViewBindings.findChildViewById(rootView, id);
      if (vSplitLineV == null) {
        break missingId;
      }

      id = R.id.v_top_bg;
      // This is the last lookup; reaching the constructor below means all eighteen views were
      // found.
      ImageView vTopBg = ViewBindings.findChildViewById(rootView, id);
      if (vTopBg == null) {
        break missingId;
      }

      // The cast assumes the root of activity_wallet is a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new ActivityWalletBinding((LinearLayout) rootView, clContent, countDown, ivRing,
          refresh, rlVerify, tvAutoUnlock, tvBalanceHistory, tvBonus, tvBonusTitle, tvCoins,
          tvCoinsTitle, tvPayErrorTip, tvTitle, tvTopUp, tvUsageHistory, tvVerify, vSplitLineV,
          vTopBg);
    }
    // Resolves the numeric ID to its resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
