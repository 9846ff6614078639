/*
 * Binds layout_book_list_recommend, a ConstraintLayout root holding a FlowTextView from the app's
 * widget package, two image views and four TextViews. inflate builds the tree and bind looks up
 * the seven children by id in a fixed order, storing each in a public final field beside the root.
 * The first child that is absent ends bind with a NullPointerException naming that id, so no
 * instance has a null field. getRoot returns the same view that was passed to bind.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.FlowTextView;

public final class LayoutBookListRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's FlowTextView, so the view under ftv_labels must be that class or bind
   * throws ClassCastException.
   */
  @NonNull
  public final FlowTextView ftvLabels;

  @NonNull
  public final ImageView ivBookDetail;

  /**
   * A Material ShapeableImageView, unlike ivBookDetail, which is a plain ImageView.
   */
  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final TextView tvBookName;

  /**
   * tvLabel1, tvLabel2 and tvLabel3 are three separate TextViews bound from tv_label_1, tv_label_2
   * and tv_label_3 in that order.
   */
  @NonNull
  public final TextView tvLabel1;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final TextView tvLabel3;

  private LayoutBookListRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowTextView ftvLabels, @NonNull ImageView ivBookDetail,
      @NonNull ShapeableImageView ivCover, @NonNull TextView tvBookName,
      @NonNull TextView tvLabel1, @NonNull TextView tvLabel2, @NonNull TextView tvLabel3) {
    this.rootView = rootView;
    this.ftvLabels = ftvLabels;
    this.ivBookDetail = ivBookDetail;
    this.ivCover = ivCover;
    this.tvBookName = tvBookName;
    this.tvLabel1 = tvLabel1;
    this.tvLabel2 = tvLabel2;
    this.tvLabel3 = tvLabel3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookListRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookListRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false keeps the return value as the layout root, which is what bind needs to find the
    // children under it.
    View root = inflater.inflate(R.layout.layout_book_list_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookListRecommendBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // Order is ftv_labels, iv_book_detail, iv_cover, tv_book_name, tv_label_1, tv_label_2,
    // tv_label_3. If only tv_label_2 is absent, the six lookups before it succeed, the break
    // leaves id at R.id.tv_label_2, and tv_label_3 is never searched.
    missingId: {
      id = R.id.ftv_labels;
      FlowTextView ftvLabels = ViewBindings.findChildViewById(rootView, id);
      if (ftvLabels == null) {
        break missingId;
      }

      id = R.id.iv_book_detail;
      ImageView ivBookDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetail == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // R.id.tv_book_name is shared with ItemWishRecordBinding; this lookup only searches from
      // this rootView.
      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_label_1;
      TextView tvLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel1 == null) {
        break missingId;
      }

      id = R.id.tv_label_2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.tv_label_3;
      TextView tvLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel3 == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root runs only after all seven children have been found.
      return new LayoutBookListRecommendBinding((ConstraintLayout) rootView, ftvLabels, ivBookDetail,
          ivCover, tvBookName, tvLabel1, tvLabel2, tvLabel3);
    }
    // The numeric id that failed is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
