/*
 * Wraps the item_tag_list layout, whose root view is itself the RecyclerView, so the binding holds
 * one view under two fields; inflate builds the tree and bind casts and wraps it.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.teltavik.bookreader.R;

public final class ItemTagListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView tagRecyclerview;

  private ItemTagListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView tagRecyclerview) {
    this.rootView = rootView;
    this.tagRecyclerview = tagRecyclerview;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout params; the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the list itself, so tagRecyclerview and
    // rootView end up as the same object; a root of another type fails this cast.
    RecyclerView tagRecyclerview = (RecyclerView) rootView;

    return new ItemTagListBinding((RecyclerView) rootView, tagRecyclerview);
  }
}
