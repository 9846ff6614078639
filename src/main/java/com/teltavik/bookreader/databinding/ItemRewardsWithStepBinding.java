/*
 * Binds the item_rewards_with_step layout's seven child views, including a RecyclerView, into
 * final fields. Either inflate overload inflates the layout and hands its root to bind. bind finds
 * each child by id in a fixed order, then casts the root to ConstraintLayout. The first child that
 * is not found makes bind throw a NullPointerException naming its id.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ItemRewardsWithStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnOperate;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Only the reference is held; this binding sets no adapter or layout manager, so the caller must
   * attach both before the list shows anything.
   */
  @NonNull
  public final RecyclerView recyclerSteps;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vTop;

  private ItemRewardsWithStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOperate, @NonNull ConstraintLayout clMain,
      @NonNull RecyclerView recyclerSteps, @NonNull TextView tvCategoryTitle,
      @NonNull TextView tvItemTitle, @NonNull View vLine, @NonNull View vTop) {
    this.rootView = rootView;
    this.btnOperate = btnOperate;
    this.clMain = clMain;
    this.recyclerSteps = recyclerSteps;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvItemTitle = tvItemTitle;
    this.vLine = vLine;
    this.vTop = vTop;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsWithStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsWithStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams for the root. attachToRoot stays false so inflate returns
    // the layout root that bind expects, not the parent.
    View root = inflater.inflate(R.layout.item_rewards_with_step, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsWithStepBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Because id is updated before each search, a break leaves it on the missing view. For
    // example, if recycler_steps is absent, the third break fires with id equal to
    // R.id.recycler_steps, and the last four views are not looked up.
    missingId: {
      id = R.id.btn_operate;
      TextView btnOperate = ViewBindings.findChildViewById(rootView, id);
      if (btnOperate == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.recycler_steps;
      RecyclerView recyclerSteps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSteps == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast needs the layout's root element to
      // be a ConstraintLayout.
      return new ItemRewardsWithStepBinding((ConstraintLayout) rootView, btnOperate, clMain,
          recyclerSteps, tvCategoryTitle, tvItemTitle, vLine, vTop);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
