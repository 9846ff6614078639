/*
 * Binds item_wish_record, a ConstraintLayout root holding one ImageView and four TextViews.
 * inflate builds the view tree and bind looks up the five children by id in order, storing each in
 * a public final field. When one is absent, bind throws a NullPointerException naming it, so a
 * binding never carries a null child.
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

public final class ItemWishRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so a subclass under iv_icon also passes the typed assignment in bind.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvTime;

  private ItemWishRecordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvBookName, @NonNull TextView tvCount, @NonNull TextView tvReward,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBookName = tvBookName;
    this.tvCount = tvCount;
    this.tvReward = tvReward;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWishRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWishRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the view is only added to it by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.item_wish_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWishRecordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookup order is iv_icon, tv_book_name, tv_count, tv_reward, tv_time, and the first absent id
    // is the one reported.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // R.id.tv_time is also looked up by ItemUsageHistoryBinding; the search starts at this
      // rootView, so the two layouts do not interfere.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root comes after all five lookups succeed.
      return new ItemWishRecordBinding((ConstraintLayout) rootView, ivIcon, tvBookName, tvCount,
          tvReward, tvTime);
    }
    // getResourceName gives the full name of the id that was not found, which is used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
