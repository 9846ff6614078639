/*
 * Wraps the views of the item_chapter_comment layout in nineteen typed final fields. These are two
 * ConstraintLayout containers, a plain View divider, avatars, more and reply images, and name,
 * content, reply and tip texts. Six fields with the NestedReply suffix mirror top-level fields by
 * name, and three further NestedReply views have no top-level counterpart. Both inflate overloads
 * end in bind. bind checks all nineteen children in a fixed order and builds the instance through
 * the private constructor only when every one exists.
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

public final class ItemChapterCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child container found by id, not the root; no field in this binding aliases rootView.
   */
  @NonNull
  public final ConstraintLayout childComment;

  @NonNull
  public final ConstraintLayout clChapterCommentViewAll;

  @NonNull
  public final TextView commentReplyViewAll;

  @NonNull
  public final TextView commentTipMe;

  @NonNull
  public final TextView commentTipMeNestedReply;

  @NonNull
  public final TextView commentTipMeNestedReplySomeone;

  /**
   * Typed as plain View, so the lookup accepts a widget of any class that carries
   * divider_comments_reply_all.
   */
  @NonNull
  public final View dividerCommentsReplyAll;

  @NonNull
  public final ShapeableImageView ivAvatar;

  @NonNull
  public final ShapeableImageView ivAvatarNestedReply;

  @NonNull
  public final ImageView ivCommentMore;

  @NonNull
  public final ImageView ivCommentMoreNestedReply;

  @NonNull
  public final ImageView ivReplyToSomeoneNestedReply;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentContentNestedReply;

  @NonNull
  public final TextView tvCommentReply;

  @NonNull
  public final TextView tvCommentReplyNestedReply;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvNicknameNestedReply;

  @NonNull
  public final TextView tvReplyToWhoNestedReply;

  /**
   * Parameters follow the fields in name order, and bind is the only caller since the constructor
   * is private. Eleven of them are TextView, so swapping two of those in bind's call would still
   * compile but bind the wrong texts.
   */
  private ItemChapterCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout childComment, @NonNull ConstraintLayout clChapterCommentViewAll,
      @NonNull TextView commentReplyViewAll, @NonNull TextView commentTipMe,
      @NonNull TextView commentTipMeNestedReply, @NonNull TextView commentTipMeNestedReplySomeone,
      @NonNull View dividerCommentsReplyAll, @NonNull ShapeableImageView ivAvatar,
      @NonNull ShapeableImageView ivAvatarNestedReply, @NonNull ImageView ivCommentMore,
      @NonNull ImageView ivCommentMoreNestedReply, @NonNull ImageView ivReplyToSomeoneNestedReply,
      @NonNull TextView tvCommentContent, @NonNull TextView tvCommentContentNestedReply,
      @NonNull TextView tvCommentReply, @NonNull TextView tvCommentReplyNestedReply,
      @NonNull TextView tvNickname, @NonNull TextView tvNicknameNestedReply,
      @NonNull TextView tvReplyToWhoNestedReply) {
    // Plain assignments; the constructor checks nothing and leaves every null check to bind.
    this.rootView = rootView;
    this.childComment = childComment;
    this.clChapterCommentViewAll = clChapterCommentViewAll;
    this.commentReplyViewAll = commentReplyViewAll;
    this.commentTipMe = commentTipMe;
    this.commentTipMeNestedReply = commentTipMeNestedReply;
    this.commentTipMeNestedReplySomeone = commentTipMeNestedReplySomeone;
    this.dividerCommentsReplyAll = dividerCommentsReplyAll;
    this.ivAvatar = ivAvatar;
    this.ivAvatarNestedReply = ivAvatarNestedReply;
    this.ivCommentMore = ivCommentMore;
    this.ivCommentMoreNestedReply = ivCommentMoreNestedReply;
    this.ivReplyToSomeoneNestedReply = ivReplyToSomeoneNestedReply;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentContentNestedReply = tvCommentContentNestedReply;
    this.tvCommentReply = tvCommentReply;
    this.tvCommentReplyNestedReply = tvCommentReplyNestedReply;
    this.tvNickname = tvNickname;
    this.tvNicknameNestedReply = tvNicknameNestedReply;
    this.tvReplyToWhoNestedReply = tvReplyToWhoNestedReply;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which callers place in a hierarchy when
   * inflate was not asked to attach it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps only the layout params its own XML gives and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent only for the root's layout params; the manual addView below keeps
    // attaching in one place and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chapter_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterCommentBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.child_comment;
      // findChildViewById searches the root's descendants rather than the root itself, and the
      // variable's type fixes the cast, so a child_comment id on a view that is not a
      // ConstraintLayout throws ClassCastException here instead of a missing-view error.
      ConstraintLayout childComment = ViewBindings.findChildViewById(rootView, id);
      if (childComment == null) {
        break missingId;
      }

      id = R.id.cl_chapter_comment_view_all;
      ConstraintLayout clChapterCommentViewAll = ViewBindings.findChildViewById(rootView, id);
      if (clChapterCommentViewAll == null) {
        break missingId;
      }

      id = R.id.comment_reply_view_all;
      TextView commentReplyViewAll = ViewBindings.findChildViewById(rootView, id);
      if (commentReplyViewAll == null) {
        break missingId;
      }

      id = R.id.comment_tip_me;
      TextView commentTipMe = ViewBindings.findChildViewById(rootView, id);
      if (commentTipMe == null) {
        break missingId;
      }

      // comment_tip_me_nested_reply and comment_tip_me_nested_reply_someone are separate ids, and
      // each one is required.
      id = R.id.comment_tip_me_nested_reply;
      TextView commentTipMeNestedReply = ViewBindings.findChildViewById(rootView, id);
      if (commentTipMeNestedReply == null) {
        break missingId;
      }

      id = R.id.comment_tip_me_nested_reply_someone;
      TextView commentTipMeNestedReplySomeone = ViewBindings.findChildViewById(rootView, id);
      if (commentTipMeNestedReplySomeone == null) {
        break missingId;
      }

      id = R.id.divider_comments_reply_all;
      // Because this lookup is typed as View, it can fail only when the id is absent, never
      // because of the view's class.
      View dividerCommentsReplyAll = ViewBindings.findChildViewById(rootView, id);
      if (dividerCommentsReplyAll == null) {
        break missingId;
      }

      // The remaining checks follow name order, so most top-level views are checked just before
      // their NestedReply twins.
      id = R.id.iv_avatar;
      ShapeableImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar_nested_reply;
      ShapeableImageView ivAvatarNestedReply = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarNestedReply == null) {
        break missingId;
      }

      id = R.id.iv_comment_more;
      ImageView ivCommentMore = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentMore == null) {
        break missingId;
      }

      id = R.id.iv_comment_more_nested_reply;
      ImageView ivCommentMoreNestedReply = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentMoreNestedReply == null) {
        break missingId;
      }

      id = R.id.iv_reply_to_someone_nested_reply;
      ImageView ivReplyToSomeoneNestedReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyToSomeoneNestedReply == null) {
        break missingId;
      }

      id = R.id.tv_comment_content;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tv_comment_content_nested_reply;
      TextView tvCommentContentNestedReply = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContentNestedReply == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply;
      TextView tvCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReply == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply_nested_reply;
      TextView tvCommentReplyNestedReply = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReplyNestedReply == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_nested_reply;
      TextView tvNicknameNestedReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameNestedReply == null) {
        break missingId;
      }

      // This is the last required lookup; passing it means all nineteen ids resolved.
      id = R.id.tv_reply_to_who_nested_reply;
      TextView tvReplyToWhoNestedReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyToWhoNestedReply == null) {
        break missingId;
      }

      // The root is cast only here, after all nineteen lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only when every child was found.
      return new ItemChapterCommentBinding((ConstraintLayout) rootView, childComment,
          clChapterCommentViewAll, commentReplyViewAll, commentTipMe, commentTipMeNestedReply,
          commentTipMeNestedReplySomeone, dividerCommentsReplyAll, ivAvatar, ivAvatarNestedReply,
          ivCommentMore, ivCommentMoreNestedReply, ivReplyToSomeoneNestedReply, tvCommentContent,
          tvCommentContentNestedReply, tvCommentReply, tvCommentReplyNestedReply, tvNickname,
          tvNicknameNestedReply, tvReplyToWhoNestedReply);
    }
    // id holds the first failure in check order: with both iv_avatar and tv_nickname missing, only
    // iv_avatar is named, and tv_nickname is reported only once iv_avatar is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
