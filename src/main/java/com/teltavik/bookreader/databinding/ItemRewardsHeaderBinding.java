/*
 * Binds the item_rewards_header layout's two TextViews into final fields. Both inflate overloads
 * inflate that layout and pass its root to bind. bind finds each child by id, then casts the root
 * to ConstraintLayout. The first child that is not found ends bind with a NullPointerException
 * naming its id.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ItemRewardsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeaderBonusCount;

  @NonNull
  public final TextView tvMyBonusTip;

  private ItemRewardsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHeaderBonusCount, @NonNull TextView tvMyBonusTip) {
    this.rootView = rootView;
    this.tvHeaderBonusCount = tvHeaderBonusCount;
    this.tvMyBonusTip = tvMyBonusTip;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container LayoutParams, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root matching LayoutParams. attachToRoot is false so
    // inflate returns this layout's root, not the parent; attaching, if wanted, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.item_rewards_header, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The lookups run in order, tv_header_bonus_count and then tv_my_bonus_tip. If only the second
    // is missing, id still holds R.id.tv_my_bonus_tip at the break, so the message names that
    // view.
    missingId: {
      id = R.id.tv_header_bonus_count;
      TextView tvHeaderBonusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderBonusCount == null) {
        break missingId;
      }

      id = R.id.tv_my_bonus_tip;
      TextView tvMyBonusTip = ViewBindings.findChildViewById(rootView, id);
      if (tvMyBonusTip == null) {
        break missingId;
      }

      return new ItemRewardsHeaderBinding((ConstraintLayout) rootView, tvHeaderBonusCount,
          tvMyBonusTip);
    }
    // Converts the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
