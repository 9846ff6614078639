/*
 * Binds the item_reply_comment layout, a ConstraintLayout with nine required children: six text
 * views, a ShapeableImageView and two ImageViews. Either inflate overload creates the view tree
 * and passes its root to bind. bind resolves the children one by one in a fixed order through
 * ViewBindings.findChildViewById. It stops at the first null and throws a NullPointerException
 * naming that ID, so a returned binding always has every field set. Instances hold no state beyond
 * these final references.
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

/**
 * Every public field is final and set only by the private constructor from views that bind has
 * already checked for null.
 */
public final class ItemReplyCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView commentTipMeReply;

  @NonNull
  public final TextView commentTipMeReplySomeone;

  @NonNull
  public final ShapeableImageView ivAvatarReply;

  @NonNull
  public final ImageView ivCommentMoreReply;

  @NonNull
  public final ImageView ivReplyToSomeone;

  @NonNull
  public final TextView tvCommentContentReply;

  @NonNull
  public final TextView tvCommentReplyReply;

  @NonNull
  public final TextView tvNicknameReply;

  @NonNull
  public final TextView tvReplyToWho;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate, which verify every
   * argument first.
   */
  private ItemReplyCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView commentTipMeReply, @NonNull TextView commentTipMeReplySomeone,
      @NonNull ShapeableImageView ivAvatarReply, @NonNull ImageView ivCommentMoreReply,
      @NonNull ImageView ivReplyToSomeone, @NonNull TextView tvCommentContentReply,
      @NonNull TextView tvCommentReplyReply, @NonNull TextView tvNicknameReply,
      @NonNull TextView tvReplyToWho) {
    this.rootView = rootView;
    this.commentTipMeReply = commentTipMeReply;
    this.commentTipMeReplySomeone = commentTipMeReplySomeone;
    this.ivAvatarReply = ivAvatarReply;
    this.ivCommentMoreReply = ivCommentMoreReply;
    this.ivReplyToSomeone = ivReplyToSomeone;
    this.tvCommentContentReply = tvCommentContentReply;
    this.tvCommentReplyReply = tvCommentReplyReply;
    this.tvNicknameReply = tvNicknameReply;
    this.tvReplyToWho = tvReplyToWho;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReplyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching, so the root receives no
    // parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but false keeps the parent's layout parameters on the root
    // without adding it; the addView below attaches it only on request, and it then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_reply_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReplyCommentBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup one shared exit. Because id is overwritten just before
    // each lookup, it always names the view that came back null, and the checks run in the order
    // listed, so only the first absent ID is reported.
    missingId: {
      id = R.id.comment_tip_me_reply;
      TextView commentTipMeReply = ViewBindings.findChildViewById(rootView, id);
      if (commentTipMeReply == null) {
        break missingId;
      }

      id = R.id.comment_tip_me_reply_someone;
      TextView commentTipMeReplySomeone = ViewBindings.findChildViewById(rootView, id);
      if (commentTipMeReplySomeone == null) {
        break missingId;
      }

      // This child must be a ShapeableImageView; the generic lookup casts at the assignment, so a
      // plain ImageView with this ID would throw ClassCastException.
      id = R.id.iv_avatar_reply;
      ShapeableImageView ivAvatarReply = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarReply == null) {
        break missingId;
      }

      id = R.id.iv_comment_more_reply;
      ImageView ivCommentMoreReply = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentMoreReply == null) {
        break missingId;
      }

      id = R.id.iv_reply_to_someone;
      ImageView ivReplyToSomeone = ViewBindings.findChildViewById(rootView, id);
      if (ivReplyToSomeone == null) {
        break missingId;
      }

      id = R.id.tv_comment_content_reply;
      TextView tvCommentContentReply = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContentReply == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply_reply;
      TextView tvCommentReplyReply = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReplyReply == null) {
        break missingId;
      }

      id = R.id.tv_nickname_reply;
      TextView tvNicknameReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameReply == null) {
        break missingId;
      }

      // Last of the nine checks; reaching the constructor call below means all of them succeeded.
      id = R.id.tv_reply_to_who;
      TextView tvReplyToWho = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyToWho == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of another type fails only after all
      // children were found.
      return new ItemReplyCommentBinding((ConstraintLayout) rootView, commentTipMeReply,
          commentTipMeReplySomeone, ivAvatarReply, ivCommentMoreReply, ivReplyToSomeone,
          tvCommentContentReply, tvCommentReplyReply, tvNicknameReply, tvReplyToWho);
    }
    // Runs only after a break. getResourceName converts the stored numeric ID into a readable
    // package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
