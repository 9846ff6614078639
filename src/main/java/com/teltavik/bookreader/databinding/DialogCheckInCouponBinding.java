/*
 * Wraps the dialog_check_in_coupon layout, a ConstraintLayout root plus six child views found by
 * ID. Callers either inflate it, which leads into bind, or pass an existing tree straight to bind.
 * bind is the only place that calls the private constructor, and it refuses to build a binding
 * unless every view is present.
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

public final class DialogCheckInCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child container found by cl_content, not the root itself; the root is kept separately in
   * rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCouponCount;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRule;

  /**
   * Private, so every instance comes out of bind with all six views already checked for null.
   */
  private DialogCheckInCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose, @NonNull TextView tvConfirm,
      @NonNull TextView tvCouponCount, @NonNull TextView tvMsg, @NonNull TextView tvRule) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.tvCouponCount = tvCouponCount;
    this.tvMsg = tvMsg;
    this.tvRule = tvRule;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckInCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent. The result stays detached until the caller places
    // getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckInCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached on purpose; the optional addView below does the attaching. This keeps bind
    // working on the layout's own root rather than on parent.
    View root = inflater.inflate(R.layout.dialog_check_in_coupon, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckInCouponBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so on a failed lookup id holds the absent
      // view's ID for the message below. For example, a layout lacking tv_rule breaks out with id
      // equal to R.id.tv_rule.
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_coupon_count;
      TextView tvCouponCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponCount == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout causes a ClassCastException here, after all six
      // lookups have passed.
      return new DialogCheckInCouponBinding((ConstraintLayout) rootView, clContent, ivClose,
          tvConfirm, tvCouponCount, tvMsg, tvRule);
    }
    // Only a break from the labeled block arrives here. The numeric ID is shown by resource name
    // so the failure can be read without looking up the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
