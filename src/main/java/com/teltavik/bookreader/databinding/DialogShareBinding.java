/*
 * Binds the dialog_share layout's views into typed final fields, so callers reach the platform
 * grid, the heading text and the divider without repeated lookups. Both inflate overloads inflate
 * the layout and pass its root to bind, which checks each required child by id before building the
 * instance. bind also works on a view inflated elsewhere.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GridView gvSharePlatform;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final TextView tvShareTo;

  @NonNull
  public final View vLine;

  private DialogShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull GridView gvSharePlatform, @NonNull ConstraintLayout llContent,
      @NonNull TextView tvShareTo, @NonNull View vLine) {
    this.rootView = rootView;
    this.gvSharePlatform = gvSharePlatform;
    this.llContent = llContent;
    this.tvShareTo = tvShareTo;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here and attaching happens below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.gv_share_platform;
      GridView gvSharePlatform = ViewBindings.findChildViewById(rootView, id);
      if (gvSharePlatform == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, before tv_share_to
      // is searched.
      ConstraintLayout llContent = (ConstraintLayout) rootView;

      id = R.id.tv_share_to;
      TextView tvShareTo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTo == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogShareBinding((ConstraintLayout) rootView, gvSharePlatform, llContent,
          tvShareTo, vLine);
    }
    // Only the first missing id in lookup order is named: with tv_share_to absent, v_line is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
