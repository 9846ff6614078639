/*
 * Binds the activity_preference layout to three typed child views plus its ConstraintLayout root.
 * inflate creates the layout and hands the root to bind. bind looks up iv_teenager, tv_teenager
 * and tv_title in that order, then either returns a complete binding or throws, naming the first
 * id it could not find.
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
import com.teltavik.bookreader.widget.TitleView;

public final class ActivityPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTeenager;

  @NonNull
  public final TextView tvTeenager;

  @NonNull
  public final TitleView tvTitle;

  private ActivityPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTeenager, @NonNull TextView tvTeenager, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.ivTeenager = ivTeenager;
    this.tvTeenager = tvTeenager;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation; attaching happens in the addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_teenager;
      // A null result means no view under the root has this id; the break leaves id set to
      // R.id.iv_teenager for the error message.
      ImageView ivTeenager = ViewBindings.findChildViewById(rootView, id);
      if (ivTeenager == null) {
        break missingId;
      }

      id = R.id.tv_teenager;
      TextView tvTeenager = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All three lookups succeeded, so every field is non-null; the cast requires the root
      // element to be a ConstraintLayout.
      return new ActivityPreferenceBinding((ConstraintLayout) rootView, ivTeenager, tvTeenager,
          tvTitle);
    }
    // Reached only through a break; the message carries the resource name of the missing id rather
    // than its raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
