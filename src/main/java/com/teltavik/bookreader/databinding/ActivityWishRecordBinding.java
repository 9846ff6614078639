/*
 * Binds activity_wish_record: a LinearLayout root with a title bar, a refresh container, a
 * RecyclerView, and an included layout exposed as its own LayoutEmptyBinding. inflate builds the
 * tree and calls bind. bind looks the four IDs up in the order written, then either returns the
 * holder or throws NullPointerException naming the first one missing.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWishRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding object, not a view; the included layout's children are reached through it.
   */
  @NonNull
  public final LayoutEmptyBinding includeEmpty;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TitleView tvTitle;

  private ActivityWishRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutEmptyBinding includeEmpty, @NonNull SmartRefreshLayout refresh,
      @NonNull RecyclerView rvContent, @NonNull TitleView tvTitle) {
    this.rootView = rootView;
    this.includeEmpty = includeEmpty;
    this.refresh = refresh;
    this.rvContent = rvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWishRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns this layout's root and not the parent,
    // which is what bind expects. The parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_wish_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWishRecordBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      id = R.id.include_empty;
      // Found as a plain View first. Only once it exists is it handed to LayoutEmptyBinding.bind,
      // which would otherwise receive null.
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

      id = R.id.tv_title;
      TitleView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityWishRecordBinding((LinearLayout) rootView, binding_includeEmpty, refresh,
          rvContent, tvTitle);
    }
    // For example, with include_empty and refresh found but rv_content absent, id is
    // R.id.rv_content here and the message reports that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
