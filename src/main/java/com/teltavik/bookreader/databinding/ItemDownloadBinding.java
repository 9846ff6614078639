/*
 * Exposes the eight views of the item_download layout, a RelativeLayout holding three image views,
 * a progress bar and four text views, as typed fields of one object. inflate builds the layout,
 * optionally adds it to a parent, and delegates to bind. bind looks up each child by ID in a fixed
 * order. It either returns a fully populated binding or throws an error naming the first ID it
 * could not find, so callers never receive a half-bound instance.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

/**
 * All fields are final and assigned only by the private constructor, so every instance comes from
 * bind.
 */
public final class ItemDownloadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final ImageView ivDownloadFinish;

  @NonNull
  public final ImageView ivDownloadIc;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvDownloadTitle;

  @NonNull
  public final TextView tvDownloadUnlock;

  @NonNull
  public final TextView tvPayCount;

  private ItemDownloadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCoin,
      @NonNull ImageView ivDownloadFinish, @NonNull ImageView ivDownloadIc,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvDownloadProgress,
      @NonNull TextView tvDownloadTitle, @NonNull TextView tvDownloadUnlock,
      @NonNull TextView tvPayCount) {
    this.rootView = rootView;
    this.ivCoin = ivCoin;
    this.ivDownloadFinish = ivDownloadFinish;
    this.ivDownloadIc = ivDownloadIc;
    this.pbDownload = pbDownload;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvDownloadTitle = tvDownloadTitle;
    this.tvDownloadUnlock = tvDownloadUnlock;
    this.tvPayCount = tvPayCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout parameters here; attaching is left to the addView call,
    // which runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id pointing at the missing view.
    // For example, if only tv_download_title is absent, the six earlier lookups succeed and the
    // message names tv_download_title.
    missingId: {
      id = R.id.iv_coin;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.iv_download_finish;
      ImageView ivDownloadFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadFinish == null) {
        break missingId;
      }

      id = R.id.iv_download_ic;
      ImageView ivDownloadIc = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIc == null) {
        break missingId;
      }

      id = R.id.pb_download;
      // findChildViewById is generic, so the cast to ProgressBar happens at this assignment; a
      // view of another type carrying this ID fails with ClassCastException rather than the
      // missing-view error.
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      id = R.id.tv_download_title;
      TextView tvDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle == null) {
        break missingId;
      }

      id = R.id.tv_download_unlock;
      TextView tvDownloadUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadUnlock == null) {
        break missingId;
      }

      id = R.id.tv_pay_count;
      TextView tvPayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCount == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null. The root must be a RelativeLayout or
      // the cast throws.
      return new ItemDownloadBinding((RelativeLayout) rootView, ivCoin, ivDownloadFinish,
          ivDownloadIc, pbDownload, tvDownloadProgress, tvDownloadTitle, tvDownloadUnlock,
          tvPayCount);
    }
    // Resolves the numeric ID to its resource name so the thrown message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
