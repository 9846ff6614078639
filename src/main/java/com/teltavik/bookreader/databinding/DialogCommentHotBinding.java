/*
 * Wraps the dialog_comment_hot layout: inflate reads the layout and hands its root to bind, which
 * finds the five child views by ID, checks that each one exists and stores them in final fields,
 * so callers reach them without further lookups. The root must be a FrameLayout. A missing child
 * stops binding with a NullPointerException naming that child's ID, so the layout and these fields
 * have to change together.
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

import com.teltavik.bookreader.R;

public final class DialogCommentHotBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it as the view to display.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvChapterComment;

  @NonNull
  public final TextView tvTitle;

  private DialogCommentHotBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull View divider, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvChapterComment, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.divider = divider;
    this.ivClose = ivClose;
    this.rvChapterComment = rvChapterComment;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here. Attaching happens below, and then parent must not be null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_comment_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentHotBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any failed lookup jump to the single error path. id always holds the
    // ID looked up last, so after a break it names the missing view: a layout without iv_close
    // exits at that check, and the message ends in id/iv_close.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_chapter_comment;
      RecyclerView rvChapterComment = ViewBindings.findChildViewById(rootView, id);
      if (rvChapterComment == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout, even when
      // every child was found.
      return new DialogCommentHotBinding((FrameLayout) rootView, clContent, divider, ivClose,
          rvChapterComment, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
