/*
 * Binds the views of R.layout.dialog_first_pay to typed public fields, so callers reach them
 * without their own lookups. Both inflate overloads inflate the layout without attaching it,
 * optionally add the root to a parent, and then pass the root to bind. bind looks up 24 child
 * views by id in field order. Only when every one is found does it cast the root to
 * ConstraintLayout and call the private constructor; otherwise the first missing id ends in a
 * NullPointerException that names that id. An instance holds no state beyond these final view
 * references.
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

/**
 * Binding for dialog_first_pay. rvOrigin, rvInTips and rlContent2 are RelativeLayouts; the
 * with-origin and without-origin rows are toggled by visibility.
 */
public final class DialogFirstPayBinding implements ViewBinding {
  /**
   * This is the layout root that getRoot returns. bind casts the view it was given, so this is
   * that same object and not the parent it may have been added to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every view field is final and set once by the constructor. bind reaches the constructor only
   * after all lookups succeed, so none of these fields is null in a returned binding.
   */
  @NonNull
  public final ImageView ivAngleMarkStar;

  @NonNull
  public final ImageView ivAngleMarkStar2;

  @NonNull
  public final ImageView ivChargeArrow;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivRightTopStar1;

  @NonNull
  public final ImageView ivRightTopStar2;

  /**
   * The lookup in bind casts to LinearLayout when it assigns. If the view with id ll_percent is
   * another class, bind fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout llPercent;

  @NonNull
  public final RelativeLayout rlContent2;

  @NonNull
  public final RelativeLayout rvInTips;

  @NonNull
  public final RelativeLayout rvOrigin;

  @NonNull
  public final TextView tvFirstGet;

  @NonNull
  public final TextView tvFirstPayBonus;

  @NonNull
  public final TextView tvFirstPayBonus2;

  @NonNull
  public final TextView tvFirstPayBonusUnit;

  @NonNull
  public final TextView tvFirstPayCoins;

  @NonNull
  public final TextView tvFirstPayCoins2;

  @NonNull
  public final TextView tvFirstPayCoinsUnit;

  @NonNull
  public final TextView tvFirstPayCorner;

  @NonNull
  public final TextView tvFirstPayCorner2;

  @NonNull
  public final TextView tvFirstPercent;

  @NonNull
  public final TextView tvFirstPercentCount;

  @NonNull
  public final TextView tvOriginBonus;

  @NonNull
  public final TextView tvOriginCoins;

  @NonNull
  public final TextView tvPayNow;

  /**
   * The constructor is private, so bind is the only way to create a binding. It stores its
   * arguments as given and checks nothing, relying on bind having found each view.
   */
  private DialogFirstPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAngleMarkStar, @NonNull ImageView ivAngleMarkStar2,
      @NonNull ImageView ivChargeArrow, @NonNull ImageView ivClose,
      @NonNull ImageView ivRightTopStar1, @NonNull ImageView ivRightTopStar2,
      @NonNull LinearLayout llPercent, @NonNull RelativeLayout rlContent2,
      @NonNull RelativeLayout rvInTips, @NonNull RelativeLayout rvOrigin,
      @NonNull TextView tvFirstGet, @NonNull TextView tvFirstPayBonus,
      @NonNull TextView tvFirstPayBonus2, @NonNull TextView tvFirstPayBonusUnit,
      @NonNull TextView tvFirstPayCoins, @NonNull TextView tvFirstPayCoins2,
      @NonNull TextView tvFirstPayCoinsUnit, @NonNull TextView tvFirstPayCorner,
      @NonNull TextView tvFirstPayCorner2, @NonNull TextView tvFirstPercent,
      @NonNull TextView tvFirstPercentCount, @NonNull TextView tvOriginBonus,
      @NonNull TextView tvOriginCoins, @NonNull TextView tvPayNow) {
    this.rootView = rootView;
    this.ivAngleMarkStar = ivAngleMarkStar;
    this.ivAngleMarkStar2 = ivAngleMarkStar2;
    this.ivChargeArrow = ivChargeArrow;
    this.ivClose = ivClose;
    this.ivRightTopStar1 = ivRightTopStar1;
    this.ivRightTopStar2 = ivRightTopStar2;
    this.llPercent = llPercent;
    this.rlContent2 = rlContent2;
    this.rvInTips = rvInTips;
    this.rvOrigin = rvOrigin;
    this.tvFirstGet = tvFirstGet;
    this.tvFirstPayBonus = tvFirstPayBonus;
    this.tvFirstPayBonus2 = tvFirstPayBonus2;
    this.tvFirstPayBonusUnit = tvFirstPayBonusUnit;
    this.tvFirstPayCoins = tvFirstPayCoins;
    this.tvFirstPayCoins2 = tvFirstPayCoins2;
    this.tvFirstPayCoinsUnit = tvFirstPayCoinsUnit;
    this.tvFirstPayCorner = tvFirstPayCorner;
    this.tvFirstPayCorner2 = tvFirstPayCorner2;
    this.tvFirstPercent = tvFirstPercent;
    this.tvFirstPercentCount = tvFirstPercentCount;
    this.tvOriginBonus = tvOriginBonus;
    this.tvOriginCoins = tvOriginCoins;
    this.tvPayNow = tvPayNow;
  }

  /**
   * Returns the ConstraintLayout root stored at construction. With inflate(inflater, parent, true)
   * this is the added child, and parent must be reached separately.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root therefore gets no LayoutParams from its
   * layout_* attributes until a container assigns some when the root is added.
   */
  @NonNull
  public static DialogFirstPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to inflate with attach false lets LayoutInflater build the root's LayoutParams
   * from parent, while the actual adding is left to the step below.
   */
  @NonNull
  public static DialogFirstPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added manually. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_first_pay, parent, false);
    if (attachToParent) {
      // addView keeps the LayoutParams built at inflation, so parent's rules size the root.
      parent.addView(root);
    }
    // bind runs after the add. If a view is missing, the root has already been added to parent
    // when the exception leaves this method.
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all 24 ids with matching types. Nothing checks that
   * the view came from dialog_first_pay.
   */
  @NonNull
  public static DialogFirstPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block holds the only successful return, and execution leaves it only by break.
    // The code after the block therefore always sees id set to the missing view's id, which also
    // satisfies Java's definite-assignment rule for id.
    missingId: {
      // Lookups run in field order. The first id not found ends the block, and the error names
      // that id.
      id = R.id.iv_angle_mark_star;
      // findChildViewById searches only the descendants of rootView, not rootView itself. It
      // returns null when nothing matches, and that null triggers the break.
      ImageView ivAngleMarkStar = ViewBindings.findChildViewById(rootView, id);
      if (ivAngleMarkStar == null) {
        break missingId;
      }

      id = R.id.iv_angle_mark_star2;
      ImageView ivAngleMarkStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAngleMarkStar2 == null) {
        break missingId;
      }

      id = R.id.iv_charge_arrow;
      ImageView ivChargeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeArrow == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_right_top_star1;
      ImageView ivRightTopStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTopStar1 == null) {
        break missingId;
      }

      id = R.id.iv_right_top_star2;
      ImageView ivRightTopStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightTopStar2 == null) {
        break missingId;
      }

      id = R.id.ll_percent;
      LinearLayout llPercent = ViewBindings.findChildViewById(rootView, id);
      if (llPercent == null) {
        break missingId;
      }

      // The id is rl_content_2, with an underscore that the field name rlContent2 drops. A search
      // for the field name will not find this id string.
      id = R.id.rl_content_2;
      RelativeLayout rlContent2 = ViewBindings.findChildViewById(rootView, id);
      if (rlContent2 == null) {
        break missingId;
      }

      id = R.id.rv_in_tips;
      RelativeLayout rvInTips = ViewBindings.findChildViewById(rootView, id);
      if (rvInTips == null) {
        break missingId;
      }

      id = R.id.rv_origin;
      RelativeLayout rvOrigin = ViewBindings.findChildViewById(rootView, id);
      if (rvOrigin == null) {
        break missingId;
      }

      // For example, if the layout lacks only tv_first_get, the ten lookups above succeed and this
      // one returns null. id stays R.id.tv_first_get, and the thrown message ends with
      // id/tv_first_get.
      id = R.id.tv_first_get;
      TextView tvFirstGet = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstGet == null) {
        break missingId;
      }

      id = R.id.tv_first_pay_bonus;
      TextView tvFirstPayBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPayBonus == null) {
        break missingId;
      }

      id = R.id.tv_first_pay_bonus2;
      TextView tvFirstPayBonus2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPayBonus2 == null) {
        break missingId;
      }

      id = R.id.tv_first_pay_bonus_unit;
      TextView tvFirstPayBonusUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPayBonusUnit == null) {
        break missingId;
      }

      id = R.id.tv_first_pay_coins;
      TextView tvFirstPayCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPayCoins == null) {
        break missingId;
      }

      id = R.id.tv_first_pay_coins2;
      TextView tvFirstPayCoins2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPayCoins2 == null) {
        break missingId;
      }

      id = R.id.tv_first_pay_coins_unit;
      TextView tvFirstPayCoinsUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPayCoinsUnit == null) {
        break missingId;
      }

      id = R.id.tv_first_pay_corner;
      TextView tvFirstPayCorner = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPayCorner == null) {
        break missingId;
      }

      id = R.id.tv_first_pay_corner2;
      TextView tvFirstPayCorner2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPayCorner2 == null) {
        break missingId;
      }

      id = R.id.tv_first_percent;
      TextView tvFirstPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPercent == null) {
        break missingId;
      }

      id = R.id.tv_first_percent_count;
      TextView tvFirstPercentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPercentCount == null) {
        break missingId;
      }

      id = R.id.tv_origin_bonus;
      TextView tvOriginBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginBonus == null) {
        break missingId;
      }

      id = R.id.tv_origin_coins;
      TextView tvOriginCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginCoins == null) {
        break missingId;
      }

      id = R.id.tv_pay_now;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogFirstPayBinding((ConstraintLayout) rootView, ivAngleMarkStar,
          ivAngleMarkStar2, ivChargeArrow, ivClose, ivRightTopStar1, ivRightTopStar2, llPercent,
          rlContent2, rvInTips, rvOrigin, tvFirstGet, tvFirstPayBonus, tvFirstPayBonus2,
          tvFirstPayBonusUnit, tvFirstPayCoins, tvFirstPayCoins2, tvFirstPayCoinsUnit,
          tvFirstPayCorner, tvFirstPayCorner2, tvFirstPercent, tvFirstPercentCount, tvOriginBonus,
          tvOriginCoins, tvPayNow);
    }
    // getResourceName turns the numeric id into package:id/entry form, so the message names the
    // view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here even though nothing was dereferenced. Callers that
    // want to catch a layout mismatch must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
