/*
 * Wraps the dialog_reader_end_recommend layout in typed references to its root and thirteen named
 * descendant views, so callers reach each view through a field instead of looking it up again.
 * Instances come only from the two inflate overloads or from bind, and both inflate paths end in
 * bind. bind resolves every id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. The root also serves as the clContent field, so the layout's top
 * element must be a ConstraintLayout. Every field is final and points into the one view tree held
 * by rootView.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.bookreader.R;

public final class DialogReaderEndRecommendBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind takes it from the root itself instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llSwipeUp1;

  @NonNull
  public final LinearLayout llSwipeUp2;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvCoverBookInfo;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvSynopsis;

  @NonNull
  public final TextView tvSynopsisContent;

  @NonNull
  public final TextView tvViewMore;

  /**
   * Private, so the only way to get an instance is through bind, which passes a value only after
   * its lookup returned non-null.
   */
  private DialogReaderEndRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivCover, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llSwipeUp1, @NonNull LinearLayout llSwipeUp2,
      @NonNull NestedScrollView nsvContent, @NonNull TextView tvAuthor, @NonNull TextView tvBookName,
      @NonNull TextView tvCoverBookInfo, @NonNull TextView tvExit, @NonNull TextView tvSynopsis,
      @NonNull TextView tvSynopsisContent, @NonNull TextView tvViewMore) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.llBtn = llBtn;
    this.llSwipeUp1 = llSwipeUp1;
    this.llSwipeUp2 = llSwipeUp2;
    this.nsvContent = nsvContent;
    this.tvAuthor = tvAuthor;
    this.tvBookName = tvBookName;
    this.tvCoverBookInfo = tvCoverBookInfo;
    this.tvExit = tvExit;
    this.tvSynopsis = tvSynopsis;
    this.tvSynopsisContent = tvSynopsisContent;
    this.tvViewMore = tvViewMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReaderEndRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout_ attributes are not turned into
    // LayoutParams until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReaderEndRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root and not the parent;
    // passing parent still lets the root get matching LayoutParams, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.dialog_reader_end_recommend, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReaderEndRecommendBinding bind(@NonNull View rootView) {
    // Written before each lookup, so after any break it still holds the id of the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; a successful
    // run never leaves it normally, because the block ends in a return.
    missingId: {
      // If the inflated root is not a ConstraintLayout, this cast throws ClassCastException before
      // any child lookup happens.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      // findChildViewById searches the root's descendants and returns null when none carries the
      // id; assigning to a typed local casts the result, so a view with this id but the wrong
      // class fails with ClassCastException, not the missing-id error.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      // Both swipe-up containers are required. Lookups run in this fixed order, so when several
      // views are absent only the first one reached is reported.
      id = R.id.ll_swipe_up_1;
      LinearLayout llSwipeUp1 = ViewBindings.findChildViewById(rootView, id);
      if (llSwipeUp1 == null) {
        break missingId;
      }

      id = R.id.ll_swipe_up_2;
      LinearLayout llSwipeUp2 = ViewBindings.findChildViewById(rootView, id);
      if (llSwipeUp2 == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_cover_book_info;
      TextView tvCoverBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCoverBookInfo == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      id = R.id.tv_synopsis;
      TextView tvSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.tv_synopsis_content;
      TextView tvSynopsisContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsisContent == null) {
        break missingId;
      }

      id = R.id.tv_view_more;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and clContent receive the same
      // object.
      return new DialogReaderEndRecommendBinding((ConstraintLayout) rootView, clContent, ivClose,
          ivCover, llBtn, llSwipeUp1, llSwipeUp2, nsvContent, tvAuthor, tvBookName, tvCoverBookInfo,
          tvExit, tvSynopsis, tvSynopsisContent, tvViewMore);
    }
    // getResourceName gives the package:id/name form. For example, a layout lacking tv_author
    // reaches here with id set to R.id.tv_author and yields a message ending in ":id/tv_author".
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so callers need not catch it; it signals that the layout and
    // this binding do not agree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
