/*
 * Binds the item_top_up_dialog layout, whose root must be a ConstraintLayout, to four TextViews.
 * Both inflate overloads produce the view and pass it to bind. bind checks bonus, coins, money and
 * more in that order and stops at the first missing one.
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

public final class ItemTopUpDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBonus;

  @NonNull
  public final TextView tvCoins;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMore;

  private ItemTopUpDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBonus,
      @NonNull TextView tvCoins, @NonNull TextView tvMoney, @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.tvBonus = tvBonus;
    this.tvCoins = tvCoins;
    this.tvMoney = tvMoney;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopUpDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopUpDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps root pointing at the item's own view rather than the parent; attaching
    // happens next, only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_top_up_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopUpDialogBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the message below names the id that actually failed.
    int id;
    missingId: {
      // A missing view breaks out at once, so later lookups are skipped; if both tv_bonus and
      // tv_more were absent, only tv_bonus is reported.
      id = R.id.tv_bonus;
      TextView tvBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvBonus == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      TextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      // Only reached when all four lookups found a view; the cast fails if the root is not a
      // ConstraintLayout.
      return new ItemTopUpDialogBinding((ConstraintLayout) rootView, tvBonus, tvCoins, tvMoney,
          tvMore);
    }
    // getResourceName itself throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
