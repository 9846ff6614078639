/*
 * Wraps the activity_make_wish layout in typed references. Either inflate overload inflates the
 * layout, optionally adds it to a parent, and hands the root to bind, which looks up nine child
 * views by id and builds the binding from them. bind can also be called directly on a view tree
 * inflated elsewhere, as long as its root is a ConstraintLayout holding every id. A missing id
 * stops construction with an exception naming it, so a binding exists only once every view is in
 * place.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

/**
 * Holds the views of R.layout.activity_make_wish. Every field is non-null after bind.
 */
public final class ActivityMakeWishBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvTask;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvRewardList;

  @NonNull
  public final TextView tvTaskTitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityMakeWishBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBtn, @NonNull ImageView ivCard, @NonNull NestedScrollView nsvContent,
      @NonNull RecyclerView rvTask, @NonNull TextView tvCount, @NonNull TextView tvRewardList,
      @NonNull TextView tvTaskTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBtn = ivBtn;
    this.ivCard = ivCard;
    this.nsvContent = nsvContent;
    this.rvTask = rvTask;
    this.tvCount = tvCount;
    this.tvRewardList = tvRewardList;
    this.tvTaskTitle = tvTaskTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout root's LayoutParams are not resolved against any container
   * until the caller attaches the view.
   */
  @NonNull
  public static ActivityMakeWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given: the parent only supplies
    // LayoutParams, and the addView below does the attaching. This way the returned root is the
    // layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_make_wish, parent, false);
    // With attachToParent true, a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeWishBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order, so only one missing id is reported. For example, if both iv_card
    // and tv_title are missing, ivBack and ivBtn are found, the block exits at iv_card, and
    // tv_title is never looked up.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_btn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rv_task;
      RecyclerView rvTask = ViewBindings.findChildViewById(rootView, id);
      if (rvTask == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_reward_list;
      TextView tvRewardList = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardList == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView tvTaskTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, and that check
      // happens only after all nine views were found.
      return new ActivityMakeWishBinding((ConstraintLayout) rootView, ivBack, ivBtn, ivCard,
          nsvContent, rvTask, tvCount, tvRewardList, tvTaskTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
