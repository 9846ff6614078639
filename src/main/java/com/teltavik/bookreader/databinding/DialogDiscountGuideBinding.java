/*
 * Binds dialog_discount_guide to its root and six views: close, hand and light images, a confirm
 * button, a description and a subtitle. inflate builds the tree and always defers to bind, which
 * checks each view under the root before the binding exists, so its fields never hold null.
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

/**
 * Binding for dialog_discount_guide. lightEffect sits behind the card and is only rotated.
 */
public final class DialogDiscountGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView lightEffect;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitleSub;

  /**
   * Only bind calls this; the fields are final, so swapping in a different view means binding
   * again.
   */
  private DialogDiscountGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivHand, @NonNull ImageView lightEffect, @NonNull TextView tvConfirm,
      @NonNull TextView tvDesc, @NonNull TextView tvTitleSub) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivHand = ivHand;
    this.lightEffect = lightEffect;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvTitleSub = tvTitleSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscountGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscountGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the addView below is the only place the root joins the parent,
    // and it runs only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_discount_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscountGuideBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run iv_close, iv_hand, light_effect, tv_confirm, tv_desc, tv_title_sub; the first
    // absent one breaks the block, and later ones are never looked up.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = ViewBindings.findChildViewById(rootView, id);
      if (ivHand == null) {
        break missingId;
      }

      // Found by id among the root's descendants only, so this view cannot be the root itself.
      id = R.id.light_effect;
      ImageView lightEffect = ViewBindings.findChildViewById(rootView, id);
      if (lightEffect == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title_sub;
      TextView tvTitleSub = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSub == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after all
      // six lookups have passed.
      return new DialogDiscountGuideBinding((ConstraintLayout) rootView, ivClose, ivHand,
          lightEffect, tvConfirm, tvDesc, tvTitleSub);
    }
    // Example: if iv_hand is missing, iv_close is found, id stays R.id.iv_hand, and
    // getResourceName puts that id's full resource name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
