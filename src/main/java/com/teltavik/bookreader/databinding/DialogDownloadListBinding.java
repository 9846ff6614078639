/*
 * Binds the child views of the dialog_download_list layout to typed final fields, so callers reach
 * each one without repeating lookups. Instances come only from bind, either directly or through
 * inflate, which builds the view tree from the layout resource and then passes its root to bind.
 * bind looks up every required child by resource ID, in a fixed order, and calls the private
 * constructor only when all of them are found. When a lookup returns null, bind throws a
 * NullPointerException naming that ID, so a finished binding never holds a null field. The root
 * view is cast to ConstraintLayout and also serves as clContent.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

/**
 * Most fields come in sets numbered 1 to 4, with ten view kinds per number: frame, inner
 * container, coin icon, finish icon, download icon, progress bar, progress text, title, unlock
 * text and pay count. The remaining fields are single views for the whole dialog.
 */
public final class DialogDownloadListBinding implements ViewBinding {
  /**
   * Same object as clContent; it is kept private and exposed through getRoot so the ViewBinding
   * contract has a single root accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up among the children: bind sets it to the root view itself, so clContent and
   * getRoot() return the same reference.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FrameLayout flDownloadBtn;

  @NonNull
  public final FrameLayout flItemDownload1;

  @NonNull
  public final FrameLayout flItemDownload2;

  @NonNull
  public final FrameLayout flItemDownload3;

  @NonNull
  public final FrameLayout flItemDownload4;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCoin1;

  @NonNull
  public final ImageView ivCoin2;

  @NonNull
  public final ImageView ivCoin3;

  @NonNull
  public final ImageView ivCoin4;

  @NonNull
  public final ImageView ivDownloadFinish1;

  @NonNull
  public final ImageView ivDownloadFinish2;

  @NonNull
  public final ImageView ivDownloadFinish3;

  @NonNull
  public final ImageView ivDownloadFinish4;

  @NonNull
  public final ImageView ivDownloadIc1;

  @NonNull
  public final ImageView ivDownloadIc2;

  @NonNull
  public final ImageView ivDownloadIc3;

  @NonNull
  public final ImageView ivDownloadIc4;

  @NonNull
  public final ImageView ivDownloadStatus;

  @NonNull
  public final ImageView ivLogo;

  /**
   * Declared as a RelativeLayout. The lookup in bind assigns the generic result straight to this
   * type, so if the layout declares a different view class under ll_content, the assignment fails
   * with a ClassCastException instead of returning null.
   */
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final ProgressBar pbDownload1;

  @NonNull
  public final ProgressBar pbDownload2;

  @NonNull
  public final ProgressBar pbDownload3;

  @NonNull
  public final ProgressBar pbDownload4;

  /**
   * Typed ConstraintLayout. As with every typed field here, the XML element under
   * rl_item_download_N must be that class or a subclass, or bind fails on assignment.
   */
  @NonNull
  public final ConstraintLayout rlItemDownload1;

  @NonNull
  public final ConstraintLayout rlItemDownload2;

  @NonNull
  public final ConstraintLayout rlItemDownload3;

  @NonNull
  public final ConstraintLayout rlItemDownload4;

  @NonNull
  public final TextView tvDownloadProgress1;

  @NonNull
  public final TextView tvDownloadProgress2;

  @NonNull
  public final TextView tvDownloadProgress3;

  @NonNull
  public final TextView tvDownloadProgress4;

  @NonNull
  public final TextView tvDownloadStatus;

  @NonNull
  public final TextView tvDownloadTip;

  @NonNull
  public final TextView tvDownloadTitle1;

  @NonNull
  public final TextView tvDownloadTitle2;

  @NonNull
  public final TextView tvDownloadTitle3;

  @NonNull
  public final TextView tvDownloadTitle4;

  @NonNull
  public final TextView tvDownloadUnlock1;

  @NonNull
  public final TextView tvDownloadUnlock2;

  @NonNull
  public final TextView tvDownloadUnlock3;

  @NonNull
  public final TextView tvDownloadUnlock4;

  /**
   * A single view for the whole dialog, unlike the numbered per-row fields around it.
   */
  @NonNull
  public final TextView tvInsufficientBalance;

  @NonNull
  public final TextView tvPayCount1;

  @NonNull
  public final TextView tvPayCount2;

  @NonNull
  public final TextView tvPayCount3;

  @NonNull
  public final TextView tvPayCount4;

  @NonNull
  public final TextView tvTitleDownload;

  /**
   * Takes its arguments by position only, and many neighbouring parameters share a type. If two
   * same-typed arguments were swapped in bind's call, the code would still compile but the fields
   * would point at the wrong views.
   */
  private DialogDownloadListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clTop,
      @NonNull FrameLayout flDownloadBtn, @NonNull FrameLayout flItemDownload1,
      @NonNull FrameLayout flItemDownload2, @NonNull FrameLayout flItemDownload3,
      @NonNull FrameLayout flItemDownload4, @NonNull ImageView ivClose, @NonNull ImageView ivCoin1,
      @NonNull ImageView ivCoin2, @NonNull ImageView ivCoin3, @NonNull ImageView ivCoin4,
      @NonNull ImageView ivDownloadFinish1, @NonNull ImageView ivDownloadFinish2,
      @NonNull ImageView ivDownloadFinish3, @NonNull ImageView ivDownloadFinish4,
      @NonNull ImageView ivDownloadIc1, @NonNull ImageView ivDownloadIc2,
      @NonNull ImageView ivDownloadIc3, @NonNull ImageView ivDownloadIc4,
      @NonNull ImageView ivDownloadStatus, @NonNull ImageView ivLogo,
      @NonNull RelativeLayout llContent, @NonNull ProgressBar pbDownload1,
      @NonNull ProgressBar pbDownload2, @NonNull ProgressBar pbDownload3,
      @NonNull ProgressBar pbDownload4, @NonNull ConstraintLayout rlItemDownload1,
      @NonNull ConstraintLayout rlItemDownload2, @NonNull ConstraintLayout rlItemDownload3,
      @NonNull ConstraintLayout rlItemDownload4, @NonNull TextView tvDownloadProgress1,
      @NonNull TextView tvDownloadProgress2, @NonNull TextView tvDownloadProgress3,
      @NonNull TextView tvDownloadProgress4, @NonNull TextView tvDownloadStatus,
      @NonNull TextView tvDownloadTip, @NonNull TextView tvDownloadTitle1,
      @NonNull TextView tvDownloadTitle2, @NonNull TextView tvDownloadTitle3,
      @NonNull TextView tvDownloadTitle4, @NonNull TextView tvDownloadUnlock1,
      @NonNull TextView tvDownloadUnlock2, @NonNull TextView tvDownloadUnlock3,
      @NonNull TextView tvDownloadUnlock4, @NonNull TextView tvInsufficientBalance,
      @NonNull TextView tvPayCount1, @NonNull TextView tvPayCount2, @NonNull TextView tvPayCount3,
      @NonNull TextView tvPayCount4, @NonNull TextView tvTitleDownload) {
    // Stores the arguments with no null checks; non-null values come from bind, which has already
    // rejected any missing view.
    this.rootView = rootView;
    this.clContent = clContent;
    this.clTop = clTop;
    this.flDownloadBtn = flDownloadBtn;
    this.flItemDownload1 = flItemDownload1;
    this.flItemDownload2 = flItemDownload2;
    this.flItemDownload3 = flItemDownload3;
    this.flItemDownload4 = flItemDownload4;
    this.ivClose = ivClose;
    this.ivCoin1 = ivCoin1;
    this.ivCoin2 = ivCoin2;
    this.ivCoin3 = ivCoin3;
    this.ivCoin4 = ivCoin4;
    this.ivDownloadFinish1 = ivDownloadFinish1;
    this.ivDownloadFinish2 = ivDownloadFinish2;
    this.ivDownloadFinish3 = ivDownloadFinish3;
    this.ivDownloadFinish4 = ivDownloadFinish4;
    this.ivDownloadIc1 = ivDownloadIc1;
    this.ivDownloadIc2 = ivDownloadIc2;
    this.ivDownloadIc3 = ivDownloadIc3;
    this.ivDownloadIc4 = ivDownloadIc4;
    this.ivDownloadStatus = ivDownloadStatus;
    this.ivLogo = ivLogo;
    this.llContent = llContent;
    this.pbDownload1 = pbDownload1;
    this.pbDownload2 = pbDownload2;
    this.pbDownload3 = pbDownload3;
    this.pbDownload4 = pbDownload4;
    this.rlItemDownload1 = rlItemDownload1;
    this.rlItemDownload2 = rlItemDownload2;
    this.rlItemDownload3 = rlItemDownload3;
    this.rlItemDownload4 = rlItemDownload4;
    this.tvDownloadProgress1 = tvDownloadProgress1;
    this.tvDownloadProgress2 = tvDownloadProgress2;
    this.tvDownloadProgress3 = tvDownloadProgress3;
    this.tvDownloadProgress4 = tvDownloadProgress4;
    this.tvDownloadStatus = tvDownloadStatus;
    this.tvDownloadTip = tvDownloadTip;
    this.tvDownloadTitle1 = tvDownloadTitle1;
    this.tvDownloadTitle2 = tvDownloadTitle2;
    this.tvDownloadTitle3 = tvDownloadTitle3;
    this.tvDownloadTitle4 = tvDownloadTitle4;
    this.tvDownloadUnlock1 = tvDownloadUnlock1;
    this.tvDownloadUnlock2 = tvDownloadUnlock2;
    this.tvDownloadUnlock3 = tvDownloadUnlock3;
    this.tvDownloadUnlock4 = tvDownloadUnlock4;
    this.tvInsufficientBalance = tvInsufficientBalance;
    this.tvPayCount1 = tvPayCount1;
    this.tvPayCount2 = tvPayCount2;
    this.tvPayCount3 = tvPayCount3;
    this.tvPayCount4 = tvPayCount4;
    this.tvTitleDownload = tvTitleDownload;
  }

  /**
   * Narrows the View return type declared by ViewBinding to ConstraintLayout, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no parent from which to generate the root's
   * layout params. The XML layout_width and layout_height of the root therefore do not apply until
   * the view is added somewhere.
   */
  @NonNull
  public static DialogDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. With true, LayoutInflater would return the parent instead
    // of the inflated root, and bind needs the root. Attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.dialog_download_list, parent, false);
    // A caller passing true must also pass a non-null parent; with a null parent, addView throws a
    // NullPointerException. With false, the parent is used only to resolve layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after the optional addView, so the view tree is already attached when the children are
    // looked up; a missing child throws here even though the root may already sit in parent.
    return bind(root);
  }

  /**
   * Accepts any View, but the root must be a ConstraintLayout inflated from this layout or one
   * with the same IDs. A root of another class fails with a ClassCastException before any lookup,
   * and a missing child fails with the NullPointerException below.
   */
  @NonNull
  public static DialogDownloadListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the failure path after the labeled block can
    // report which view was not found.
    int id;
    // A labeled block gives one shared exit for every failed lookup: each break jumps past the
    // return to the exception at the end, instead of repeating the throw 52 times.
    missingId: {
      // A cast, not a lookup, so it cannot produce null and has no check. A wrong root type throws
      // here instead.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.cl_top;
      // findChildViewById searches the root's descendants for the ID and returns the match cast to
      // the declared type. A type mismatch is reported as ClassCastException, not through the null
      // path.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view. For example, if iv_coin_3 and tv_pay_count_2 are both
      // absent, id still holds R.id.iv_coin_3 at the break, so only that name is reported, because
      // lookups follow the fixed order below.
      if (clTop == null) {
        break missingId;
      }

      id = R.id.fl_download_btn;
      FrameLayout flDownloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (flDownloadBtn == null) {
        break missingId;
      }

      id = R.id.fl_item_download_1;
      FrameLayout flItemDownload1 = ViewBindings.findChildViewById(rootView, id);
      if (flItemDownload1 == null) {
        break missingId;
      }

      id = R.id.fl_item_download_2;
      FrameLayout flItemDownload2 = ViewBindings.findChildViewById(rootView, id);
      if (flItemDownload2 == null) {
        break missingId;
      }

      id = R.id.fl_item_download_3;
      FrameLayout flItemDownload3 = ViewBindings.findChildViewById(rootView, id);
      if (flItemDownload3 == null) {
        break missingId;
      }

      id = R.id.fl_item_download_4;
      FrameLayout flItemDownload4 = ViewBindings.findChildViewById(rootView, id);
      if (flItemDownload4 == null) {
        break missingId;
      }

      // Looked up like the numbered views; any single required ID being absent makes the whole
      // bind fail, whether or not the caller uses that view.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_coin_1;
      ImageView ivCoin1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin1 == null) {
        break missingId;
      }

      id = R.id.iv_coin_2;
      ImageView ivCoin2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin2 == null) {
        break missingId;
      }

      id = R.id.iv_coin_3;
      ImageView ivCoin3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin3 == null) {
        break missingId;
      }

      id = R.id.iv_coin_4;
      ImageView ivCoin4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin4 == null) {
        break missingId;
      }

      id = R.id.iv_download_finish_1;
      ImageView ivDownloadFinish1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadFinish1 == null) {
        break missingId;
      }

      id = R.id.iv_download_finish_2;
      ImageView ivDownloadFinish2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadFinish2 == null) {
        break missingId;
      }

      id = R.id.iv_download_finish_3;
      ImageView ivDownloadFinish3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadFinish3 == null) {
        break missingId;
      }

      id = R.id.iv_download_finish_4;
      ImageView ivDownloadFinish4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadFinish4 == null) {
        break missingId;
      }

      id = R.id.iv_download_ic_1;
      ImageView ivDownloadIc1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIc1 == null) {
        break missingId;
      }

      id = R.id.iv_download_ic_2;
      ImageView ivDownloadIc2 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIc2 == null) {
        break missingId;
      }

      id = R.id.iv_download_ic_3;
      ImageView ivDownloadIc3 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIc3 == null) {
        break missingId;
      }

      id = R.id.iv_download_ic_4;
      ImageView ivDownloadIc4 = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadIc4 == null) {
        break missingId;
      }

      id = R.id.iv_download_status;
      ImageView ivDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadStatus == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The field is named with an ll prefix but looked up by R.id.ll_content as a RelativeLayout;
      // the name, ID and type are used here as they stand.
      id = R.id.ll_content;
      RelativeLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.pb_download_1;
      ProgressBar pbDownload1 = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload1 == null) {
        break missingId;
      }

      id = R.id.pb_download_2;
      ProgressBar pbDownload2 = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload2 == null) {
        break missingId;
      }

      id = R.id.pb_download_3;
      ProgressBar pbDownload3 = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload3 == null) {
        break missingId;
      }

      id = R.id.pb_download_4;
      ProgressBar pbDownload4 = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload4 == null) {
        break missingId;
      }

      // The rl_item_download_N containers are typed ConstraintLayout; they are found in the same
      // flat search of the whole tree, not inside their matching fl_item_download_N frame.
      id = R.id.rl_item_download_1;
      ConstraintLayout rlItemDownload1 = ViewBindings.findChildViewById(rootView, id);
      if (rlItemDownload1 == null) {
        break missingId;
      }

      id = R.id.rl_item_download_2;
      ConstraintLayout rlItemDownload2 = ViewBindings.findChildViewById(rootView, id);
      if (rlItemDownload2 == null) {
        break missingId;
      }

      id = R.id.rl_item_download_3;
      ConstraintLayout rlItemDownload3 = ViewBindings.findChildViewById(rootView, id);
      if (rlItemDownload3 == null) {
        break missingId;
      }

      id = R.id.rl_item_download_4;
      ConstraintLayout rlItemDownload4 = ViewBindings.findChildViewById(rootView, id);
      if (rlItemDownload4 == null) {
        break missingId;
      }

      id = R.id.tv_download_progress_1;
      TextView tvDownloadProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress1 == null) {
        break missingId;
      }

      id = R.id.tv_download_progress_2;
      TextView tvDownloadProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress2 == null) {
        break missingId;
      }

      id = R.id.tv_download_progress_3;
      TextView tvDownloadProgress3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress3 == null) {
        break missingId;
      }

      id = R.id.tv_download_progress_4;
      TextView tvDownloadProgress4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadProgress4 == null) {
        break missingId;
      }

      // The status text pairs by name with ivDownloadStatus found earlier; each is a separate
      // required lookup, with no check that they share a parent.
      id = R.id.tv_download_status;
      TextView tvDownloadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadStatus == null) {
        break missingId;
      }

      id = R.id.tv_download_tip;
      TextView tvDownloadTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTip == null) {
        break missingId;
      }

      id = R.id.tv_download_title_1;
      TextView tvDownloadTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_download_title_2;
      TextView tvDownloadTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_download_title_3;
      TextView tvDownloadTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_download_title_4;
      TextView tvDownloadTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle4 == null) {
        break missingId;
      }

      id = R.id.tv_download_unlock_1;
      TextView tvDownloadUnlock1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadUnlock1 == null) {
        break missingId;
      }

      id = R.id.tv_download_unlock_2;
      TextView tvDownloadUnlock2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadUnlock2 == null) {
        break missingId;
      }

      id = R.id.tv_download_unlock_3;
      TextView tvDownloadUnlock3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadUnlock3 == null) {
        break missingId;
      }

      id = R.id.tv_download_unlock_4;
      TextView tvDownloadUnlock4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadUnlock4 == null) {
        break missingId;
      }

      // One of the single, dialog-wide views; when its ID is missing, the reported name is
      // tv_insufficient_balance.
      id = R.id.tv_insufficient_balance;
      TextView tvInsufficientBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvInsufficientBalance == null) {
        break missingId;
      }

      id = R.id.tv_pay_count_1;
      TextView tvPayCount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCount1 == null) {
        break missingId;
      }

      id = R.id.tv_pay_count_2;
      TextView tvPayCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCount2 == null) {
        break missingId;
      }

      id = R.id.tv_pay_count_3;
      TextView tvPayCount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCount3 == null) {
        break missingId;
      }

      id = R.id.tv_pay_count_4;
      TextView tvPayCount4 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayCount4 == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all 52 fields (the root plus 51 children)
      // are non-null.
      id = R.id.tv_title_download;
      TextView tvTitleDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDownload == null) {
        break missingId;
      }

      // The root is cast again rather than reusing clContent, so the first two constructor
      // arguments are the same object under two names.
      return new DialogDownloadListBinding((ConstraintLayout) rootView, clContent, clTop,
          flDownloadBtn, flItemDownload1, flItemDownload2, flItemDownload3, flItemDownload4, ivClose,
          ivCoin1, ivCoin2, ivCoin3, ivCoin4, ivDownloadFinish1, ivDownloadFinish2,
          ivDownloadFinish3, ivDownloadFinish4, ivDownloadIc1, ivDownloadIc2, ivDownloadIc3,
          ivDownloadIc4, ivDownloadStatus, ivLogo, llContent, pbDownload1, pbDownload2, pbDownload3,
          pbDownload4, rlItemDownload1, rlItemDownload2, rlItemDownload3, rlItemDownload4,
          tvDownloadProgress1, tvDownloadProgress2, tvDownloadProgress3, tvDownloadProgress4,
          tvDownloadStatus, tvDownloadTip, tvDownloadTitle1, tvDownloadTitle2, tvDownloadTitle3,
          tvDownloadTitle4, tvDownloadUnlock1, tvDownloadUnlock2, tvDownloadUnlock3,
          tvDownloadUnlock4, tvInsufficientBalance, tvPayCount1, tvPayCount2, tvPayCount3,
          tvPayCount4, tvTitleDownload);
    }
    // Reached only through a break. getResourceName turns the failing ID into its full form, for
    // example "com.teltavik.bookreader:id/cl_top" if cl_top were absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of inflate and bind never need a null check. A
    // layout that drops or renames any required ID fails here at runtime, the first time the
    // dialog is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
