/*
 * Binds item_top_up_bottom, a ConstraintLayout root with four TextView children. inflate creates
 * the view tree and passes its root to bind, which finds each child by id and keeps all four
 * together with the root. A missing child ends bind with a NullPointerException naming the first
 * id not found, so every instance has all four fields set.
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

public final class ItemTopUpBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvFeedbackTxt;

  @NonNull
  public final TextView tvPp;

  @NonNull
  public final TextView tvPpBonusCoins;

  private ItemTopUpBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvContactUs, @NonNull TextView tvFeedbackTxt, @NonNull TextView tvPp,
      @NonNull TextView tvPpBonusCoins) {
    this.rootView = rootView;
    this.tvContactUs = tvContactUs;
    this.tvFeedbackTxt = tvFeedbackTxt;
    this.tvPp = tvPp;
    this.tvPpBonusCoins = tvPpBonusCoins;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopUpBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopUpBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_top_up_bottom, parent, false);
    // A true attachToParent with a null parent fails at this addView, because the null check is
    // not done earlier.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopUpBottomBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups run in the order tv_contact_us, tv_feedback_txt, tv_pp, tv_pp_bonus_coins. If both
    // tv_pp and tv_pp_bonus_coins are absent, only tv_pp is reported.
    missingId: {
      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_feedback_txt;
      TextView tvFeedbackTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTxt == null) {
        break missingId;
      }

      id = R.id.tv_pp;
      TextView tvPp = ViewBindings.findChildViewById(rootView, id);
      if (tvPp == null) {
        break missingId;
      }

      id = R.id.tv_pp_bonus_coins;
      TextView tvPpBonusCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvPpBonusCoins == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after every child is found, so a root of the wrong
      // class fails here with ClassCastException.
      return new ItemTopUpBottomBinding((ConstraintLayout) rootView, tvContactUs, tvFeedbackTxt,
          tvPp, tvPpBonusCoins);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
