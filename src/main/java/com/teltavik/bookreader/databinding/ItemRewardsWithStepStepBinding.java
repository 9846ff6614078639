/*
 * Binds the views of the item_rewards_with_step_step layout into typed final fields. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up eight child
 * views by id in a fixed order and casts the root to ConstraintLayout. If a child is missing, bind
 * throws a NullPointerException naming the first missing id, so a binding is created only when all
 * eight views exist.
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

public final class ItemRewardsWithStepStepBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot. It is the same view passed to bind and must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clReadingStep;

  @NonNull
  public final View dividerLeftReadingStep;

  /**
   * Typed as the app's StepPointView, so the lookup result is cast to that class. A view of
   * another class under divider_pointer fails with a ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final StepPointView dividerPointer;

  @NonNull
  public final View dividerRightReadingStep;

  @NonNull
  public final ImageView ivReadingStepMark;

  @NonNull
  public final ImageView ivReadingStepRewards;

  @NonNull
  public final TextView tvReadingStepBonus;

  @NonNull
  public final TextView tvReadingStepTitle;

  private ItemRewardsWithStepStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clReadingStep, @NonNull View dividerLeftReadingStep,
      @NonNull StepPointView dividerPointer, @NonNull View dividerRightReadingStep,
      @NonNull ImageView ivReadingStepMark, @NonNull ImageView ivReadingStepRewards,
      @NonNull TextView tvReadingStepBonus, @NonNull TextView tvReadingStepTitle) {
    this.rootView = rootView;
    this.clReadingStep = clReadingStep;
    this.dividerLeftReadingStep = dividerLeftReadingStep;
    this.dividerPointer = dividerPointer;
    this.dividerRightReadingStep = dividerRightReadingStep;
    this.ivReadingStepMark = ivReadingStepMark;
    this.ivReadingStepRewards = ivReadingStepRewards;
    this.tvReadingStepBonus = tvReadingStepBonus;
    this.tvReadingStepTitle = tvReadingStepTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsWithStepStepBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsWithStepStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become LayoutParams. attachToRoot stays
    // false so inflate returns this layout's root instead of the parent, which bind requires.
    View root = inflater.inflate(R.layout.item_rewards_with_step_step, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller asking to attach must pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsWithStepStepBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before each search, so after a break it holds the id that was not found. For
    // example, if iv_reading_step_mark is missing, the fifth break fires, the message names that
    // id, and the last three lookups are skipped.
    missingId: {
      id = R.id.cl_reading_step;
      ConstraintLayout clReadingStep = ViewBindings.findChildViewById(rootView, id);
      if (clReadingStep == null) {
        break missingId;
      }

      id = R.id.divider_left_reading_step;
      View dividerLeftReadingStep = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeftReadingStep == null) {
        break missingId;
      }

      // R.id.divider_pointer is also looked up by the check-in step binding. Because the search is
      // limited to views under this rootView, the two layouts sharing the id does not clash.
      id = R.id.divider_pointer;
      StepPointView dividerPointer = ViewBindings.findChildViewById(rootView, id);
      if (dividerPointer == null) {
        break missingId;
      }

      id = R.id.divider_right_reading_step;
      View dividerRightReadingStep = ViewBindings.findChildViewById(rootView, id);
      if (dividerRightReadingStep == null) {
        break missingId;
      }

      id = R.id.iv_reading_step_mark;
      ImageView ivReadingStepMark = ViewBindings.findChildViewById(rootView, id);
      if (ivReadingStepMark == null) {
        break missingId;
      }

      id = R.id.iv_reading_step_rewards;
      ImageView ivReadingStepRewards = ViewBindings.findChildViewById(rootView, id);
      if (ivReadingStepRewards == null) {
        break missingId;
      }

      id = R.id.tv_reading_step_bonus;
      TextView tvReadingStepBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingStepBonus == null) {
        break missingId;
      }

      id = R.id.tv_reading_step_title;
      TextView tvReadingStepTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingStepTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the layout's root element
      // to be a ConstraintLayout.
      return new ItemRewardsWithStepStepBinding((ConstraintLayout) rootView, clReadingStep,
          dividerLeftReadingStep, dividerPointer, dividerRightReadingStep, ivReadingStepMark,
          ivReadingStepRewards, tvReadingStepBonus, tvReadingStepTitle);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
