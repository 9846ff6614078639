/*
 * Turns dialog_delete_my_account_tip_2 into a binding that holds its root and five text views: yes
 * and no choices, a title and two tip lines. inflate creates the tree and passes it to bind, which
 * checks every view in turn and throws on the first one missing, so a binding is never partly
 * filled.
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

/**
 * Binding for dialog_delete_my_account_tip_2. The root is the full-screen FrameLayout behind the
 * card.
 */
public final class DialogDeleteMyAccountTip2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvNo;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYes;

  /**
   * Called only from bind, after all five lookups have succeeded.
   */
  private DialogDeleteMyAccountTip2Binding(@NonNull FrameLayout rootView, @NonNull TextView tvNo,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTitle,
      @NonNull TextView tvYes) {
    this.rootView = rootView;
    this.tvNo = tvNo;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTitle = tvTitle;
    this.tvYes = tvYes;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteMyAccountTip2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteMyAccountTip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This false keeps the inflater from attaching; the explicit addView below does that when
    // asked, so a null parent must come with attachToParent false.
    View root = inflater.inflate(R.layout.dialog_delete_my_account_tip_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteMyAccountTip2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Five lookups, in the order tv_no, tv_tip_1, tv_tip_2, tv_title, tv_yes; the first one
    // missing leaves id set to its own id. Example: if tv_tip_2 is absent, the first two succeed,
    // the block breaks at the third, and the message names R.id.tv_tip_2 without tv_title or
    // tv_yes being checked.
    missingId: {
      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      id = R.id.tv_tip_1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tv_tip_2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      TextView tvYes = ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for any other root type, even after every
      // lookup has passed.
      return new DialogDeleteMyAccountTip2Binding((FrameLayout) rootView, tvNo, tvTip1, tvTip2,
          tvTitle, tvYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
