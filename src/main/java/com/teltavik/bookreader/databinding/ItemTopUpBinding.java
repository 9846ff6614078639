/*
 * Binds the item_top_up layout to sixteen typed child views plus its ConstraintLayout root.
 * inflate builds the view tree from the layout and hands the root to bind, which looks each child
 * up by id in a fixed order and stores it in a public final field. The first child that cannot be
 * found stops the lookup with a NullPointerException naming that id, so any instance that exists
 * has every field non-null. Callers keep the binding and read the fields directly, while getRoot
 * returns the exact view passed to bind.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.bookreader.R;

public final class ItemTopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Uses the Material ShapeableImageView class, so the view under iv_bg must be that class or the
   * typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final ImageView ivDivideLine;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final LinearLayout llBonus;

  @NonNull
  public final LinearLayout llMorePercent;

  /**
   * Typed as RelativeLayout; if the view carrying rv_first_pay_conner has another class, bind
   * fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final RelativeLayout rvFirstPayConner;

  @NonNull
  public final TextView tvAngleMark;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvBonusText;

  @NonNull
  public final TextView tvBonusUnit;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvCoinsPerUnit;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTag;

  private ItemTopUpBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clContent,
      @NonNull ShapeableImageView ivBg, @NonNull ImageView ivDivideLine, @NonNull ImageView ivStar,
      @NonNull LinearLayout llBonus, @NonNull LinearLayout llMorePercent,
      @NonNull RelativeLayout rvFirstPayConner, @NonNull TextView tvAngleMark,
      @NonNull TextView tvBonus, @NonNull TextView tvBonusText, @NonNull TextView tvBonusUnit,
      @NonNull TextView tvCoins, @NonNull TextView tvCoinsPerUnit, @NonNull TextView tvMoney,
      @NonNull TextView tvMore, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivBg = ivBg;
    this.ivDivideLine = ivDivideLine;
    this.ivStar = ivStar;
    this.llBonus = llBonus;
    this.llMorePercent = llMorePercent;
    this.rvFirstPayConner = rvFirstPayConner;
    this.tvAngleMark = tvAngleMark;
    this.tvBonus = tvBonus;
    this.tvBonusText = tvBonusText;
    this.tvBonusUnit = tvBonusUnit;
    this.tvCoins = tvCoins;
    this.tvCoinsPerUnit = tvCoinsPerUnit;
    this.tvMoney = tvMoney;
    this.tvMore = tvMore;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is returned
   * unattached.
   */
  @NonNull
  public static ItemTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, so the inflater returns the layout root
    // itself and bind receives that root rather than the parent.
    View root = inflater.inflate(R.layout.item_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopUpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Only a break leaves this block, since success returns from inside it. If cl_content is
    // present but iv_bg is absent, id holds R.id.iv_bg at the break, the lookups after it are
    // skipped, and the message names iv_bg even when later views are missing too.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_divide_line;
      ImageView ivDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (ivDivideLine == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.ll_bonus;
      LinearLayout llBonus = ViewBindings.findChildViewById(rootView, id);
      if (llBonus == null) {
        break missingId;
      }

      id = R.id.ll_more_percent;
      LinearLayout llMorePercent = ViewBindings.findChildViewById(rootView, id);
      if (llMorePercent == null) {
        break missingId;
      }

      id = R.id.rv_first_pay_conner;
      RelativeLayout rvFirstPayConner = ViewBindings.findChildViewById(rootView, id);
      if (rvFirstPayConner == null) {
        break missingId;
      }

      id = R.id.tv_angle_mark;
      TextView tvAngleMark = ViewBindings.findChildViewById(rootView, id);
      if (tvAngleMark == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_bonus_text;
      TextView tvBonusText = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusText == null) {
        break missingId;
      }

      id = R.id.tv_bonus_unit;
      TextView tvBonusUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusUnit == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_coins_per_unit;
      TextView tvCoinsPerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCoinsPerUnit == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root is cast only after all sixteen children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new ItemTopUpBinding((ConstraintLayout) rootView, clContent, ivBg, ivDivideLine,
          ivStar, llBonus, llMorePercent, rvFirstPayConner, tvAngleMark, tvBonus, tvBonusText,
          tvBonusUnit, tvCoins, tvCoinsPerUnit, tvMoney, tvMore, tvTag);
    }
    // getResourceName turns the numeric id that was not found into its full resource name, which
    // makes the exception text readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
