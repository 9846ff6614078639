/*
 * Builds and binds the view_title_left layout: a ConstraintLayout root with a back icon, a title
 * TextView and a line view. inflate creates the view detached and may add it to a parent
 * afterwards; bind checks the three ids in order and either returns a complete binding or throws.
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

public final class ViewTitleLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackInTv;

  @NonNull
  public final TextView tvTitleInTv;

  @NonNull
  public final View vLineInTv;

  private ViewTitleLeftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackInTv,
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
  public static ViewTitleLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), giving a root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTitleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set the view is appended with
    // addView, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.view_title_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the freshly inflated root, so getRoot returns that view rather than the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ViewTitleLeftBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // These ids are the same ones the other title binding uses, so an error naming iv_back_in_tv
      // does not by itself show which layout was being bound.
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

      return new ViewTitleLeftBinding((ConstraintLayout) rootView, ivBackInTv, tvTitleInTv,
          vLineInTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
