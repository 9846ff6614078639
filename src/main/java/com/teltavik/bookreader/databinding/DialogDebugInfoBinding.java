/*
 * Binds the dialog_debug_info layout, whose root must be a FrameLayout, to four TextView fields.
 * Both inflate overloads build the view and hand it to bind. bind looks up each child by id in a
 * fixed order and either returns the binding or throws, naming the first id it could not find.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class DialogDebugInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTitle;

  private DialogDebugInfoBinding(@NonNull FrameLayout rootView, @NonNull TextView tvAll,
      @NonNull TextView tvCopy, @NonNull TextView tvInfo, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvAll = tvAll;
    this.tvCopy = tvCopy;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards, so root is the
    // layout's own root view, which is what bind needs. When attachToParent is true, parent must
    // be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_debug_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugInfoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the code below can name the view
    // that was missing.
    int id;
    // Each break leaves this labeled block, skipping the return and falling through to the
    // exception.
    missingId: {
      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Unlike the other three, this id comes from a different package's R class.
      id = com.novel1001.reader.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a FrameLayout.
      return new DialogDebugInfoBinding((FrameLayout) rootView, tvAll, tvCopy, tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
