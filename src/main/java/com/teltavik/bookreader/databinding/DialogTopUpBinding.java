/*
 * Binds the dialog_top_up layout's six required child views, including a project ErrorView and a
 * RecyclerView, into typed final fields. The inflate overloads inflate the layout and pass the
 * root to bind, which finds each child by id in turn. bind constructs the binding only when all
 * are present, so every field is non-null once an instance exists. A missing child ends the lookup
 * with a NullPointerException naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.ErrorView;

public final class DialogTopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBottom;

  /**
   * Private so that instances come only from bind, which has checked every view first.
   */
  private DialogTopUpBinding(@NonNull ConstraintLayout rootView, @NonNull ErrorView errorView,
      @NonNull ImageView ivMore, @NonNull RecyclerView rvContent, @NonNull TextView tvPay,
      @NonNull TextView tvTitle, @NonNull View vBottom) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.ivMore = ivMore;
    this.rvContent = rvContent;
    this.tvPay = tvPay;
    this.tvTitle = tvTitle;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind runs on the layout's own root. When attachToParent is
    // true the root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_top_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopUpBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      // ErrorView is found through the generic helper like any other view, so a view with this id
      // but a different type fails with ClassCastException at this assignment.
      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      return new DialogTopUpBinding((ConstraintLayout) rootView, errorView, ivMore, rvContent,
          tvPay, tvTitle, vBottom);
    }
    // If tv_pay is absent, tv_title and v_bottom are never searched and the exception reports
    // tv_pay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
