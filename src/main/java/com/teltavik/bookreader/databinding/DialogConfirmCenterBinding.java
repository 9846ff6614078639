/*
 * Binds the dialog_confirm_center layout, a FrameLayout that wraps one included layout with ID
 * included. bind finds that view, binds it with DialogConfirmBinding.bind and stores the result,
 * so the confirm controls are reached through the included field. A missing included view ends in
 * a NullPointerException naming its ID.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class DialogConfirmCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included layout; the wrapper stores no other child views.
   */
  @NonNull
  public final DialogConfirmBinding included;

  private DialogConfirmCenterBinding(@NonNull FrameLayout rootView,
      @NonNull DialogConfirmBinding included) {
    this.rootView = rootView;
    this.included = included;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_confirm_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.included;
      View included = ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates directly, bypassing the missingId message
      // below.
      DialogConfirmBinding binding_included = DialogConfirmBinding.bind(included);

      return new DialogConfirmCenterBinding((FrameLayout) rootView, binding_included);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
