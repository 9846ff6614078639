/*
 * Binds the views of the item_rewards_check_in_step layout into typed final fields, so callers can
 * reach them without doing their own lookups. Either inflate overload inflates the layout and
 * passes its root to bind. bind looks up nine child views by id in a fixed order, then builds the
 * binding with the root cast to ConstraintLayout. If any child is not found, bind throws a
 * NullPointerException naming that id, so a binding exists only when all nine views were found.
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
import com.teltavik.bookreader.widget.StepPointView;

public final class ItemRewardsCheckInStepBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. It is the same view object given to bind, and it must
   * be a ConstraintLayout for bind's final cast to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCheckInStep;

  @NonNull
  public final View dividerLeftCheckInStep;

  /**
   * Typed as the app's StepPointView, so the lookup result is cast to that class on assignment. A
   * view of another class under divider_pointer fails with a ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public final StepPointView dividerPointer;

  @NonNull
  public final View dividerRightCheckInStep;

  @NonNull
  public final ImageView ivCheckInStepMark;

  @NonNull
  public final ImageView ivCheckInStepRewards;

  @NonNull
  public final TextView tvCheckInCouponMark;

  @NonNull
  public final TextView tvCheckInStepBonus;

  @NonNull
  public final TextView tvCheckInStepTitle;

  private ItemRewardsCheckInStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCheckInStep, @NonNull View dividerLeftCheckInStep,
      @NonNull StepPointView dividerPointer, @NonNull View dividerRightCheckInStep,
      @NonNull ImageView ivCheckInStepMark, @NonNull ImageView ivCheckInStepRewards,
      @NonNull TextView tvCheckInCouponMark, @NonNull TextView tvCheckInStepBonus,
      @NonNull TextView tvCheckInStepTitle) {
    this.rootView = rootView;
    this.clCheckInStep = clCheckInStep;
    this.dividerLeftCheckInStep = dividerLeftCheckInStep;
    this.dividerPointer = dividerPointer;
    this.dividerRightCheckInStep = dividerRightCheckInStep;
    this.ivCheckInStepMark = ivCheckInStepMark;
    this.ivCheckInStepRewards = ivCheckInStepRewards;
    this.tvCheckInCouponMark = tvCheckInCouponMark;
    this.tvCheckInStepBonus = tvCheckInStepBonus;
    this.tvCheckInStepTitle = tvCheckInStepTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsCheckInStepBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no LayoutParams from a container and is not attached;
    // callers that place the view in a container should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsCheckInStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become LayoutParams for that container.
    // attachToRoot stays false because inflate would otherwise return the parent instead of this
    // layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_rewards_check_in_step, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller asking to attach must also supply a
      // non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsCheckInStepBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each step sets id before searching, so a break leaves id on the view that was not found. For
    // example, if the first three views are found and divider_right_check_in_step is missing, the
    // fourth break fires, the message names that id, and the remaining five lookups never run.
    missingId: {
      id = R.id.cl_check_in_step;
      ConstraintLayout clCheckInStep = ViewBindings.findChildViewById(rootView, id);
      if (clCheckInStep == null) {
        break missingId;
      }

      id = R.id.divider_left_check_in_step;
      View dividerLeftCheckInStep = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeftCheckInStep == null) {
        break missingId;
      }

      id = R.id.divider_pointer;
      StepPointView dividerPointer = ViewBindings.findChildViewById(rootView, id);
      if (dividerPointer == null) {
        break missingId;
      }

      id = R.id.divider_right_check_in_step;
      View dividerRightCheckInStep = ViewBindings.findChildViewById(rootView, id);
      if (dividerRightCheckInStep == null) {
        break missingId;
      }

      id = R.id.iv_check_in_step_mark;
      ImageView ivCheckInStepMark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInStepMark == null) {
        break missingId;
      }

      id = R.id.iv_check_in_step_rewards;
      ImageView ivCheckInStepRewards = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInStepRewards == null) {
        break missingId;
      }

      id = R.id.tv_check_in_coupon_mark;
      TextView tvCheckInCouponMark = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInCouponMark == null) {
        break missingId;
      }

      id = R.id.tv_check_in_step_bonus;
      TextView tvCheckInStepBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInStepBonus == null) {
        break missingId;
      }

      id = R.id.tv_check_in_step_title;
      TextView tvCheckInStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInStepTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast requires the layout's root element
      // to be a ConstraintLayout.
      return new ItemRewardsCheckInStepBinding((ConstraintLayout) rootView, clCheckInStep,
          dividerLeftCheckInStep, dividerPointer, dividerRightCheckInStep, ivCheckInStepMark,
          ivCheckInStepRewards, tvCheckInCouponMark, tvCheckInStepBonus, tvCheckInStepTitle);
    }
    // getResourceName turns the numeric id into its full resource name, so the message identifies
    // the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
