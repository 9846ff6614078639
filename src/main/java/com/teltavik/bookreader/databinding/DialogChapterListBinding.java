/*
 * Gives typed access to the nine views of the dialog_chapter_list layout, whose root is a
 * ConstraintLayout. Both inflate methods turn the layout into a view tree and pass its root to
 * bind. bind finds each child by ID and calls the private constructor only once every lookup has
 * succeeded. As a result, each instance holds non-null references that stay fixed for its
 * lifetime.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TextProgress;

public final class DialogChapterListBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; outside code reaches it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FrameLayout flDownload;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final RecyclerView rvChapter;

  @NonNull
  public final TextProgress tpDownload;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private DialogChapterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTop, @NonNull FrameLayout flDownload, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivCover, @NonNull RecyclerView rvChapter,
      @NonNull TextProgress tpDownload, @NonNull TextView tvAuthor, @NonNull TextView tvTitle,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.flDownload = flDownload;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.rvChapter = rvChapter;
    this.tpDownload = tpDownload;
    this.tvAuthor = tvAuthor;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere, so
    // the caller must add getRoot() to a window or view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attachToParent is true, so parent only supplies layout
    // params. Attaching is done explicitly below. A true flag with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChapterListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that, when a break leaves the block, it still names the
      // view that was not found. Lookups run in this order, so the first absent ID in this
      // sequence is the one reported.
      id = R.id.cl_top;
      // Searches the views beneath rootView, not rootView itself, and yields null when none has
      // this ID.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.fl_download;
      FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
      if (flDownload == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rv_chapter;
      RecyclerView rvChapter = ViewBindings.findChildViewById(rootView, id);
      if (rvChapter == null) {
        break missingId;
      }

      id = R.id.tp_download;
      TextProgress tpDownload = ViewBindings.findChildViewById(rootView, id);
      if (tpDownload == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root cast runs only after all nine lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new DialogChapterListBinding((ConstraintLayout) rootView, clTop, flDownload, ivClose,
          ivCover, rvChapter, tpDownload, tvAuthor, tvTitle, vLine);
    }
    // Reached only through a break. getResourceName turns the int into a package:type/entry name,
    // so a missing rv_chapter gives a message ending in id/rv_chapter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
