/*
 * Wraps the item_search_history_list layout, whose root is itself a TextView. For that reason bind
 * does no child lookups, and getRoot and searchHistoryTxt return the same view object.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.teltavik.bookreader.R;

public final class ItemSearchHistoryListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView searchHistoryTxt;

  private ItemSearchHistoryListBinding(@NonNull TextView rootView,
      @NonNull TextView searchHistoryTxt) {
    this.rootView = rootView;
    this.searchHistoryTxt = searchHistoryTxt;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_history_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryListBinding bind(@NonNull View rootView) {
    // Without this check, a null root would pass the casts below silently and produce a binding
    // whose fields are both null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root must be a TextView or a subclass of it; any other view fails this cast
    // with a ClassCastException.
    TextView searchHistoryTxt = (TextView) rootView;

    return new ItemSearchHistoryListBinding((TextView) rootView, searchHistoryTxt);
  }
}
