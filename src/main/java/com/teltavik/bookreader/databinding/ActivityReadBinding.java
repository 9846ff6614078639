/*
 * Binds the activity_read layout to thirty-two typed public fields plus a private root. Thirty-one
 * of those fields are found by id under the root; clReadRoot is the root itself. inflate builds
 * the layout, optionally attaches it to a parent, and hands the root to bind. bind looks the views
 * up in a fixed order and stops at the first id with no matching view, throwing with that id's
 * resource name. A caller therefore gets either a binding with every field set or an exception.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.ErrorView;
import com.teltavik.bookreader.widget.ReadEmojiView;
import com.teltavik.bookreader.widget.UnlockView;
import com.teltavik.bookreader.widget.page.PageView;

/**
 * Instances exist only through bind, because the constructor is private; every field is final and
 * non-null once built.
 */
public final class ActivityReadBinding implements ViewBinding {
  /**
   * Backs getRoot, and holds the same instance as clReadRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clComment;

  @NonNull
  public final ConstraintLayout clNightModel;

  /**
   * Not looked up by id: bind stores the cast root here, so code using clReadRoot acts on the root
   * container itself.
   */
  @NonNull
  public final ConstraintLayout clReadRoot;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final FrameLayout flFavorite;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBookFavorite;

  @NonNull
  public final ImageView ivChapter;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivListenSucceed;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNightModel;

  @NonNull
  public final ImageView ivReadTimeStar;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llBottomMenu;

  @NonNull
  public final ProgressBar pbReadProgress;

  @NonNull
  public final PageView pvRead;

  @NonNull
  public final RecyclerView rcReadScroll;

  @NonNull
  public final RelativeLayout readTopMenuRl;

  @NonNull
  public final ReadEmojiView revEmoji;

  @NonNull
  public final RelativeLayout rlActiveReadTime;

  /**
   * Read as a LinearLayout in bind, unlike the RelativeLayout fields around it, so the element
   * carrying rl_collect must be a LinearLayout or one of its subclasses.
   */
  @NonNull
  public final LinearLayout rlCollect;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final TextView tvChapterTitle;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvDownloadCount;

  @NonNull
  public final TextView tvListenNew;

  @NonNull
  public final TextView tvMsgReader;

  @NonNull
  public final TextView tvRewardsBonus;

  @NonNull
  public final TextView tvTxtAddToLib;

  @NonNull
  public final UnlockView unlockView;

  /**
   * Argument order must match the order used in the return inside bind. With thirty-three
   * parameters, swapping two of the same type would still compile and bind the wrong view to a
   * field.
   */
  private ActivityReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clComment, @NonNull ConstraintLayout clNightModel,
      @NonNull ConstraintLayout clReadRoot, @NonNull ErrorView errorView,
      @NonNull FrameLayout flFavorite, @NonNull ImageView ivBack, @NonNull ImageView ivBookFavorite,
      @NonNull ImageView ivChapter, @NonNull ImageView ivComment, @NonNull ImageView ivDownload,
      @NonNull ImageView ivListenSucceed, @NonNull ImageView ivMore,
      @NonNull ImageView ivNightModel, @NonNull ImageView ivReadTimeStar,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llBottomMenu,
      @NonNull ProgressBar pbReadProgress, @NonNull PageView pvRead,
      @NonNull RecyclerView rcReadScroll, @NonNull RelativeLayout readTopMenuRl,
      @NonNull ReadEmojiView revEmoji, @NonNull RelativeLayout rlActiveReadTime,
      @NonNull LinearLayout rlCollect, @NonNull RelativeLayout rlDownload,
      @NonNull TextView tvChapterTitle, @NonNull TextView tvCommentCount,
      @NonNull TextView tvDownloadCount, @NonNull TextView tvListenNew,
      @NonNull TextView tvMsgReader, @NonNull TextView tvRewardsBonus,
      @NonNull TextView tvTxtAddToLib, @NonNull UnlockView unlockView) {
    this.rootView = rootView;
    this.clComment = clComment;
    this.clNightModel = clNightModel;
    this.clReadRoot = clReadRoot;
    this.errorView = errorView;
    this.flFavorite = flFavorite;
    this.ivBack = ivBack;
    this.ivBookFavorite = ivBookFavorite;
    this.ivChapter = ivChapter;
    this.ivComment = ivComment;
    this.ivDownload = ivDownload;
    this.ivListenSucceed = ivListenSucceed;
    this.ivMore = ivMore;
    this.ivNightModel = ivNightModel;
    this.ivReadTimeStar = ivReadTimeStar;
    this.ivSetting = ivSetting;
    this.llBottomMenu = llBottomMenu;
    this.pbReadProgress = pbReadProgress;
    this.pvRead = pvRead;
    this.rcReadScroll = rcReadScroll;
    this.readTopMenuRl = readTopMenuRl;
    this.revEmoji = revEmoji;
    this.rlActiveReadTime = rlActiveReadTime;
    this.rlCollect = rlCollect;
    this.rlDownload = rlDownload;
    this.tvChapterTitle = tvChapterTitle;
    this.tvCommentCount = tvCommentCount;
    this.tvDownloadCount = tvDownloadCount;
    this.tvListenNew = tvListenNew;
    this.tvMsgReader = tvMsgReader;
    this.tvRewardsBonus = tvRewardsBonus;
    this.tvTxtAddToLib = tvTxtAddToLib;
    this.unlockView = unlockView;
  }

  /**
   * Returns the same object as clReadRoot; the ConstraintLayout return type lets callers use it
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root has no parent-derived layout params until some parent
   * adopts it.
   */
  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can create matching layout params; false defers
    // attaching to the addView below, which runs before bind.
    View root = inflater.inflate(R.layout.activity_read, parent, false);
    // attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Call once per inflated root and keep the binding; the lookups run in the order below and stop
   * at the first failure.
   */
  @NonNull
  public static ActivityReadBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_comment;
      // findChildViewById returns null when no descendant of the root has this id; a found view is
      // cast to the declared local type.
      ConstraintLayout clComment = ViewBindings.findChildViewById(rootView, id);
      if (clComment == null) {
        break missingId;
      }

      id = R.id.cl_night_model;
      ConstraintLayout clNightModel = ViewBindings.findChildViewById(rootView, id);
      if (clNightModel == null) {
        break missingId;
      }

      // The root itself needs no id lookup and no break, so clReadRoot can never be the reported
      // missing view; if the root is not a ConstraintLayout, this cast throws ClassCastException
      // instead.
      ConstraintLayout clReadRoot = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so after a break it still names the view that failed.
      // For example, a missing fl_favorite leaves id equal to R.id.fl_favorite even though
      // error_view was found.
      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fl_favorite;
      FrameLayout flFavorite = ViewBindings.findChildViewById(rootView, id);
      if (flFavorite == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_book_favorite;
      ImageView ivBookFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivBookFavorite == null) {
        break missingId;
      }

      id = R.id.iv_chapter;
      ImageView ivChapter = ViewBindings.findChildViewById(rootView, id);
      if (ivChapter == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_listen_succeed;
      ImageView ivListenSucceed = ViewBindings.findChildViewById(rootView, id);
      if (ivListenSucceed == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_night_model;
      ImageView ivNightModel = ViewBindings.findChildViewById(rootView, id);
      if (ivNightModel == null) {
        break missingId;
      }

      id = R.id.iv_read_time_star;
      ImageView ivReadTimeStar = ViewBindings.findChildViewById(rootView, id);
      if (ivReadTimeStar == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ll_bottom_menu;
      LinearLayout llBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (llBottomMenu == null) {
        break missingId;
      }

      id = R.id.pb_read_progress;
      ProgressBar pbReadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbReadProgress == null) {
        break missingId;
      }

      id = R.id.pv_read;
      // PageView and the other project widgets are matched by id only; the view under pv_read must
      // be a PageView, or the assignment throws ClassCastException.
      PageView pvRead = ViewBindings.findChildViewById(rootView, id);
      if (pvRead == null) {
        break missingId;
      }

      id = R.id.rc_read_scroll;
      RecyclerView rcReadScroll = ViewBindings.findChildViewById(rootView, id);
      if (rcReadScroll == null) {
        break missingId;
      }

      id = R.id.read_top_menu_rl;
      RelativeLayout readTopMenuRl = ViewBindings.findChildViewById(rootView, id);
      if (readTopMenuRl == null) {
        break missingId;
      }

      id = R.id.rev_emoji;
      ReadEmojiView revEmoji = ViewBindings.findChildViewById(rootView, id);
      if (revEmoji == null) {
        break missingId;
      }

      id = R.id.rl_active_read_time;
      RelativeLayout rlActiveReadTime = ViewBindings.findChildViewById(rootView, id);
      if (rlActiveReadTime == null) {
        break missingId;
      }

      id = R.id.rl_collect;
      // Typed as LinearLayout here to match the rlCollect field; a RelativeLayout under rl_collect
      // would fail this assignment.
      LinearLayout rlCollect = ViewBindings.findChildViewById(rootView, id);
      if (rlCollect == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.tv_chapter_title;
      TextView tvChapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterTitle == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_download_count;
      TextView tvDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCount == null) {
        break missingId;
      }

      id = R.id.tv_listen_new;
      TextView tvListenNew = ViewBindings.findChildViewById(rootView, id);
      if (tvListenNew == null) {
        break missingId;
      }

      id = R.id.tv_msg_reader;
      TextView tvMsgReader = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgReader == null) {
        break missingId;
      }

      id = R.id.tv_rewards_bonus;
      TextView tvRewardsBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsBonus == null) {
        break missingId;
      }

      id = R.id.tv_txt_add_to_lib;
      TextView tvTxtAddToLib = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtAddToLib == null) {
        break missingId;
      }

      id = R.id.unlock_view;
      // Last lookup: reaching the return below means all thirty-one lookups found a view.
      UnlockView unlockView = ViewBindings.findChildViewById(rootView, id);
      if (unlockView == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as clReadRoot, so both fields end up
      // holding the same view.
      return new ActivityReadBinding((ConstraintLayout) rootView, clComment, clNightModel,
          clReadRoot, errorView, flFavorite, ivBack, ivBookFavorite, ivChapter, ivComment,
          ivDownload, ivListenSucceed, ivMore, ivNightModel, ivReadTimeStar, ivSetting,
          llBottomMenu, pbReadProgress, pvRead, rcReadScroll, readTopMenuRl, revEmoji,
          rlActiveReadTime, rlCollect, rlDownload, tvChapterTitle, tvCommentCount, tvDownloadCount,
          tvListenNew, tvMsgReader, tvRewardsBonus, tvTxtAddToLib, unlockView);
    }
    // Reached only through a break; getResourceName turns the failing int id into its
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps a partly bound object from escaping: callers get every field set or an
    // exception, never a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
