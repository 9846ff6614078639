/*
 * Wraps a title bar layout rooted in a ConstraintLayout and exposes its back image, title text and
 * divider line as final fields. Both inflate overloads create the layout detached, optionally add
 * it to a parent, and hand the new root to bind, which fails fast if any of the three views is
 * missing.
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

public final class ViewTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackInTv;

  @NonNull
  public final TextView tvTitleInTv;

  @NonNull
  public final View vLineInTv;

  private ViewTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackInTv,
      @NonNull TextView tvTitleInTv, @NonNull View vLineInTv) {
    this.rootView = rootView;
    this.ivBackInTv = ivBackInTv;
    this.tvTitleInTv = tvTitleInTv;
    this.vLineInTv = vLineInTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a standalone view: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters,
    // while the add itself is done below only on request.
    View root = inflater.inflate(R.layout.view_title, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.iv_back_in_tv;
      ImageView ivBackInTv = ViewBindings.findChildViewById(rootView, id);
      if (ivBackInTv == null) {
        break missingId;
      }

      id = R.id.tv_title_in_tv;
      TextView tvTitleInTv = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleInTv == null) {
        break missingId;
      }

      id = R.id.v_line_in_tv;
      View vLineInTv = ViewBindings.findChildViewById(rootView, id);
      if (vLineInTv == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new ViewTitleBinding((ConstraintLayout) rootView, ivBackInTv, tvTitleInTv, vLineInTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
