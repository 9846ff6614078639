/*
 * Binds the views of R.layout.dialog_make_wish to typed public fields. inflate inflates the layout
 * detached, optionally adds the root to a parent, and passes the root to bind, which looks up 14
 * child views by id in field order. Only when all are found does bind cast the root to
 * ConstraintLayout and build the binding; otherwise it throws a NullPointerException that names
 * the first missing id. Two of the looked-up children are themselves ConstraintLayouts, distinct
 * from the root.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

/**
 * Binding for dialog_make_wish. ivBack and flRewards are the two faces of the card, and clRewards
 * is the content inside flRewards.
 */
public final class DialogMakeWishBinding implements ViewBinding {
  /**
   * This is the same object that getRoot returns. clBonus and clRewards are descendants of it and
   * never this root, because the child lookups skip the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBonus;

  @NonNull
  public final ConstraintLayout clRewards;

  /**
   * The field is declared as FrameLayout, and the generic lookup in bind casts when it assigns. A
   * view of another class under fl_rewards therefore fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout flRewards;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBonus;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llRewardCommon;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvBonusUnit;

  @NonNull
  public final TextView tvRewardCount;

  @NonNull
  public final TextView tvRewardDesc;

  @NonNull
  public final TextView tvRewardName;

  @NonNull
  public final TextView tvTitle;

  private DialogMakeWishBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBonus, @NonNull ConstraintLayout clRewards,
      @NonNull FrameLayout flRewards, @NonNull ImageView ivBack, @NonNull ImageView ivBonus,
      @NonNull ImageView ivClose, @NonNull LinearLayout llRewardCommon, @NonNull TextView tvAccept,
      @NonNull TextView tvBonus, @NonNull TextView tvBonusUnit, @NonNull TextView tvRewardCount,
      @NonNull TextView tvRewardDesc, @NonNull TextView tvRewardName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBonus = clBonus;
    this.clRewards = clRewards;
    this.flRewards = flRewards;
    this.ivBack = ivBack;
    this.ivBonus = ivBonus;
    this.ivClose = ivClose;
    this.llRewardCommon = llRewardCommon;
    this.tvAccept = tvAccept;
    this.tvBonus = tvBonus;
    this.tvBonusUnit = tvBonusUnit;
    this.tvRewardCount = tvRewardCount;
    this.tvRewardDesc = tvRewardDesc;
    this.tvRewardName = tvRewardName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached root with no parent. The caller must add getRoot() to a container or
   * dialog itself.
   */
  @NonNull
  public static DialogMakeWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMakeWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added manually. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_make_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root returned by inflate, not on parent, so getRoot() is the
    // dialog_make_wish root even when it was attached.
    return bind(root);
  }

  @NonNull
  public static DialogMakeWishBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The end of this block is reachable only through break. The lines after it therefore run only
    // when a lookup failed, and then id names that view.
    missingId: {
      // Lookups run in field order. The first id not found ends the block, and the error names
      // that id.
      id = R.id.cl_bonus;
      // Only descendants of rootView are searched. A cl_bonus id on the root itself would not be
      // found and would end in the missing-view error.
      ConstraintLayout clBonus = ViewBindings.findChildViewById(rootView, id);
      if (clBonus == null) {
        break missingId;
      }

      id = R.id.cl_rewards;
      ConstraintLayout clRewards = ViewBindings.findChildViewById(rootView, id);
      if (clRewards == null) {
        break missingId;
      }

      id = R.id.fl_rewards;
      FrameLayout flRewards = ViewBindings.findChildViewById(rootView, id);
      if (flRewards == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bonus;
      ImageView ivBonus = ViewBindings.findChildViewById(rootView, id);
      if (ivBonus == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_reward_common;
      LinearLayout llRewardCommon = ViewBindings.findChildViewById(rootView, id);
      if (llRewardCommon == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_bonus_unit;
      TextView tvBonusUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusUnit == null) {
        break missingId;
      }

      id = R.id.tv_reward_count;
      TextView tvRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardCount == null) {
        break missingId;
      }

      id = R.id.tv_reward_desc;
      TextView tvRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDesc == null) {
        break missingId;
      }

      id = R.id.tv_reward_name;
      TextView tvRewardName = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardName == null) {
        break missingId;
      }

      // tv_title is looked up last, matching field order. For example, with every view present
      // except tv_title, thirteen lookups succeed and the error names id/tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogMakeWishBinding((ConstraintLayout) rootView, clBonus, clRewards, flRewards,
          ivBack, ivBonus, ivClose, llRewardCommon, tvAccept, tvBonus, tvBonusUnit, tvRewardCount,
          tvRewardDesc, tvRewardName, tvTitle);
    }
    // Converts the failing integer id to its resource name, so the message carries package:id/name
    // instead of the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is a NullPointerException, it propagates out of inflate as well as bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
