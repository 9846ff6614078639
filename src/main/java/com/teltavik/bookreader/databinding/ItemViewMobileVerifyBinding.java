/*
 * Binds item_view_mobile_verify, a RelativeLayout root holding one TextView and two plain Views.
 * inflate produces the tree and bind looks up tv_number, view_cursor and view_indicator in that
 * order, keeping them beside the root. The first absent child makes bind throw a
 * NullPointerException with that id's name.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ItemViewMobileVerifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvNumber;

  /**
   * Typed only as View, so any view class carrying the view_cursor id is accepted without a cast
   * failure.
   */
  @NonNull
  public final View viewCursor;

  /**
   * Also a plain View, so only presence is checked for view_indicator, never its class.
   */
  @NonNull
  public final View viewIndicator;

  private ItemViewMobileVerifyBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvNumber,
      @NonNull View viewCursor, @NonNull View viewIndicator) {
    this.rootView = rootView;
    this.tvNumber = tvNumber;
    this.viewCursor = viewCursor;
    this.viewIndicator = viewIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewMobileVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewMobileVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A false third argument keeps the inflater from attaching, so the returned view is the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.item_view_mobile_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewMobileVerifyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // If tv_number is found but view_cursor is not, id still holds R.id.view_cursor at the break,
    // and view_indicator is never looked up.
    missingId: {
      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.view_cursor;
      View viewCursor = ViewBindings.findChildViewById(rootView, id);
      if (viewCursor == null) {
        break missingId;
      }

      id = R.id.view_indicator;
      View viewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewIndicator == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; that cast runs only once all three children are found.
      return new ItemViewMobileVerifyBinding((RelativeLayout) rootView, tvNumber, viewCursor,
          viewIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
