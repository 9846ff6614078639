/*
 * Inflates item_balanch_history and binds its FrameLayout root, a nested ConstraintLayout and five
 * TextViews into final public fields. Both inflate methods produce the view unattached, add it to
 * the parent only on request, and pass it to bind. bind resolves six children in a fixed order,
 * from main_content through tv_time. It builds the binding only after all six are found; the first
 * absent one ends the search with an exception naming its id.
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

public final class ItemBalanchHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child container found by id like the text views, distinct from the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout mainContent;

  @NonNull
  public final TextView tipContent;

  @NonNull
  public final TextView tvExpTime;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  private ItemBalanchHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout mainContent, @NonNull TextView tipContent,
      @NonNull TextView tvExpTime, @NonNull TextView tvMoney, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tipContent = tipContent;
    this.tvExpTime = tvExpTime;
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
  public static ItemBalanchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed even when not attaching, so the root gets layout parameters of the parent's
    // type. Not attaching here keeps inflate returning the root instead of the parent.
    View root = inflater.inflate(R.layout.item_balanch_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanchHistoryBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.main_content;
      // Lookups search the root's children and their descendants, never the root itself, so
      // main_content must sit below the FrameLayout root.
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tip_content;
      TextView tipContent = ViewBindings.findChildViewById(rootView, id);
      if (tipContent == null) {
        break missingId;
      }

      id = R.id.tv_exp_time;
      TextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTime == null) {
        break missingId;
      }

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

      return new ItemBalanchHistoryBinding((FrameLayout) rootView, mainContent, tipContent,
          tvExpTime, tvMoney, tvName, tvTime);
    }
    // With six sequential lookups, id holds the one that failed. For example, if the first four
    // resolve and tv_name does not, the message names tv_name and tv_time is never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
