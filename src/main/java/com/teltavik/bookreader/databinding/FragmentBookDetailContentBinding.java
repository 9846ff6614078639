/*
 * Holds typed references to the views of the fragment_book_detail_content layout, so callers avoid
 * repeated ID lookups. Both inflate overloads inflate that layout and pass the result to bind.
 * bind resolves each child by ID in a fixed order, stops at the first one that is absent and
 * throws a NullPointerException naming it. Only when every lookup succeeds does bind call the
 * private constructor, so every public field is non-null once an instance exists. The root
 * ConstraintLayout also serves as the bookDetailLl field, and getRoot hands it back.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

/**
 * Instances are immutable: every field is final and set once by the private constructor, so
 * inflate and bind are the only ways to obtain one.
 */
public final class FragmentBookDetailContentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to satisfy ViewBinding; it is the same object as
   * bookDetailLl.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field's declared type must match the element class in the layout, because bind assigns
   * each lookup result to a variable of that type and a mismatch surfaces there as a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout bookContentDetailLl;

  /**
   * Not a separate child: bind stores the root view here, so changing this view's visibility or
   * layout params changes the whole layout.
   */
  @NonNull
  public final ConstraintLayout bookDetailLl;

  @NonNull
  public final TextView bookDetailTxt;

  @NonNull
  public final RecyclerView bookTagRecyclerview;

  @NonNull
  public final TextView bookUpdateTimeTxt;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStar5;

  @NonNull
  public final LinearLayoutCompat llPopularity;

  @NonNull
  public final LinearLayout llRating;

  @NonNull
  public final LinearLayoutCompat llStatus;

  @NonNull
  public final RecyclerView rvHotComment;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvChapterCount;

  @NonNull
  public final TextView tvHotCommentTitle;

  @NonNull
  public final TextView tvHotCommentTitleMore;

  @NonNull
  public final TextView tvPopularity;

  @NonNull
  public final TextView tvPopularityText;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvRatingNumber;

  @NonNull
  public final TextView tvRatingTxt;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSynopsis;

  @NonNull
  public final TextView tvTxtContents;

  @NonNull
  public final View vExpandBg;

  @NonNull
  public final TextView vLine;

  @NonNull
  public final TextView vLineBottomUserRating;

  @NonNull
  public final TextView vLineTop;

  @NonNull
  public final TextView vLineTopUserRating;

  /**
   * Stores the arguments without checking them and relies on bind to have verified each one; the
   * parameter order must match the argument order in bind's final constructor call.
   */
  private FragmentBookDetailContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bookContentDetailLl, @NonNull ConstraintLayout bookDetailLl,
      @NonNull TextView bookDetailTxt, @NonNull RecyclerView bookTagRecyclerview,
      @NonNull TextView bookUpdateTimeTxt, @NonNull ImageView ivExpand, @NonNull ImageView ivStar1,
      @NonNull ImageView ivStar2, @NonNull ImageView ivStar3, @NonNull ImageView ivStar4,
      @NonNull ImageView ivStar5, @NonNull LinearLayoutCompat llPopularity,
      @NonNull LinearLayout llRating, @NonNull LinearLayoutCompat llStatus,
      @NonNull RecyclerView rvHotComment, @NonNull TextView tvAuthorName,
      @NonNull TextView tvBookName, @NonNull TextView tvChapterCount,
      @NonNull TextView tvHotCommentTitle, @NonNull TextView tvHotCommentTitleMore,
      @NonNull TextView tvPopularity, @NonNull TextView tvPopularityText,
      @NonNull TextView tvRating, @NonNull TextView tvRatingNumber, @NonNull TextView tvRatingTxt,
      @NonNull TextView tvStatus, @NonNull TextView tvSynopsis, @NonNull TextView tvTxtContents,
      @NonNull View vExpandBg, @NonNull TextView vLine, @NonNull TextView vLineBottomUserRating,
      @NonNull TextView vLineTop, @NonNull TextView vLineTopUserRating) {
    this.rootView = rootView;
    this.bookContentDetailLl = bookContentDetailLl;
    this.bookDetailLl = bookDetailLl;
    this.bookDetailTxt = bookDetailTxt;
    this.bookTagRecyclerview = bookTagRecyclerview;
    this.bookUpdateTimeTxt = bookUpdateTimeTxt;
    this.ivExpand = ivExpand;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.ivStar4 = ivStar4;
    this.ivStar5 = ivStar5;
    this.llPopularity = llPopularity;
    this.llRating = llRating;
    this.llStatus = llStatus;
    this.rvHotComment = rvHotComment;
    this.tvAuthorName = tvAuthorName;
    this.tvBookName = tvBookName;
    this.tvChapterCount = tvChapterCount;
    this.tvHotCommentTitle = tvHotCommentTitle;
    this.tvHotCommentTitleMore = tvHotCommentTitleMore;
    this.tvPopularity = tvPopularity;
    this.tvPopularityText = tvPopularityText;
    this.tvRating = tvRating;
    this.tvRatingNumber = tvRatingNumber;
    this.tvRatingTxt = tvRatingTxt;
    this.tvStatus = tvStatus;
    this.tvSynopsis = tvSynopsis;
    this.tvTxtContents = tvTxtContents;
    this.vExpandBg = vExpandBg;
    this.vLine = vLine;
    this.vLineBottomUserRating = vLineBottomUserRating;
    this.vLineTop = vLineTop;
    this.vLineTopUserRating = vLineTopUserRating;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes cannot be turned into layout params, and nothing
   * is attached.
   */
  @NonNull
  public static FragmentBookDetailContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookDetailContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params; inflating with it true
    // would return the parent instead of the inflated root, so attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_book_detail_content, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere. rootView must be a ConstraintLayout, because it is
   * cast for both rootView and bookDetailLl, and it must contain every ID looked up below.
   */
  @NonNull
  public static FragmentBookDetailContentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first miss, id holds the missing view's ID.
    int id;
    // The labeled block stands in for nested ifs: any break skips the constructor call and lands
    // on the throw after the block, with id still holding the ID whose lookup failed.
    missingId: {
      id = R.id.book_content_detail_ll;
      // findChildViewById takes its return type from the variable it is assigned to, so a wrong
      // widget class fails on this assignment; null means no view below the root carries the ID.
      LinearLayout bookContentDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (bookContentDetailLl == null) {
        break missingId;
      }

      // The root is reused instead of looked up, so this field needs no null check.
      ConstraintLayout bookDetailLl = (ConstraintLayout) rootView;

      id = R.id.book_detail_txt;
      TextView bookDetailTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailTxt == null) {
        break missingId;
      }

      id = R.id.book_tag_recyclerview;
      RecyclerView bookTagRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (bookTagRecyclerview == null) {
        break missingId;
      }

      id = R.id.book_update_time_txt;
      TextView bookUpdateTimeTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookUpdateTimeTxt == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, which decides what is reported when
      // several IDs are absent: if iv_star_3 and tv_status are both missing, the message names
      // only iv_star_3.
      id = R.id.iv_star_1;
      ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.iv_star_2;
      ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.iv_star_3;
      ImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.iv_star_4;
      ImageView ivStar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar4 == null) {
        break missingId;
      }

      id = R.id.iv_star_5;
      ImageView ivStar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar5 == null) {
        break missingId;
      }

      id = R.id.ll_popularity;
      LinearLayoutCompat llPopularity = ViewBindings.findChildViewById(rootView, id);
      if (llPopularity == null) {
        break missingId;
      }

      id = R.id.ll_rating;
      LinearLayout llRating = ViewBindings.findChildViewById(rootView, id);
      if (llRating == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayoutCompat llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.rv_hot_comment;
      RecyclerView rvHotComment = ViewBindings.findChildViewById(rootView, id);
      if (rvHotComment == null) {
        break missingId;
      }

      id = R.id.tv_author_name;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      TextView tvChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_hot_comment_title;
      TextView tvHotCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCommentTitle == null) {
        break missingId;
      }

      id = R.id.tv_hot_comment_title_more;
      TextView tvHotCommentTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCommentTitleMore == null) {
        break missingId;
      }

      id = R.id.tv_popularity;
      TextView tvPopularity = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularity == null) {
        break missingId;
      }

      id = R.id.tv_popularity_text;
      TextView tvPopularityText = ViewBindings.findChildViewById(rootView, id);
      if (tvPopularityText == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_rating_number;
      TextView tvRatingNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingNumber == null) {
        break missingId;
      }

      id = R.id.tv_rating_txt;
      TextView tvRatingTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingTxt == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_synopsis;
      TextView tvSynopsis = ViewBindings.findChildViewById(rootView, id);
      if (tvSynopsis == null) {
        break missingId;
      }

      id = R.id.tv_txt_contents;
      TextView tvTxtContents = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtContents == null) {
        break missingId;
      }

      id = R.id.v_expand_bg;
      View vExpandBg = ViewBindings.findChildViewById(rootView, id);
      if (vExpandBg == null) {
        break missingId;
      }

      id = R.id.v_line;
      TextView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line_bottom_user_rating;
      TextView vLineBottomUserRating = ViewBindings.findChildViewById(rootView, id);
      if (vLineBottomUserRating == null) {
        break missingId;
      }

      id = R.id.v_line_top;
      TextView vLineTop = ViewBindings.findChildViewById(rootView, id);
      if (vLineTop == null) {
        break missingId;
      }

      id = R.id.v_line_top_user_rating;
      TextView vLineTopUserRating = ViewBindings.findChildViewById(rootView, id);
      if (vLineTopUserRating == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is passed twice, as rootView and
      // as bookDetailLl.
      return new FragmentBookDetailContentBinding((ConstraintLayout) rootView, bookContentDetailLl,
          bookDetailLl, bookDetailTxt, bookTagRecyclerview, bookUpdateTimeTxt, ivExpand, ivStar1,
          ivStar2, ivStar3, ivStar4, ivStar5, llPopularity, llRating, llStatus, rvHotComment,
          tvAuthorName, tvBookName, tvChapterCount, tvHotCommentTitle, tvHotCommentTitleMore,
          tvPopularity, tvPopularityText, tvRating, tvRatingNumber, tvRatingTxt, tvStatus,
          tvSynopsis, tvTxtContents, vExpandBg, vLine, vLineBottomUserRating, vLineTop,
          vLineTopUserRating);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_status is reported
    // with a name ending in :id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here at bind time, before any caller can touch a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
