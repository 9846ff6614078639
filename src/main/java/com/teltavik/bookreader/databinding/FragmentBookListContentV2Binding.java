/*
 * Wraps an inflated fragment_book_list_content_v2 tree so its required children are reachable
 * through final fields instead of repeated lookups. Both inflate overloads build the tree and hand
 * its root to bind. bind finds each child by resource ID in a fixed order and calls the private
 * constructor only when all seven are present. Otherwise it throws a NullPointerException naming
 * the first missing ID, so a caller never gets a partly filled binding.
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

public final class FragmentBookListContentV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FrameLayout flEmpty;

  /**
   * Holds the nested binding that bind builds from the view found under no_data_ll, not that view
   * itself.
   */
  @NonNull
  public final LayoutEmptyBinding noDataLl;

  @NonNull
  public final RecyclerView rcComBook;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvStyleOneOrTwo;

  @NonNull
  public final RecyclerView rvTag;

  private FragmentBookListContentV2Binding(@NonNull FrameLayout rootView,
      @NonNull ErrorView errorView, @NonNull FrameLayout flEmpty,
      @NonNull LayoutEmptyBinding noDataLl, @NonNull RecyclerView rcComBook,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvStyleOneOrTwo,
      @NonNull RecyclerView rvTag) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.flEmpty = flEmpty;
    this.noDataLl = noDataLl;
    this.rcComBook = rcComBook;
    this.refresh = refresh;
    this.rvStyleOneOrTwo = rvStyleOneOrTwo;
    this.rvTag = rvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookListContentV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no container to produce layout
    // params and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookListContentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind needs,
    // rather than the parent; parent only supplies layout params, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_book_list_content_v2, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookListContentV2Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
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
      View noDataLl = ViewBindings.findChildViewById(rootView, id);
      if (noDataLl == null) {
        break missingId;
      }
      LayoutEmptyBinding binding_noDataLl = LayoutEmptyBinding.bind(noDataLl);

      id = R.id.rc_com_book;
      RecyclerView rcComBook = ViewBindings.findChildViewById(rootView, id);
      if (rcComBook == null) {
        break missingId;
      }

      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rv_style_one_or_two;
      RecyclerView rvStyleOneOrTwo = ViewBindings.findChildViewById(rootView, id);
      if (rvStyleOneOrTwo == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      RecyclerView rvTag = ViewBindings.findChildViewById(rootView, id);
      if (rvTag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; another root type fails here with
      // ClassCastException, after every child lookup has passed.
      return new FragmentBookListContentV2Binding((FrameLayout) rootView, errorView, flEmpty,
          binding_noDataLl, rcComBook, refresh, rvStyleOneOrTwo, rvTag);
    }
    // If both rc_com_book and rv_tag were absent, id would hold rc_com_book, since it is checked
    // first; getResourceName expands it to the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
