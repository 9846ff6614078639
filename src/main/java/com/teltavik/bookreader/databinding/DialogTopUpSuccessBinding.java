/*
 * Binds the dialog_top_up_success layout, whose FrameLayout root holds one TopUpSuccessView, into
 * a typed final field. The inflate overloads inflate the layout and pass the root to bind. With a
 * single child there is no labelled block, so bind checks the one id and throws at once if it is
 * absent.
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
import com.teltavik.bookreader.widget.TopUpSuccessView;

public final class DialogTopUpSuccessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TopUpSuccessView tusv;

  private DialogTopUpSuccessBinding(@NonNull FrameLayout rootView,
      @NonNull TopUpSuccessView tusv) {
    this.rootView = rootView;
    this.tusv = tusv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTopUpSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopUpSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_top_up_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTopUpSuccessBinding bind(@NonNull View rootView) {
    int id = R.id.tusv;
    TopUpSuccessView tusv = ViewBindings.findChildViewById(rootView, id);
    if (tusv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root is cast to FrameLayout, so any other root type throws ClassCastException.
    return new DialogTopUpSuccessBinding((FrameLayout) rootView, tusv);
  }
}
