/*
 * Binds the dialog_comment_reply layout, a FrameLayout root holding back and close icons,
 * dividers, an error view, a SmartRefreshLayout, a reply list and an included item layout. inflate
 * reads the layout and passes the root to bind, which looks up thirteen children by ID in field
 * order and fails on the first one absent. bind wraps the included item in its own
 * ItemChapterCommentBinding. Callers reach that item's views through replyMain and the list
 * through rvReplyComment.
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

public final class DialogCommentReplyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final View divider;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerTwo2;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final ImageView ivBackReply;

  @NonNull
  public final ImageView ivCloseReply;

  @NonNull
  public final SmartRefreshLayout replyCommentRefreshLayout;

  /**
   * Binding for the included item layout, built by ItemChapterCommentBinding.bind from the view
   * found under reply_main. Its child views are reached through this object, not through fields
   * here.
   */
  @NonNull
  public final ItemChapterCommentBinding replyMain;

  @NonNull
  public final RecyclerView rvReplyComment;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvReplyCommentTitle;

  /**
   * Typed TextView: the view with ID v_bg_reply must be a TextView, or assigning the lookup's
   * result in bind throws ClassCastException.
   */
  @NonNull
  public final TextView vBgReply;

  private DialogCommentReplyBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull View divider, @NonNull View dividerTwo,
      @NonNull View dividerTwo2, @NonNull ErrorView errorView, @NonNull ImageView ivBackReply,
      @NonNull ImageView ivCloseReply, @NonNull SmartRefreshLayout replyCommentRefreshLayout,
      @NonNull ItemChapterCommentBinding replyMain, @NonNull RecyclerView rvReplyComment,
      @NonNull TextView tvAll, @NonNull TextView tvReplyCommentTitle, @NonNull TextView vBgReply) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.divider = divider;
    this.dividerTwo = dividerTwo;
    this.dividerTwo2 = dividerTwo2;
    this.errorView = errorView;
    this.ivBackReply = ivBackReply;
    this.ivCloseReply = ivCloseReply;
    this.replyCommentRefreshLayout = replyCommentRefreshLayout;
    this.replyMain = replyMain;
    this.rvReplyComment = rvReplyComment;
    this.tvAll = tvAll;
    this.tvReplyCommentTitle = tvReplyCommentTitle;
    this.vBgReply = vBgReply;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so addView below attaches it only on request; a null parent with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.dialog_comment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommentReplyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Thirteen lookups share one exit, and whichever fails first leaves its ID in id. A layout
    // lacking error_view stops at that check and never looks for iv_back_reply or any later view.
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

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.divider_two2;
      View dividerTwo2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo2 == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_back_reply;
      ImageView ivBackReply = ViewBindings.findChildViewById(rootView, id);
      if (ivBackReply == null) {
        break missingId;
      }

      id = R.id.iv_close_reply;
      ImageView ivCloseReply = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseReply == null) {
        break missingId;
      }

      id = R.id.reply_comment_refresh_layout;
      SmartRefreshLayout replyCommentRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (replyCommentRefreshLayout == null) {
        break missingId;
      }

      id = R.id.reply_main;
      View replyMain = ViewBindings.findChildViewById(rootView, id);
      if (replyMain == null) {
        break missingId;
      }
      // Runs only after reply_main is found. Any exception this nested bind throws propagates out
      // of this method unchanged, skipping the error path below.
      ItemChapterCommentBinding binding_replyMain = ItemChapterCommentBinding.bind(replyMain);

      id = R.id.rv_reply_comment;
      RecyclerView rvReplyComment = ViewBindings.findChildViewById(rootView, id);
      if (rvReplyComment == null) {
        break missingId;
      }

      id = R.id.tv_all;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tv_reply_comment_title;
      TextView tvReplyCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCommentTitle == null) {
        break missingId;
      }

      id = R.id.v_bg_reply;
      TextView vBgReply = ViewBindings.findChildViewById(rootView, id);
      if (vBgReply == null) {
        break missingId;
      }

      // Passes binding_replyMain rather than the raw view, so replyMain exposes the included
      // layout's typed children.
      return new DialogCommentReplyBinding((FrameLayout) rootView, clContent, divider, dividerTwo,
          dividerTwo2, errorView, ivBackReply, ivCloseReply, replyCommentRefreshLayout,
          binding_replyMain, rvReplyComment, tvAll, tvReplyCommentTitle, vBgReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
