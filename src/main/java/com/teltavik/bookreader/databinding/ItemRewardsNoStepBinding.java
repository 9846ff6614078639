/*
 * Binds the item_rewards_no_step layout's ten child views into final fields: text views, images, a
 * nested ConstraintLayout and two plain Views. Either inflate overload inflates that layout and
 * passes its root to bind. bind looks up each child by id in a fixed order and casts the root to
 * ConstraintLayout. The first child that is not found stops bind with a NullPointerException
 * naming its id, so no binding is built from a partial layout.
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

public final class ItemRewardsNoStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a TextView, so the view carrying btn_operate in the layout must be a TextView or one
   * of its subclasses, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final TextView btnOperate;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivBonus;

  @NonNull
  public final ImageView ivComingSoon;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvItemDesc;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vTop;

  private ItemRewardsNoStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnOperate, @NonNull ConstraintLayout clMain, @NonNull ImageView ivBonus,
      @NonNull ImageView ivComingSoon, @NonNull TextView tvBonus,
      @NonNull TextView tvCategoryTitle, @NonNull TextView tvItemDesc,
      @NonNull TextView tvItemTitle, @NonNull View vLine, @NonNull View vTop) {
    this.rootView = rootView;
    this.btnOperate = btnOperate;
    this.clMain = clMain;
    this.ivBonus = ivBonus;
    this.ivComingSoon = ivComingSoon;
    this.tvBonus = tvBonus;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvItemDesc = tvItemDesc;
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
  public static ItemRewardsNoStepBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container LayoutParams and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsNoStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout attributes become LayoutParams. attachToRoot is
    // false so inflate returns this layout's root for bind rather than the parent.
    View root = inflater.inflate(R.layout.item_rewards_no_step, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsNoStepBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so on a break id names the view that was not found. For
    // example, if btn_operate through tv_item_title are found but v_line is missing, the ninth
    // break fires with id equal to R.id.v_line, and v_top is never searched.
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

      id = R.id.iv_bonus;
      ImageView ivBonus = ViewBindings.findChildViewById(rootView, id);
      if (ivBonus == null) {
        break missingId;
      }

      id = R.id.iv_coming_soon;
      ImageView ivComingSoon = ViewBindings.findChildViewById(rootView, id);
      if (ivComingSoon == null) {
        break missingId;
      }

      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_item_desc;
      TextView tvItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDesc == null) {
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

      // Reached only when all ten lookups succeed. The cast requires the layout's root element to
      // be a ConstraintLayout.
      return new ItemRewardsNoStepBinding((ConstraintLayout) rootView, btnOperate, clMain, ivBonus,
          ivComingSoon, tvBonus, tvCategoryTitle, tvItemDesc, tvItemTitle, vLine, vTop);
    }
    // getResourceName gives the readable resource name of the id that was left set when the break
    // fired.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
