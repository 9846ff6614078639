/*
 * Binds the fragment_library layout, whose root is a ConstraintLayout, to an immutable holder with
 * one final field per required view. The inflate overloads create the tree and pass its root to
 * bind. bind treats that root itself as favoriteLl, then looks up eighteen descendants by resource
 * ID in a fixed order and builds the holder only if every one is found. The first absent ID stops
 * the lookups and is reported in a NullPointerException, so callers either get every field filled
 * or no binding at all.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.SwipeViewPager;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child: bind stores the root itself here, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout favoriteLl;

  @NonNull
  public final TextView favoriteTagSelectTxt;

  @NonNull
  public final TextView favoriteTagTxt;

  @NonNull
  public final TextView historyTagSelectTxt;

  @NonNull
  public final TextView historyTagTxt;

  @NonNull
  public final ImageView ivCheckIn;

  @NonNull
  public final RelativeLayout libraryEditRl;

  @NonNull
  public final RelativeLayout libraryTitleRl;

  @NonNull
  public final LinearLayout llCheckInTip;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final ImageView titleBackImg;

  @NonNull
  public final ImageView titleDeleteImg;

  @NonNull
  public final ImageView titleMoreImg;

  @NonNull
  public final ImageView titleSearchImg;

  @NonNull
  public final ImageView titleSelectImg;

  @NonNull
  public final TextView tvCheckInTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView vLine;

  @NonNull
  public final SwipeViewPager vpContent;

  /**
   * From bind, rootView and favoriteLl arrive as the same ConstraintLayout instance; every other
   * argument has already been checked non-null.
   */
  private FragmentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout favoriteLl, @NonNull TextView favoriteTagSelectTxt,
      @NonNull TextView favoriteTagTxt, @NonNull TextView historyTagSelectTxt,
      @NonNull TextView historyTagTxt, @NonNull ImageView ivCheckIn,
      @NonNull RelativeLayout libraryEditRl, @NonNull RelativeLayout libraryTitleRl,
      @NonNull LinearLayout llCheckInTip, @NonNull LinearLayout llTab,
      @NonNull ImageView titleBackImg, @NonNull ImageView titleDeleteImg,
      @NonNull ImageView titleMoreImg, @NonNull ImageView titleSearchImg,
      @NonNull ImageView titleSelectImg, @NonNull TextView tvCheckInTip, @NonNull TextView tvTitle,
      @NonNull TextView vLine, @NonNull SwipeViewPager vpContent) {
    this.rootView = rootView;
    this.favoriteLl = favoriteLl;
    this.favoriteTagSelectTxt = favoriteTagSelectTxt;
    this.favoriteTagTxt = favoriteTagTxt;
    this.historyTagSelectTxt = historyTagSelectTxt;
    this.historyTagTxt = historyTagTxt;
    this.ivCheckIn = ivCheckIn;
    this.libraryEditRl = libraryEditRl;
    this.libraryTitleRl = libraryTitleRl;
    this.llCheckInTip = llCheckInTip;
    this.llTab = llTab;
    this.titleBackImg = titleBackImg;
    this.titleDeleteImg = titleDeleteImg;
    this.titleMoreImg = titleMoreImg;
    this.titleSearchImg = titleSearchImg;
    this.titleSelectImg = titleSelectImg;
    this.tvCheckInTip = tvCheckInTip;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root has no container-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout's root, which bind needs;
    // parent, when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any missing child could be reported.
      ConstraintLayout favoriteLl = (ConstraintLayout) rootView;

      id = R.id.favorite_tag_select_txt;
      // findChildViewById is generic, so the declared type is enforced at this assignment: a view
      // with this ID but another class throws ClassCastException rather than reaching the null
      // check; the same holds for every lookup below.
      TextView favoriteTagSelectTxt = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTagSelectTxt == null) {
        break missingId;
      }

      id = R.id.favorite_tag_txt;
      TextView favoriteTagTxt = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTagTxt == null) {
        break missingId;
      }

      id = R.id.history_tag_select_txt;
      TextView historyTagSelectTxt = ViewBindings.findChildViewById(rootView, id);
      if (historyTagSelectTxt == null) {
        break missingId;
      }

      id = R.id.history_tag_txt;
      TextView historyTagTxt = ViewBindings.findChildViewById(rootView, id);
      if (historyTagTxt == null) {
        break missingId;
      }

      id = R.id.iv_check_in;
      ImageView ivCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIn == null) {
        break missingId;
      }

      id = R.id.library_edit_rl;
      RelativeLayout libraryEditRl = ViewBindings.findChildViewById(rootView, id);
      if (libraryEditRl == null) {
        break missingId;
      }

      id = R.id.library_title_rl;
      RelativeLayout libraryTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (libraryTitleRl == null) {
        break missingId;
      }

      id = R.id.ll_check_in_tip;
      LinearLayout llCheckInTip = ViewBindings.findChildViewById(rootView, id);
      if (llCheckInTip == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.title_back_img;
      ImageView titleBackImg = ViewBindings.findChildViewById(rootView, id);
      if (titleBackImg == null) {
        break missingId;
      }

      id = R.id.title_delete_img;
      ImageView titleDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (titleDeleteImg == null) {
        break missingId;
      }

      id = R.id.title_more_img;
      ImageView titleMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (titleMoreImg == null) {
        break missingId;
      }

      id = R.id.title_search_img;
      ImageView titleSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (titleSearchImg == null) {
        break missingId;
      }

      id = R.id.title_select_img;
      ImageView titleSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (titleSelectImg == null) {
        break missingId;
      }

      id = R.id.tv_check_in_tip;
      TextView tvCheckInTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Bound as a TextView, so the view under v_line must be a TextView or subclass for this
      // assignment to succeed.
      TextView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_content;
      // Eighteenth and last lookup; reaching the return below means every one of them found a
      // view.
      SwipeViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The first two arguments are the same root view, cast once earlier and once here.
      return new FragmentLibraryBinding((ConstraintLayout) rootView, favoriteLl, favoriteTagSelectTxt,
          favoriteTagTxt, historyTagSelectTxt, historyTagTxt, ivCheckIn, libraryEditRl,
          libraryTitleRl, llCheckInTip, llTab, titleBackImg, titleDeleteImg, titleMoreImg,
          titleSearchImg, titleSelectImg, tvCheckInTip, tvTitle, vLine, vpContent);
    }
    // Because each id is assigned just before its lookup, a layout lacking both ll_tab and
    // tv_title reports ll_tab, the earlier check; getResourceName turns the integer into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
