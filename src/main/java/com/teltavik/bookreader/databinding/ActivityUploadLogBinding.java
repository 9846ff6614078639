/*
 * Gives typed, non-null access to the four child views of the activity_upload_log layout, which
 * has a LinearLayout root. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each required ID in a fixed order and then builds the holder, or throws an exception
 * naming the first ID it could not find. The holder keeps no state beyond the final view
 * references, which are set once in the constructor.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;

public final class ActivityUploadLogBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts it to LinearLayout, so a root of another type fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TitleView tvTitle;

  @NonNull
  public final TextView tvTxt;

  private ActivityUploadLogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDone,
      @NonNull TextView tvMsg, @NonNull TitleView tvTitle, @NonNull TextView tvTxt) {
    this.rootView = rootView;
    this.tvDone = tvDone;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.tvTxt = tvTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params, and attaching
    // is left to the next step. attachToRoot stays false, so the returned view is this layout's
    // root and not the parent. attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_upload_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadLogBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      id = R.id.tv_done;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_txt;
      TextView tvTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvTxt == null) {
        break missingId;
      }

      return new ActivityUploadLogBinding((LinearLayout) rootView, tvDone, tvMsg, tvTitle, tvTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
