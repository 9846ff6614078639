/*
 * Binds the dialog_rewards_complete_with_gift layout's root and fourteen descendant views to final
 * fields. These are a container, left and right reward groups each with an icon, an amount text
 * and a unit text, a close image, a title image, a light-effect image, an accept text and a title
 * text. Both inflate overloads end in bind. bind resolves every id in a fixed order and builds the
 * binding only when all are found; otherwise it throws, naming the first missing id. The root is
 * required to be a ConstraintLayout by the cast in the final step.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class DialogRewardsCompleteWithGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * The left and right reward groups mirror each other: each side's group, icon, amount text and
   * unit text are bound separately, and all eight are required.
   */
  @NonNull
  public final ConstraintLayout clRewardsLeft;

  @NonNull
  public final ConstraintLayout clRewardsRight;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivIconLeft;

  @NonNull
  public final ImageView ivIconRight;

  /**
   * The title exists as both an image (ivTitle) and a text (tvTitle); bind requires both ids, so
   * neither can be dropped from the layout without bind failing.
   */
  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView lightEffect;

  @NonNull
  public final TextView tvAccept;

  @NonNull
  public final TextView tvRewardsLeft;

  @NonNull
  public final TextView tvRewardsRight;

  @NonNull
  public final TextView tvRewardsUnitLeft;

  @NonNull
  public final TextView tvRewardsUnitRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; only bind calls it, once every argument has been found non-null.
   */
  private DialogRewardsCompleteWithGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ConstraintLayout clRewardsLeft,
      @NonNull ConstraintLayout clRewardsRight, @NonNull ImageView ivClose,
      @NonNull ImageView ivIconLeft, @NonNull ImageView ivIconRight, @NonNull ImageView ivTitle,
      @NonNull ImageView lightEffect, @NonNull TextView tvAccept, @NonNull TextView tvRewardsLeft,
      @NonNull TextView tvRewardsRight, @NonNull TextView tvRewardsUnitLeft,
      @NonNull TextView tvRewardsUnitRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.clRewardsLeft = clRewardsLeft;
    this.clRewardsRight = clRewardsRight;
    this.ivClose = ivClose;
    this.ivIconLeft = ivIconLeft;
    this.ivIconRight = ivIconRight;
    this.ivTitle = ivTitle;
    this.lightEffect = lightEffect;
    this.tvAccept = tvAccept;
    this.tvRewardsLeft = tvRewardsLeft;
    this.tvRewardsRight = tvRewardsRight;
    this.tvRewardsUnitLeft = tvRewardsUnitLeft;
    this.tvRewardsUnitRight = tvRewardsUnitRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object that bind received as rootView, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DialogRewardsCompleteWithGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller decides where the root is later added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardsCompleteWithGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attachToRoot argument makes inflate return the layout root; parent, when given,
    // only supplies LayoutParams here.
    View root = inflater.inflate(R.layout.dialog_rewards_complete_with_gift, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardsCompleteWithGiftBinding bind(@NonNull View rootView) {
    // Each assignment precedes its lookup, so when the block is left early, id names the view that
    // was not found.
    int id;
    missingId: {
      // Lookups cover the root's descendants only; a cl_container id placed on the root itself
      // would not be found and would be reported as missing.
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.cl_rewards_left;
      ConstraintLayout clRewardsLeft = ViewBindings.findChildViewById(rootView, id);
      if (clRewardsLeft == null) {
        break missingId;
      }

      id = R.id.cl_rewards_right;
      ConstraintLayout clRewardsRight = ViewBindings.findChildViewById(rootView, id);
      if (clRewardsRight == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_icon_left;
      ImageView ivIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivIconLeft == null) {
        break missingId;
      }

      id = R.id.iv_icon_right;
      ImageView ivIconRight = ViewBindings.findChildViewById(rootView, id);
      if (ivIconRight == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // light_effect and iv_close reuse ids found in other dialog layouts, but the search is
      // limited to this root's tree, so those layouts do not interfere.
      id = R.id.light_effect;
      ImageView lightEffect = ViewBindings.findChildViewById(rootView, id);
      if (lightEffect == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView tvAccept = ViewBindings.findChildViewById(rootView, id);
      if (tvAccept == null) {
        break missingId;
      }

      id = R.id.tv_rewards_left;
      TextView tvRewardsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsLeft == null) {
        break missingId;
      }

      id = R.id.tv_rewards_right;
      TextView tvRewardsRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsRight == null) {
        break missingId;
      }

      id = R.id.tv_rewards_unit_left;
      TextView tvRewardsUnitLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsUnitLeft == null) {
        break missingId;
      }

      id = R.id.tv_rewards_unit_right;
      TextView tvRewardsUnitRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsUnitRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast here, after all lookups, so a wrong root type shows up as
      // ClassCastException, not as a missing-id error.
      return new DialogRewardsCompleteWithGiftBinding((ConstraintLayout) rootView, clContainer,
          clRewardsLeft, clRewardsRight, ivClose, ivIconLeft, ivIconRight, ivTitle, lightEffect,
          tvAccept, tvRewardsLeft, tvRewardsRight, tvRewardsUnitLeft, tvRewardsUnitRight, tvTitle);
    }
    // For example, a layout without tv_rewards_unit_right yields a message ending in
    // ":id/tv_rewards_unit_right".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers are not forced to catch it; it means the layout no longer matches the
    // ids this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
