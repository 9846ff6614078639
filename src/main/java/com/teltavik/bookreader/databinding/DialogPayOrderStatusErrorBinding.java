/*
 * Gives typed access to the dialog_pay_order_status_error layout: a ConstraintLayout root that is
 * also exposed as clContent, a close image, three numbered tip text views, a report text view and
 * a title. Callers get an instance from either inflate overload, or from bind on an already
 * inflated tree. bind checks six children in a fixed order and throws on the first absent one, so
 * a returned binding never carries a null field.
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

public final class DialogPayOrderStatusErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  /**
   * The three numbered tips are separate required fields; bind treats none of them as optional.
   */
  @NonNull
  public final TextView tvOrderStatusErrorTips1;

  @NonNull
  public final TextView tvOrderStatusErrorTips2;

  @NonNull
  public final TextView tvOrderStatusErrorTips3;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvTitle;

  private DialogPayOrderStatusErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose,
      @NonNull TextView tvOrderStatusErrorTips1, @NonNull TextView tvOrderStatusErrorTips2,
      @NonNull TextView tvOrderStatusErrorTips3, @NonNull TextView tvReport,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.tvOrderStatusErrorTips1 = tvOrderStatusErrorTips1;
    this.tvOrderStatusErrorTips2 = tvOrderStatusErrorTips2;
    this.tvOrderStatusErrorTips3 = tvOrderStatusErrorTips3;
    this.tvReport = tvReport;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayOrderStatusErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so layout_ attributes on the root get no
    // container to build params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayOrderStatusErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching and returning the parent, so the result is always
    // the layout's own root, which bind needs; any attaching happens just after.
    View root = inflater.inflate(R.layout.dialog_pay_order_status_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayOrderStatusErrorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id leaves the block.
    int id;
    missingId: {
      // Casting the root is what produces clContent; a root that is not a ConstraintLayout throws
      // ClassCastException before any of the null checks.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_order_status_error_tips1;
      TextView tvOrderStatusErrorTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusErrorTips1 == null) {
        break missingId;
      }

      id = R.id.tv_order_status_error_tips2;
      TextView tvOrderStatusErrorTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusErrorTips2 == null) {
        break missingId;
      }

      id = R.id.tv_order_status_error_tips3;
      TextView tvOrderStatusErrorTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatusErrorTips3 == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPayOrderStatusErrorBinding((ConstraintLayout) rootView, clContent, ivClose,
          tvOrderStatusErrorTips1, tvOrderStatusErrorTips2, tvOrderStatusErrorTips3, tvReport,
          tvTitle);
    }
    // id still names the last lookup. For example, with iv_close and tv_order_status_error_tips1
    // found but tips2 missing, the message ends in the full resource name of
    // tv_order_status_error_tips2, and tips3, tv_report and tv_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
