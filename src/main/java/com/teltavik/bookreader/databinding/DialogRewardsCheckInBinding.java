/*
 * Binds the dialog_rewards_check_in layout's root and five descendant views to final fields: a
 * check-in text view, a close image, a light-effect image, a tip text and a bonus StrokeTextView.
 * The inflate overloads create the view tree and pass it to bind, which resolves the ids in order.
 * bind builds the binding only when all five are found; otherwise it throws, naming the first
 * missing id. The root must be a ConstraintLayout, which is checked by a cast after the lookups.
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
import com.teltavik.bookreader.widget.StrokeTextView;

public final class DialogRewardsCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCheckIn;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView lightEffect;

  @NonNull
  public final TextView titleTip;

  /**
   * Typed as StrokeTextView, so the tv_bonus element in the layout must be that widget or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final StrokeTextView tvBonus;

  /**
   * Private; bind is the single caller and supplies only non-null views.
   */
  private DialogRewardsCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCheckIn, @NonNull ImageView ivClose, @NonNull ImageView lightEffect,
      @NonNull TextView titleTip, @NonNull StrokeTextView tvBonus) {
    this.rootView = rootView;
    this.btnCheckIn = btnCheckIn;
    this.ivClose = ivClose;
    this.lightEffect = lightEffect;
    this.titleTip = titleTip;
    this.tvBonus = tvBonus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardsCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardsCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the layout root is returned; the optional parent only shapes its
    // LayoutParams unless attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_rewards_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardsCheckInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ids such as iv_close and light_effect also appear in other layouts' bindings, but each
      // lookup is confined to this root's tree, so views from another dialog are not picked up.
      id = R.id.btn_check_in;
      TextView btnCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckIn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.light_effect;
      ImageView lightEffect = ViewBindings.findChildViewById(rootView, id);
      if (lightEffect == null) {
        break missingId;
      }

      id = R.id.title_tip;
      TextView titleTip = ViewBindings.findChildViewById(rootView, id);
      if (titleTip == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      StrokeTextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      // The root cast happens only here, after every child lookup has succeeded.
      return new DialogRewardsCheckInBinding((ConstraintLayout) rootView, btnCheckIn, ivClose,
          lightEffect, titleTip, tvBonus);
    }
    // Converts the last id tried into its resource name for the message; for example, a missing
    // btn_check_in gives a message ending in ":id/btn_check_in".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
