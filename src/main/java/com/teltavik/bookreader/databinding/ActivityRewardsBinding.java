/*
 * Holds typed references into the rewards layout under a LinearLayout root. The children are a
 * ConstraintLayout, an ErrorView, an ImageView, a SmartRefreshLayout, a RecyclerView, two
 * TextViews and a TitleView. inflate creates the tree from activity_rewards and passes it to bind.
 * bind resolves all eight children by id before calling the constructor, so every public field is
 * non-null once an instance exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.ErrorView;
import com.teltavik.bookreader.widget.TitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityRewardsBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot. Every other field is a view found below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clAbnormal;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ImageView ivAbnormalImage;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvAbnormalDes;

  @NonNull
  public final TextView tvAbnormalOperate;

  @NonNull
  public final TitleView tvTitle;

  /**
   * Private; the only caller is bind, after each lookup has succeeded.
   */
  private ActivityRewardsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clAbnormal, @NonNull ErrorView errorView,
      @NonNull ImageView ivAbnormalImage, @NonNull SmartRefreshLayout refresh,
      @NonNull RecyclerView rvContent, @NonNull TextView tvAbnormalDes,
      @NonNull TextView tvAbnormalOperate, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.clAbnormal = clAbnormal;
    this.errorView = errorView;
    this.ivAbnormalImage = ivAbnormalImage;
    this.refresh = refresh;
    this.rvContent = rvContent;
    this.tvAbnormalDes = tvAbnormalDes;
    this.tvAbnormalOperate = tvAbnormalOperate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root is added at most once, by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_rewards, parent, false);
    // When attachToParent is true, parent must be non-null, or this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id left at the failing id, skipping the return
    // and reaching the throw. The first absent view stops the search, so later ids are not
    // checked.
    missingId: {
      id = R.id.cl_abnormal;
      ConstraintLayout clAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (clAbnormal == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_abnormal_image;
      ImageView ivAbnormalImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAbnormalImage == null) {
        break missingId;
      }

      id = R.id.refresh;
      // findChildViewById is generic, so the result is cast to SmartRefreshLayout at this
      // assignment. A view of another class under this id throws ClassCastException here instead
      // of yielding null.
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_des;
      TextView tvAbnormalDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalDes == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_operate;
      TextView tvAbnormalOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalOperate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityRewardsBinding((LinearLayout) rootView, clAbnormal, errorView,
          ivAbnormalImage, refresh, rvContent, tvAbnormalDes, tvAbnormalOperate, tvTitle);
    }
    // getResourceName converts the numeric id to its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
