/*
 * Binds item_usage_history, a FrameLayout root holding a ConstraintLayout and four TextViews.
 * inflate builds the tree from the layout and bind resolves each of the five children by id,
 * wrapping them with the root. If any child is absent, bind throws a NullPointerException naming
 * the first missing id and no binding is created.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ItemUsageHistoryBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, the class bind casts the root to, and returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Lookup is typed as ConstraintLayout, so a view of another class under main_content makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemUsageHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout mainContent, @NonNull TextView tipContent,
      @NonNull TextView tvMoney, @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tipContent = tipContent;
    this.tvMoney = tvMoney;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUsageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUsageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent passed here gives the root its layout params, while attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.item_usage_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUsageHistoryBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Checks run main_content first and tv_time last. The id reported on failure is the earliest
    // one in that order that is absent.
    missingId: {
      id = R.id.main_content;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      // ItemTopUpBinding looks up the same R.id.tv_money, but this lookup starts from this
      // rootView, so only a view inside this item can match.
      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all five children are found.
      return new ItemUsageHistoryBinding((FrameLayout) rootView, mainContent, tipContent, tvMoney,
          tvName, tvTime);
    }
    // Converts the missing numeric id to its resource name before building the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
