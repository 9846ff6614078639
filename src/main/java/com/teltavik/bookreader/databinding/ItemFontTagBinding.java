/*
 * Wraps the item_font_tag layout, whose root is a lone TextView, so fontTxt and the root are the
 * same view. inflate builds it, optionally adds it to a parent, and hands it to bind, which only
 * checks for null and casts.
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

public final class ItemFontTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView fontTxt;

  private ItemFontTagBinding(@NonNull TextView rootView, @NonNull TextView fontTxt) {
    this.rootView = rootView;
    this.fontTxt = fontTxt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_font_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontTagBinding bind(@NonNull View rootView) {
    // A cast of null would succeed, so without this check a null root would yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView fontTxt = (TextView) rootView;

    return new ItemFontTagBinding((TextView) rootView, fontTxt);
  }
}
