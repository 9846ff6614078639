/*
 * Inflates item_book and holds references to its ConstraintLayout root, five TextViews, an
 * ImageView and a ShapeableImageView. It also holds one more ConstraintLayout field that is the
 * root itself. Both inflate methods delegate to bind after optionally adding the root to a parent.
 * bind performs seven child lookups in declaration order and, between them, takes
 * favoriteListItemLl straight from the root without a search. Any missing child aborts with a
 * NullPointerException naming it, so a returned binding has every field set.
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

public final class ItemBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookNameTxt;

  @NonNull
  public final TextView bookRecommendTxt;

  @NonNull
  public final TextView bookScheduleTxt;

  @NonNull
  public final ImageView bookSelectImg;

  /**
   * Refers to the same object as rootView and getRoot, not to a separate child.
   */
  @NonNull
  public final ConstraintLayout favoriteListItemLl;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvHasUpdate;

  /**
   * Parameter order matches the field order and the order of lookups in bind; the root is passed
   * twice, as rootView and as favoriteListItemLl.
   */
  private ItemBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookNameTxt,
      @NonNull TextView bookRecommendTxt, @NonNull TextView bookScheduleTxt,
      @NonNull ImageView bookSelectImg, @NonNull ConstraintLayout favoriteListItemLl,
      @NonNull ShapeableImageView ivCover, @NonNull TextView tvAuthor,
      @NonNull TextView tvHasUpdate) {
    this.rootView = rootView;
    this.bookNameTxt = bookNameTxt;
    this.bookRecommendTxt = bookRecommendTxt;
    this.bookScheduleTxt = bookScheduleTxt;
    this.bookSelectImg = bookSelectImg;
    this.favoriteListItemLl = favoriteListItemLl;
    this.ivCover = ivCover;
    this.tvAuthor = tvAuthor;
    this.tvHasUpdate = tvHasUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached followed by a manual addView keeps the return value the inflated root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBookBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.book_name_txt;
      TextView bookNameTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookNameTxt == null) {
        break missingId;
      }

      id = R.id.book_recommend_txt;
      TextView bookRecommendTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookRecommendTxt == null) {
        break missingId;
      }

      id = R.id.book_schedule_txt;
      TextView bookScheduleTxt = ViewBindings.findChildViewById(rootView, id);
      if (bookScheduleTxt == null) {
        break missingId;
      }

      id = R.id.book_select_img;
      ImageView bookSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (bookSelectImg == null) {
        break missingId;
      }

      // Taken directly from the root instead of through findChildViewById, which only searches the
      // root's descendants and so cannot return the root. This cast, like the one in the return,
      // requires a ConstraintLayout root.
      ConstraintLayout favoriteListItemLl = (ConstraintLayout) rootView;

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_has_update;
      TextView tvHasUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvHasUpdate == null) {
        break missingId;
      }

      return new ItemBookBinding((ConstraintLayout) rootView, bookNameTxt, bookRecommendTxt,
          bookScheduleTxt, bookSelectImg, favoriteListItemLl, ivCover, tvAuthor, tvHasUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If book_select_img exists but iv_cover does not, id holds R.id.iv_cover and the message
    // reports that name. tv_author and tv_has_update are not examined.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
