/*
 * Binds the activity_balance_history layout, whose root is a LinearLayout, to typed fields. The
 * flow matches the other bindings: inflate inflates without attaching, adds the root to parent if
 * asked, and calls bind. bind resolves each id in order and throws a NullPointerException naming
 * the first missing view. The include_empty child is not kept as a raw view; it is wrapped in its
 * own LayoutEmptyBinding.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;
import com.teltavik.bookreader.widget.ToLoginView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityBalanceHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutEmptyBinding includeEmpty;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ToLoginView tlv;

  @NonNull
  public final TitleView tvTitle;

  private ActivityBalanceHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutEmptyBinding includeEmpty, @NonNull SmartRefreshLayout refresh,
      @NonNull RecyclerView rvContent, @NonNull ToLoginView tlv, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.refresh = refresh;
    this.rvContent = rvContent;
    this.tlv = tlv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and attaching is done by addView below. A null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_balance_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalanceHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_empty;
      // The included view is fetched as a plain View, because its typed wrapper comes from
      // LayoutEmptyBinding.bind on the next line. That call runs before refresh and the later ids
      // are checked.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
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

      id = R.id.tv_title;
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after the include and all four remaining lookups succeed.
      return new ActivityBalanceHistoryBinding((LinearLayout) rootView, binding_includeEmpty,
          refresh, rvContent, tlv, tvTitle);
    }
    // id still holds the id whose lookup returned null, so the message names that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
