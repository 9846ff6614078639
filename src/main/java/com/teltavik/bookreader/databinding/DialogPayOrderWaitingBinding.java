/*
 * Gives typed access to the dialog_pay_order_waiting layout: a ConstraintLayout root, also exposed
 * as clContent, plus a close image and six text views (wallet, later, three try-again tips and a
 * title). Either inflate overload funnels into bind, which checks seven children in a fixed order.
 * bind returns a binding only when all seven are present and otherwise throws NullPointerException
 * naming the first one absent. The binding holds no other state, so each instance maps exactly one
 * inflated tree.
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

public final class DialogPayOrderWaitingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind fills both from one cast, so changes made through either act on
   * a single view.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvGoToWallet;

  @NonNull
  public final TextView tvLater;

  @NonNull
  public final TextView tvOrderTryAgainTips;

  @NonNull
  public final TextView tvOrderTryAgainTips2;

  @NonNull
  public final TextView tvOrderTryAgainTipsWithin24Hours;

  @NonNull
  public final TextView tvTitle;

  private DialogPayOrderWaitingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose,
      @NonNull TextView tvGoToWallet, @NonNull TextView tvLater,
      @NonNull TextView tvOrderTryAgainTips, @NonNull TextView tvOrderTryAgainTips2,
      @NonNull TextView tvOrderTryAgainTipsWithin24Hours, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.tvGoToWallet = tvGoToWallet;
    this.tvLater = tvLater;
    this.tvOrderTryAgainTips = tvOrderTryAgainTips;
    this.tvOrderTryAgainTips2 = tvOrderTryAgainTips2;
    this.tvOrderTryAgainTipsWithin24Hours = tvOrderTryAgainTipsWithin24Hours;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayOrderWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the returned root has no parent and must be
    // added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayOrderWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay_order_waiting, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps the inflater's return value as the layout root;
      // attachToParent true requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayOrderWaitingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_go_to_wallet;
      TextView tvGoToWallet = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToWallet == null) {
        break missingId;
      }

      id = R.id.tv_later;
      TextView tvLater = ViewBindings.findChildViewById(rootView, id);
      if (tvLater == null) {
        break missingId;
      }

      id = R.id.tv_order_try_again_tips;
      TextView tvOrderTryAgainTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTryAgainTips == null) {
        break missingId;
      }

      id = R.id.tv_order_try_again_tips2;
      TextView tvOrderTryAgainTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTryAgainTips2 == null) {
        break missingId;
      }

      id = R.id.tv_order_try_again_tips_within_24_hours;
      // Assigning the generic lookup to TextView inserts a cast, so a view under this id of
      // another type throws ClassCastException rather than breaking out.
      TextView tvOrderTryAgainTipsWithin24Hours = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTryAgainTipsWithin24Hours == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPayOrderWaitingBinding((ConstraintLayout) rootView, clContent, ivClose,
          tvGoToWallet, tvLater, tvOrderTryAgainTips, tvOrderTryAgainTips2,
          tvOrderTryAgainTipsWithin24Hours, tvTitle);
    }
    // Every path to here comes from a break with id set to the failed lookup. For example, a
    // missing tv_later leaves id as tv_later, so the message ends with its full resource name even
    // if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
