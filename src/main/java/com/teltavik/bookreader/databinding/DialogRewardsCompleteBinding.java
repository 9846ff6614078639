/*
 * Binds the dialog_rewards_complete layout's root and sixteen descendant views to final fields.
 * These are a check-in text, a container, a close image, a light-effect image, three star images
 * each paired with a tip text, three LinearLayout groups, a tip text, and bonus amount and unit
 * texts. The inflate overloads build the tree and hand it to bind. bind looks up every id in a
 * fixed order and returns a binding only when all are present; otherwise it throws, naming the
 * first missing id. The root must be a ConstraintLayout, which is checked by the final cast.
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

public final class DialogRewardsCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as TextView, so the btn_check_in element can be any TextView subclass, including a
   * Button.
   */
  @NonNull
  public final TextView btnCheckIn;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivClose;

  /**
   * The left, middle and right stars and their tip texts are six separate required views; losing
   * any one of them makes bind throw.
   */
  @NonNull
  public final ImageView leftStar;

  @NonNull
  public final TextView leftStarTip;

  @NonNull
  public final ImageView lightEffect;

  /**
   * These three containers are bound as well as the views they may hold. The lookup searches the
   * whole subtree below the root, so nested views are still reached directly by id.
   */
  @NonNull
  public final LinearLayout llIcon;

  @NonNull
  public final LinearLayout llStar;

  @NonNull
  public final LinearLayout llStarTip;

  @NonNull
  public final ImageView midStar;

  @NonNull
  public final TextView midStarTip;

  @NonNull
  public final ImageView rightStar;

  @NonNull
  public final TextView rightStarTip;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvBonusUnit;

  /**
   * Private, so instances exist only through bind, after all sixteen lookups have returned
   * non-null.
   */
  private DialogRewardsCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCheckIn, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView ivClose, @NonNull ImageView leftStar, @NonNull TextView leftStarTip,
      @NonNull ImageView lightEffect, @NonNull LinearLayout llIcon, @NonNull LinearLayout llStar,
      @NonNull LinearLayout llStarTip, @NonNull ImageView midStar, @NonNull TextView midStarTip,
      @NonNull ImageView rightStar, @NonNull TextView rightStarTip, @NonNull TextView tipContent,
      @NonNull TextView tvBonus, @NonNull TextView tvBonusUnit) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.clContainer = clContainer;
    this.ivClose = ivClose;
    this.leftStar = leftStar;
    this.leftStarTip = leftStarTip;
    this.lightEffect = lightEffect;
    this.llIcon = llIcon;
    this.llStar = llStar;
    this.llStarTip = llStarTip;
    this.midStar = midStar;
    this.midStarTip = midStarTip;
    this.rightStar = rightStar;
    this.rightStarTip = rightStarTip;
    this.tipContent = tipContent;
    this.tvBonus = tvBonus;
    this.tvBonusUnit = tvBonusUnit;
  }

  /**
   * Returns the root typed as ConstraintLayout; it is the object passed as rootView in bind, not
   * clContainer, which is a separate descendant.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardsCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the root stays unattached until a caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardsCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the result is the layout root. Any attachment happens
    // in the next step, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_rewards_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardsCompleteBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it identifies the view that failed.
    int id;
    missingId: {
      id = R.id.btn_check_in;
      TextView btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      // Unlike the reader-end binding, the container here is a separate descendant found by id,
      // not the root itself.
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.left_star;
      ImageView leftStar = ViewBindings.findChildViewById(rootView, id);
      if (leftStar == null) {
        break missingId;
      }

      id = R.id.left_star_tip;
      TextView leftStarTip = ViewBindings.findChildViewById(rootView, id);
      if (leftStarTip == null) {
        break missingId;
      }

      id = R.id.light_effect;
      ImageView lightEffect = ViewBindings.findChildViewById(rootView, id);
      if (lightEffect == null) {
        break missingId;
      }

      id = R.id.ll_icon;
      LinearLayout llIcon = ViewBindings.findChildViewById(rootView, id);
      if (llIcon == null) {
        break missingId;
      }

      id = R.id.ll_star;
      LinearLayout llStar = ViewBindings.findChildViewById(rootView, id);
      if (llStar == null) {
        break missingId;
      }

      id = R.id.ll_star_tip;
      LinearLayout llStarTip = ViewBindings.findChildViewById(rootView, id);
      if (llStarTip == null) {
        break missingId;
      }

      // Order matters only for error reporting: if mid_star and tv_bonus are both absent, only
      // mid_star is named, because its lookup runs first.
      id = R.id.mid_star;
      ImageView midStar = ViewBindings.findChildViewById(rootView, id);
      if (midStar == null) {
        break missingId;
      }

      id = R.id.mid_star_tip;
      TextView midStarTip = ViewBindings.findChildViewById(rootView, id);
      if (midStarTip == null) {
        break missingId;
      }

      id = R.id.right_star;
      ImageView rightStar = ViewBindings.findChildViewById(rootView, id);
      if (rightStar == null) {
        break missingId;
      }

      id = R.id.right_star_tip;
      TextView rightStarTip = ViewBindings.findChildViewById(rootView, id);
      if (rightStarTip == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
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

      // Throws ClassCastException if the root is not a ConstraintLayout, even though every child
      // was found.
      return new DialogRewardsCompleteBinding((ConstraintLayout) rootView, btnCheckIn, clContainer,
          ivClose, leftStar, leftStarTip, lightEffect, llIcon, llStar, llStarTip, midStar,
          midStarTip, rightStar, rightStarTip, tipContent, tvBonus, tvBonusUnit);
    }
    // getResourceName maps the id back to package:id/name; for example, a missing tv_bonus_unit
    // gives a message ending in ":id/tv_bonus_unit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
