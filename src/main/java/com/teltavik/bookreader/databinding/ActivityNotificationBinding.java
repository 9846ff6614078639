/*
 * Binds the activity_notification layout to ten typed child-view fields plus its ConstraintLayout
 * root, so callers reach those views without searching by id. Callers either inflate the layout,
 * which hands the new root to bind, or pass an already inflated root to bind directly. bind looks
 * the ten views up in a fixed order and builds the binding only when every one is found. Otherwise
 * it throws an exception that names the first id it could not find.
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
 * All fields are final and set once in the private constructor, so a binding exists only after
 * bind has found every view.
 */
public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSwitchCheckIn;

  @NonNull
  public final ImageView ivSwitchFavorite;

  @NonNull
  public final LinearLayout llSysOff;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvSwitchCheckIn;

  @NonNull
  public final TextView tvSwitchCheckInTip;

  @NonNull
  public final TextView tvSwitchCollect;

  @NonNull
  public final TextView tvSysOffTip;

  @NonNull
  public final TextView tvSysOffTitle;

  @NonNull
  public final TitleView tvTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every argument.
   */
  private ActivityNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSwitchCheckIn, @NonNull ImageView ivSwitchFavorite,
      @NonNull LinearLayout llSysOff, @NonNull TextView tvGoSetting,
      @NonNull TextView tvSwitchCheckIn, @NonNull TextView tvSwitchCheckInTip,
      @NonNull TextView tvSwitchCollect, @NonNull TextView tvSysOffTip,
      @NonNull TextView tvSysOffTitle, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.ivSwitchCheckIn = ivSwitchCheckIn;
    this.ivSwitchFavorite = ivSwitchFavorite;
    this.llSysOff = llSysOff;
    this.tvGoSetting = tvGoSetting;
    this.tvSwitchCheckIn = tvSwitchCheckIn;
    this.tvSwitchCheckInTip = tvSwitchCheckInTip;
    this.tvSwitchCollect = tvSwitchCollect;
    this.tvSysOffTip = tvSysOffTip;
    this.tvSysOffTitle = tvSysOffTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build layout params that suit
    // that parent. Attaching is left to the explicit addView below, which runs before bind.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    // attachToParent true requires a non-null parent; the one-argument inflate always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything itself, so it works on any root view built from
   * activity_notification, wherever it was inflated.
   */
  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_switch_check_in;
      // findChildViewById returns null when no descendant of the root has this id; a view that is
      // found is cast to the declared local type.
      ImageView ivSwitchCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCheckIn == null) {
        break missingId;
      }

      id = R.id.iv_switch_favorite;
      ImageView ivSwitchFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchFavorite == null) {
        break missingId;
      }

      id = R.id.ll_sys_off;
      LinearLayout llSysOff = ViewBindings.findChildViewById(rootView, id);
      if (llSysOff == null) {
        break missingId;
      }

      id = R.id.tv_go_setting;
      TextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      id = R.id.tv_switch_check_in;
      TextView tvSwitchCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCheckIn == null) {
        break missingId;
      }

      id = R.id.tv_switch_check_in_tip;
      TextView tvSwitchCheckInTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCheckInTip == null) {
        break missingId;
      }

      id = R.id.tv_switch_collect;
      TextView tvSwitchCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchCollect == null) {
        break missingId;
      }

      id = R.id.tv_sys_off_tip;
      TextView tvSysOffTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSysOffTip == null) {
        break missingId;
      }

      id = R.id.tv_sys_off_title;
      TextView tvSysOffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSysOffTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new ActivityNotificationBinding((ConstraintLayout) rootView, ivSwitchCheckIn,
          ivSwitchFavorite, llSysOff, tvGoSetting, tvSwitchCheckIn, tvSwitchCheckInTip,
          tvSwitchCollect, tvSysOffTip, tvSysOffTitle, tvTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its package:id/name
    // form. For example, a missing tv_title reports a name ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here surfaces a layout that lacks one of these ids at bind time, rather than leaving
    // a null field for later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
