/*
 * Binds the item_share layout's image and label into final fields under a RelativeLayout root.
 * Both inflate overloads inflate the layout and pass its root to bind. bind finds the two children
 * by id, then casts the root to RelativeLayout. The first child that is not found ends bind with a
 * NullPointerException naming its id.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ItemShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvShareName;

  private ItemShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivShare,
      @NonNull TextView tvShareName) {
    this.rootView = rootView;
    this.ivShare = ivShare;
    this.tvShareName = tvShareName;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root matching LayoutParams. attachToRoot is false so inflate returns
    // this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.item_share, parent, false);
    if (attachToParent) {
      // Only runs when attachToParent is true, so parent must be non-null then.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // iv_share is checked before tv_share_name. If both are missing, the break fires on the first,
    // so the message names only iv_share.
    missingId: {
      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tv_share_name;
      TextView tvShareName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareName == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout or a subclass of it.
      return new ItemShareBinding((RelativeLayout) rootView, ivShare, tvShareName);
    }
    // Converts the id left set at the break into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
