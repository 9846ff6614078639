/*
 * Binds the fragment_book_list_content layout, a FrameLayout root holding an ErrorView, an
 * empty-state container, a RecyclerView and a SmartRefreshLayout, to typed fields. inflate loads
 * the layout and passes it to bind, which looks up each child by ID and throws on the first absent
 * one. The no_data_ll child is not stored as a view: it is wrapped in its own LayoutEmptyBinding,
 * so its children are reached through that nested binding.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.ErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentBookListContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FrameLayout flEmpty;

  /**
   * A nested binding rather than a view; the included layout's root is available through its
   * getRoot.
   */
  @NonNull
  public final LayoutEmptyBinding noDataLl;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SmartRefreshLayout refresh;

  private FragmentBookListContentBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorView errorView, @NonNull FrameLayout flEmpty,
      @NonNull LayoutEmptyBinding noDataLl, @NonNull RecyclerView recyclerview,
      @NonNull SmartRefreshLayout refresh) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.flEmpty = flEmpty;
    this.noDataLl = noDataLl;
    this.recyclerview = recyclerview;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookListContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from its layout_ attributes, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookListContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root is returned, not the parent; a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_book_list_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookListContentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first miss, id holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.no_data_ll;
      // Found as a plain View because only its presence is checked here; the nested bind below
      // resolves its children.
      View noDataLl = ViewBindings.findChildViewById(rootView, id);
      if (noDataLl == null) {
        break missingId;
      }
      // Runs before the recyclerview and refresh lookups, so any failure inside the nested bind
      // happens before those IDs are checked.
      LayoutEmptyBinding binding_noDataLl = LayoutEmptyBinding.bind(noDataLl);

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      return new FragmentBookListContentBinding((FrameLayout) rootView, errorView, flEmpty,
          binding_noDataLl, recyclerview, refresh);
    }
    // Reached only through a break, so id holds the ID of the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
