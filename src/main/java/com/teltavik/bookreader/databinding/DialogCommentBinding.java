/*
 * Binds the dialog_comment layout: a FrameLayout root and twelve descendants found by ID, among
 * them a content container, a refresh layout, a RecyclerView, an ErrorView and a group of three
 * views whose IDs begin with layout_not_have_comment. inflate builds a detached tree, optionally
 * adds it to a parent and passes it to bind. bind looks up every view in a fixed order and stops
 * at the first one missing. Only a complete set reaches the private constructor, so all fields are
 * non-null and never reassigned.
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
import com.teltavik.bookreader.widget.ErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class DialogCommentBinding implements ViewBinding {
  /**
   * Unlike the other views here, the root is a FrameLayout, and getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final SmartRefreshLayout commentRefreshLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ImageView ivCloseChapter;

  @NonNull
  public final ConstraintLayout layoutNotHaveComment;

  @NonNull
  public final ImageView layoutNotHaveCommentImg;

  @NonNull
  public final TextView layoutNotHaveCommentTip;

  @NonNull
  public final RecyclerView rvChapterComment;

  @NonNull
  public final TextView tvChapterCommentTitle;

  /**
   * Declared as a TextView, so bind fails with ClassCastException if the view under v_bg is some
   * other class.
   */
  @NonNull
  public final TextView vBg;

  /**
   * Private; bind is the only caller, so the thirteen references always come from one checked view
   * tree.
   */
  private DialogCommentBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clContent,
      @NonNull SmartRefreshLayout commentRefreshLayout, @NonNull View divider,
      @NonNull View dividerTwo, @NonNull ErrorView errorView, @NonNull ImageView ivCloseChapter,
      @NonNull ConstraintLayout layoutNotHaveComment, @NonNull ImageView layoutNotHaveCommentImg,
      @NonNull TextView layoutNotHaveCommentTip, @NonNull RecyclerView rvChapterComment,
      @NonNull TextView tvChapterCommentTitle, @NonNull TextView vBg) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.commentRefreshLayout = commentRefreshLayout;
    this.divider = divider;
    this.dividerTwo = dividerTwo;
    this.errorView = errorView;
    this.ivCloseChapter = ivCloseChapter;
    this.layoutNotHaveComment = layoutNotHaveComment;
    this.layoutNotHaveCommentImg = layoutNotHaveCommentImg;
    this.layoutNotHaveCommentTip = layoutNotHaveCommentTip;
    this.rvChapterComment = rvChapterComment;
    this.tvChapterCommentTitle = tvChapterCommentTitle;
    this.vBg = vBg;
  }

  /**
   * Narrows the return type to FrameLayout so the root can be used without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false. The caller is responsible for adding
    // getRoot() to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own FrameLayout, which bind
    // expects. parent only contributes layout params.
    View root = inflater.inflate(R.layout.dialog_comment, parent, false);
    // Attaching is done by hand; a null parent with attachToParent true throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that was absent.
      // cl_content is checked first, so if it is absent it is reported ahead of any later missing
      // ID.
      id = R.id.cl_content;
      // Searches the children of rootView and their subtrees, not the root itself. If an ID occurs
      // more than once, the match in the earliest child subtree is returned.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.comment_refresh_layout;
      SmartRefreshLayout commentRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentRefreshLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.error_view;
      // The result is cast to ErrorView on assignment, so a different view class under error_view
      // throws ClassCastException rather than reaching the break.
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_close_chapter;
      ImageView ivCloseChapter = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseChapter == null) {
        break missingId;
      }

      id = R.id.layout_not_have_comment;
      ConstraintLayout layoutNotHaveComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotHaveComment == null) {
        break missingId;
      }

      // Found from the root, not from inside layoutNotHaveComment, so this lookup does not depend
      // on where the view sits beneath the root.
      id = R.id.layout_not_have_comment_img;
      ImageView layoutNotHaveCommentImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotHaveCommentImg == null) {
        break missingId;
      }

      id = R.id.layout_not_have_comment_tip;
      TextView layoutNotHaveCommentTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotHaveCommentTip == null) {
        break missingId;
      }

      id = R.id.rv_chapter_comment;
      RecyclerView rvChapterComment = ViewBindings.findChildViewById(rootView, id);
      if (rvChapterComment == null) {
        break missingId;
      }

      id = R.id.tv_chapter_comment_title;
      TextView tvChapterCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterCommentTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      // Only a TextView can satisfy this assignment; see the vBg field.
      TextView vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Runs after all twelve lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogCommentBinding((FrameLayout) rootView, clContent, commentRefreshLayout,
          divider, dividerTwo, errorView, ivCloseChapter, layoutNotHaveComment,
          layoutNotHaveCommentImg, layoutNotHaveCommentTip, rvChapterComment,
          tvChapterCommentTitle, vBg);
    }
    // Reached only by a break. The saved ID is rendered as its resource name, so a missing
    // rv_chapter_comment gives a message ending in id/rv_chapter_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
