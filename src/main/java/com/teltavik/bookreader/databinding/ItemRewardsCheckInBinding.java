/*
 * Binds the item_rewards_check_in layout, a ConstraintLayout whose children include text views,
 * image views, two inner ConstraintLayouts, a RecyclerView, a LightingAnimationView and a header
 * that has its own binding class. inflate creates the tree and calls bind. bind resolves the
 * children in a fixed order, handing the header view to ItemRewardsHeaderBinding.bind so its
 * children are resolved too. The result is one object that gives typed access to the whole row, or
 * an exception naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.LightingAnimationView;

public final class ItemRewardsCheckInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOperate;

  /**
   * This is a nested binding rather than a view, built from the child whose ID is cl_header;
   * callers reach the header's own children through it.
   */
  @NonNull
  public final ItemRewardsHeaderBinding clHeader;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clOperate;

  @NonNull
  public final ImageView ivCoupon;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final LightingAnimationView lightingAnimationView;

  @NonNull
  public final RecyclerView recyclerSteps;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemTitleTip;

  /**
   * Private constructor; the header argument arrives already bound, so this class never touches
   * the header's children directly.
   */
  private ItemRewardsCheckInBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOperate, @NonNull ItemRewardsHeaderBinding clHeader,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clOperate,
      @NonNull ImageView ivCoupon, @NonNull ImageView ivHeader,
      @NonNull LightingAnimationView lightingAnimationView, @NonNull RecyclerView recyclerSteps,
      @NonNull TextView tvItemTitle, @NonNull TextView tvItemTitleTip) {
    this.rootView = rootView;
    this.btnOperate = btnOperate;
    this.clHeader = clHeader;
    this.clMain = clMain;
    this.clOperate = clOperate;
    this.ivCoupon = ivCoupon;
    this.ivHeader = ivHeader;
    this.lightingAnimationView = lightingAnimationView;
    this.recyclerSteps = recyclerSteps;
    this.tvItemTitle = tvItemTitle;
    this.tvItemTitleTip = tvItemTitleTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsCheckInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsCheckInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters during inflation; attaching happens below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rewards_check_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsCheckInBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it runs, so after a break the error path reports exactly the ID
    // that was not found, checked in the order written.
    missingId: {
      id = R.id.btn_operate;
      TextView btnOperate = ViewBindings.findChildViewById(rootView, id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.cl_header;
      // The header is fetched as a plain View because it is handed on to its own binding, not
      // stored directly.
      View clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }
      // This runs after the null check but before the remaining lookups, so any exception thrown
      // by ItemRewardsHeaderBinding.bind propagates out of this method before cl_main and the
      // later IDs are checked.
      ItemRewardsHeaderBinding binding_clHeader = ItemRewardsHeaderBinding.bind(clHeader);

      id = R.id.cl_main;
      // cl_main and cl_operate are cast to ConstraintLayout at assignment; a view of another type
      // with either ID throws ClassCastException.
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.cl_operate;
      ConstraintLayout clOperate = ViewBindings.findChildViewById(rootView, id);
      if (clOperate == null) {
        break missingId;
      }

      id = R.id.iv_coupon;
      ImageView ivCoupon = ViewBindings.findChildViewById(rootView, id);
      if (ivCoupon == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.lighting_animation_view;
      LightingAnimationView lightingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lightingAnimationView == null) {
        break missingId;
      }

      id = R.id.recycler_steps;
      // Only the view reference is captured; this method sets no adapter or layout manager on it.
      RecyclerView recyclerSteps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSteps == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_title_tip;
      TextView tvItemTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitleTip == null) {
        break missingId;
      }

      // Reached only when all ten lookups and the nested header bind have succeeded; the root must
      // be a ConstraintLayout or the cast throws.
      return new ItemRewardsCheckInBinding((ConstraintLayout) rootView, btnOperate,
          binding_clHeader, clMain, clOperate, ivCoupon, ivHeader, lightingAnimationView,
          recyclerSteps, tvItemTitle, tvItemTitleTip);
    }
    // Turns the numeric ID of the missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
