/*
 * Holds typed references to the views of the activity_usage_history layout: a refresh container, a
 * RecyclerView, a tip text, a title bar, a login view, and an included layout wrapped in its own
 * binding. Callers get an instance from inflate, which creates the tree and passes it to bind, or
 * they call bind directly on a tree they already have. bind resolves the six IDs in the order
 * written and stops at the first one that is absent.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;
import com.teltavik.bookreader.widget.ToLoginView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityUsageHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a raw view, so callers reach the included layout's views through
   * it.
   */
  @NonNull
  public final LayoutEmptyBinding includeEmpty;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ToLoginView tlv;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TitleView tvTitle;

  private ActivityUsageHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutEmptyBinding includeEmpty, @NonNull SmartRefreshLayout refresh,
      @NonNull RecyclerView rvContent, @NonNull ToLoginView tlv, @NonNull TextView tvTip,
      @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.refresh = refresh;
    this.rvContent = rvContent;
    this.tlv = tlv;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsageHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root's layout_ attributes. Use
    // the three-argument form when the view will be placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsageHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_usage_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsageHistoryBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // Only the included root is found here; binding its children is left to
      // LayoutEmptyBinding.bind. Any exception it throws ends this method before refresh and the
      // later IDs are checked.
      LayoutEmptyBinding binding_includeEmpty = LayoutEmptyBinding.bind(includeEmpty);

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tlv;
      ToLoginView tlv = ViewBindings.findChildViewById(rootView, id);
      if (tlv == null) {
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

      return new ActivityUsageHistoryBinding((LinearLayout) rootView, binding_includeEmpty, refresh,
          rvContent, tlv, tvTip, tvTitle);
    }
    // id still holds the last ID tried, which is the one that came back null. getResourceName
    // turns it into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
