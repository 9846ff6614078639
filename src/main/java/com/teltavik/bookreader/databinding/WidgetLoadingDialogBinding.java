/*
 * Binds a LinearLayout-rooted layout holding a message TextView and a ProgressBar. Views are
 * inflated detached, optionally added to a parent, then passed to bind, which requires both
 * children.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class WidgetLoadingDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView msg;

  @NonNull
  public final ProgressBar pbLoad;

  private WidgetLoadingDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView msg,
      @NonNull ProgressBar pbLoad) {
    this.rootView = rootView;
    this.msg = msg;
    this.pbLoad = pbLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the LinearLayout rather than the parent; parent
    // may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.widget_loading_dialog, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, where a null parent raises a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLoadingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // msg is checked before pb_load; if both are missing the message names msg.
      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.pb_load;
      ProgressBar pbLoad = ViewBindings.findChildViewById(rootView, id);
      if (pbLoad == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout.
      return new WidgetLoadingDialogBinding((LinearLayout) rootView, msg, pbLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
