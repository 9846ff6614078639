/*
 * Binds the activity_book_detail layout to seventeen typed view fields plus the root. inflate
 * inflates the layout unattached, optionally adds it to parent, and hands the root to bind. bind
 * resolves sixteen of the fields by id in a fixed order. The seventeenth, bookDetailRl, is the
 * root itself, so it is cast rather than looked up and ends up as the same object as rootView. On
 * the first missing id, bind breaks out of its labelled block and throws a NullPointerException
 * naming that resource.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.page.ReadPageView;

public final class ActivityBookDetailBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a root of another type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookContentTitleTxt;

  @NonNull
  public final LinearLayout bookDetailLl;

  /**
   * The same object as rootView: bind casts the root to fill this field instead of searching for
   * it among the children.
   */
  @NonNull
  public final ConstraintLayout bookDetailRl;

  @NonNull
  public final RelativeLayout bookDetailTitleRl;

  @NonNull
  public final LinearLayoutCompat clRead;

  @NonNull
  public final RecyclerView imgRecycle;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ReadPageView rpvFirst;

  @NonNull
  public final ImageView titleBackImg;

  @NonNull
  public final ImageView titleFavoriteImg;

  @NonNull
  public final ImageView titleShareImg;

  @NonNull
  public final TextView tvDiscountTime;

  @NonNull
  public final TextView tvDownloadCount;

  @NonNull
  public final TextView tvRead;

  /**
   * Declared as a plain TextView in this binding, unlike the TitleView that the other bindings
   * here hold under the same id.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpContent;

  /**
   * The root arrives twice, once as rootView and once as bookDetailRl, and both refer to the same
   * ConstraintLayout.
   */
  private ActivityBookDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookContentTitleTxt, @NonNull LinearLayout bookDetailLl,
      @NonNull ConstraintLayout bookDetailRl, @NonNull RelativeLayout bookDetailTitleRl,
      @NonNull LinearLayoutCompat clRead, @NonNull RecyclerView imgRecycle,
      @NonNull ImageView ivDownload, @NonNull NestedScrollView nsvContent,
      @NonNull ReadPageView rpvFirst, @NonNull ImageView titleBackImg,
      @NonNull ImageView titleFavoriteImg, @NonNull ImageView titleShareImg,
      @NonNull TextView tvDiscountTime, @NonNull TextView tvDownloadCount,
      @NonNull TextView tvRead, @NonNull TextView tvTitle, @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.bookContentTitleTxt = bookContentTitleTxt;
    this.bookDetailLl = bookDetailLl;
    this.bookDetailRl = bookDetailRl;
    this.bookDetailTitleRl = bookDetailTitleRl;
    this.clRead = clRead;
    this.imgRecycle = imgRecycle;
    this.ivDownload = ivDownload;
    this.nsvContent = nsvContent;
    this.rpvFirst = rpvFirst;
    this.titleBackImg = titleBackImg;
    this.titleFavoriteImg = titleFavoriteImg;
    this.titleShareImg = titleShareImg;
    this.tvDiscountTime = tvDiscountTime;
    this.tvDownloadCount = tvDownloadCount;
    this.tvRead = tvRead;
    this.tvTitle = tvTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is literal false, so parent only shapes layout params. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id first, so if a lookup fails, id identifies the view that was
    // missing.
    int id;
    // A break from any check below skips the constructor call and falls through to the throw.
    missingId: {
      id = R.id.book_content_title_txt;
      TextView bookContentTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookContentTitleTxt == null) {
        break missingId;
      }

      id = R.id.book_detail_ll;
      LinearLayout bookDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailLl == null) {
        break missingId;
      }

      // No id is assigned for this step. That does no harm, because no break can occur until id is
      // set again for book_detail_title_rl.
      ConstraintLayout bookDetailRl = (ConstraintLayout) rootView;

      id = R.id.book_detail_title_rl;
      RelativeLayout bookDetailTitleRl = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailTitleRl == null) {
        break missingId;
      }

      id = R.id.cl_read;
      LinearLayoutCompat clRead = ViewBindings.findChildViewById(rootView, id);
      if (clRead == null) {
        break missingId;
      }

      id = R.id.img_recycle;
      RecyclerView imgRecycle = ViewBindings.findChildViewById(rootView, id);
      if (imgRecycle == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rpv_first;
      ReadPageView rpvFirst = ViewBindings.findChildViewById(rootView, id);
      if (rpvFirst == null) {
        break missingId;
      }

      id = R.id.title_back_img;
      ImageView titleBackImg = ViewBindings.findChildViewById(rootView, id);
      if (titleBackImg == null) {
        break missingId;
      }

      id = R.id.title_favorite_img;
      ImageView titleFavoriteImg = ViewBindings.findChildViewById(rootView, id);
      if (titleFavoriteImg == null) {
        break missingId;
      }

      id = R.id.title_share_img;
      ImageView titleShareImg = ViewBindings.findChildViewById(rootView, id);
      if (titleShareImg == null) {
        break missingId;
      }

      id = R.id.tv_discount_time;
      TextView tvDiscountTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountTime == null) {
        break missingId;
      }

      id = R.id.tv_download_count;
      TextView tvDownloadCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadCount == null) {
        break missingId;
      }

      id = R.id.tv_read;
      TextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view. The argument order must match the
      // constructor, including the root passed twice.
      return new ActivityBookDetailBinding((ConstraintLayout) rootView, bookContentTitleTxt,
          bookDetailLl, bookDetailRl, bookDetailTitleRl, clRead, imgRecycle, ivDownload, nsvContent,
          rpvFirst, titleBackImg, titleFavoriteImg, titleShareImg, tvDiscountTime, tvDownloadCount,
          tvRead, tvTitle, vpContent);
    }
    // getResourceName turns the failing id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
