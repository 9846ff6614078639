/*
 * Binds the fragment_book_list layout, which holds a Banner, a HorizontalScrollView, a ViewPager
 * and a set of text and line views, to typed fields. The flow is the same as in the other
 * bindings: inflate loads the layout and hands it to bind. bind looks up each child in a fixed
 * order and throws on the first absent one. If all are found, it builds the instance through the
 * private constructor. favoriteLl is the root ConstraintLayout itself, so it and getRoot return
 * the same object.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.teltavik.bookreader.R;
import com.youth.banner.Banner;

/**
 * Every field is final and non-null, because an instance exists only after bind has found every
 * view.
 */
public final class FragmentBookListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the third-party Banner class, so the layout element at R.id.banner must be that class
   * or a subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final Banner banner;

  /**
   * Set to the root rather than found by ID, so it aliases rootView.
   */
  @NonNull
  public final ConstraintLayout favoriteLl;

  @NonNull
  public final HorizontalScrollView hsvLibrary;

  @NonNull
  public final ImageView ivBannerClose;

  @NonNull
  public final ImageView ivCheckIn;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llBanner;

  @NonNull
  public final LinearLayout llCheckInTip;

  @NonNull
  public final RelativeLayout rlLibraryTitle;

  @NonNull
  public final TextView tvCheckInTip;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvPicks;

  @NonNull
  public final TextView tvPopular;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vNewLine;

  @NonNull
  public final View vPicksLine;

  /**
   * Declared as a TextView while vNewLine and vPicksLine are plain Views; each field type has to
   * match its layout element for bind's assignment to succeed.
   */
  @NonNull
  public final TextView vPopularLine;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Stores the arguments only; bind's final call must list them in this same order.
   */
  private FragmentBookListBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
      @NonNull ConstraintLayout favoriteLl, @NonNull HorizontalScrollView hsvLibrary,
      @NonNull ImageView ivBannerClose, @NonNull ImageView ivCheckIn, @NonNull ImageView ivSearch,
      @NonNull LinearLayout llBanner, @NonNull LinearLayout llCheckInTip,
      @NonNull RelativeLayout rlLibraryTitle, @NonNull TextView tvCheckInTip,
      @NonNull TextView tvNew, @NonNull TextView tvPicks, @NonNull TextView tvPopular,
      @NonNull View vLine, @NonNull View vNewLine, @NonNull View vPicksLine,
      @NonNull TextView vPopularLine, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.banner = banner;
    this.favoriteLl = favoriteLl;
    this.hsvLibrary = hsvLibrary;
    this.ivBannerClose = ivBannerClose;
    this.ivCheckIn = ivCheckIn;
    this.ivSearch = ivSearch;
    this.llBanner = llBanner;
    this.llCheckInTip = llCheckInTip;
    this.rlLibraryTitle = rlLibraryTitle;
    this.tvCheckInTip = tvCheckInTip;
    this.tvNew = tvNew;
    this.tvPicks = tvPicks;
    this.tvPopular = tvPopular;
    this.vLine = vLine;
    this.vNewLine = vNewLine;
    this.vPicksLine = vPicksLine;
    this.vPopularLine = vPopularLine;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout narrowed from ViewBinding's View type.
    return rootView;
  }

  @NonNull
  public static FragmentBookListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's layout_ attributes produce no layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent; the parent
    // still supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_book_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, as it is cast for both rootView and favoriteLl. The
   * nineteen fields come from seventeen ID lookups plus the root used twice.
   */
  @NonNull
  public static FragmentBookListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first miss, id holds the missing view's ID.
    int id;
    // A break from any failed lookup jumps past the return to the throw, with id naming the first
    // view that was not found.
    missingId: {
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is reused here, so there is no lookup and no null check.
      ConstraintLayout favoriteLl = (ConstraintLayout) rootView;

      id = R.id.hsv_library;
      HorizontalScrollView hsvLibrary = ViewBindings.findChildViewById(rootView, id);
      if (hsvLibrary == null) {
        break missingId;
      }

      id = R.id.iv_banner_close;
      ImageView ivBannerClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerClose == null) {
        break missingId;
      }

      id = R.id.iv_check_in;
      ImageView ivCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIn == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ll_banner;
      LinearLayout llBanner = ViewBindings.findChildViewById(rootView, id);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.ll_check_in_tip;
      LinearLayout llCheckInTip = ViewBindings.findChildViewById(rootView, id);
      if (llCheckInTip == null) {
        break missingId;
      }

      id = R.id.rl_library_title;
      RelativeLayout rlLibraryTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLibraryTitle == null) {
        break missingId;
      }

      id = R.id.tv_check_in_tip;
      TextView tvCheckInTip = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInTip == null) {
        break missingId;
      }

      id = R.id.tv_new;
      TextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      id = R.id.tv_picks;
      TextView tvPicks = ViewBindings.findChildViewById(rootView, id);
      if (tvPicks == null) {
        break missingId;
      }

      id = R.id.tv_popular;
      TextView tvPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_new_line;
      View vNewLine = ViewBindings.findChildViewById(rootView, id);
      if (vNewLine == null) {
        break missingId;
      }

      id = R.id.v_picks_line;
      View vPicksLine = ViewBindings.findChildViewById(rootView, id);
      if (vPicksLine == null) {
        break missingId;
      }

      id = R.id.v_popular_line;
      TextView vPopularLine = ViewBindings.findChildViewById(rootView, id);
      if (vPopularLine == null) {
        break missingId;
      }

      // Checked last in the alphabetical order, so viewpager is reported only if every earlier ID
      // was found.
      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root appears as both rootView and favoriteLl.
      return new FragmentBookListBinding((ConstraintLayout) rootView, banner, favoriteLl,
          hsvLibrary, ivBannerClose, ivCheckIn, ivSearch, llBanner, llCheckInTip, rlLibraryTitle,
          tvCheckInTip, tvNew, tvPicks, tvPopular, vLine, vNewLine, vPicksLine, vPopularLine,
          viewpager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, e.g.
    // one ending in :id/viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
