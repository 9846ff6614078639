/*
 * Binds the code-entry layout, activity_send_code_common, under a ConstraintLayout root. inflate
 * builds the tree and passes it to bind. bind fetches nine descendants by id into final fields: a
 * custom MobileVerifyView, seven TextViews and a TitleView. The first id that is not found aborts
 * bind with a NullPointerException naming that id, so bind returns only fully populated instances.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;
import com.teltavik.bookreader.widget.code.MobileVerifyView;

public final class ActivitySendCodeCommonBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Custom view from the app's widget.code package. bind returns it already typed, so callers need
   * no cast.
   */
  @NonNull
  public final MobileVerifyView mvvCode;

  @NonNull
  public final TextView tvCountDownValue;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailTip;

  @NonNull
  public final TextView tvEmailTipTime;

  @NonNull
  public final TextView tvEmailTipTitle;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TitleView tvTitle;

  /**
   * Private; bind is the only path to an instance, and it passes only non-null views.
   */
  private ActivitySendCodeCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull MobileVerifyView mvvCode, @NonNull TextView tvCountDownValue,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailTip, @NonNull TextView tvEmailTipTime,
      @NonNull TextView tvEmailTipTitle, @NonNull TextView tvResend, @NonNull TextView tvTip,
      @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.mvvCode = mvvCode;
    this.tvCountDownValue = tvCountDownValue;
    this.tvEmail = tvEmail;
    this.tvEmailTip = tvEmailTip;
    this.tvEmailTipTime = tvEmailTipTime;
    this.tvEmailTipTitle = tvEmailTipTitle;
    this.tvResend = tvResend;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendCodeCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendCodeCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching, when requested, happens separately
    // below.
    View root = inflater.inflate(R.layout.activity_send_code_common, parent, false);
    // Requires a non-null parent whenever attachToParent is true; a null parent makes addView
    // throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendCodeCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out with id still set to the failing id. For example, if mvv_code
    // and tv_count_down_value are found but tv_email is not, id is R.id.tv_email when the break
    // runs, and that is the id reported.
    missingId: {
      id = R.id.mvv_code;
      MobileVerifyView mvvCode = ViewBindings.findChildViewById(rootView, id);
      if (mvvCode == null) {
        break missingId;
      }

      id = R.id.tv_count_down_value;
      TextView tvCountDownValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownValue == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_tip;
      TextView tvEmailTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTip == null) {
        break missingId;
      }

      id = R.id.tv_email_tip_time;
      TextView tvEmailTipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTipTime == null) {
        break missingId;
      }

      id = R.id.tv_email_tip_title;
      TextView tvEmailTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivitySendCodeCommonBinding((ConstraintLayout) rootView, mvvCode,
          tvCountDownValue, tvEmail, tvEmailTip, tvEmailTipTime, tvEmailTipTitle, tvResend, tvTip,
          tvTitle);
    }
    // Converts the failing numeric id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
