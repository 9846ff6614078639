/*
 * Inflates holder_book_list_style_one and binds its ConstraintLayout root, a RecyclerView and two
 * TextViews into final public fields. inflate always inflates unattached and, on request, adds the
 * root to the parent itself before handing it to bind. bind resolves the three children in the
 * order rv_h_content, tv_h_more, tv_h_title. It stops at the first one absent, so an instance only
 * exists when every child was found.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class HolderBookListStyleOneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHContent;

  @NonNull
  public final TextView tvHMore;

  @NonNull
  public final TextView tvHTitle;

  private HolderBookListStyleOneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHContent, @NonNull TextView tvHMore, @NonNull TextView tvHTitle) {
    this.rootView = rootView;
    this.rvHContent = rvHContent;
    this.tvHMore = tvHMore;
    this.tvHTitle = tvHTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderBookListStyleOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HolderBookListStyleOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.holder_book_list_style_one, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true. Because the view is added
      // after inflation, the binding's root is the inflated layout, not the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderBookListStyleOneBinding bind(@NonNull View rootView) {
    // On a missing child view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.rv_h_content;
      RecyclerView rvHContent = ViewBindings.findChildViewById(rootView, id);
      if (rvHContent == null) {
        break missingId;
      }

      id = R.id.tv_h_more;
      TextView tvHMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHMore == null) {
        break missingId;
      }

      id = R.id.tv_h_title;
      TextView tvHTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHTitle == null) {
        break missingId;
      }

      return new HolderBookListStyleOneBinding((ConstraintLayout) rootView, rvHContent, tvHMore,
          tvHTitle);
    }
    // id is reassigned just before each lookup, so it names the lookup that failed. If
    // rv_h_content and tv_h_more resolve but tv_h_title does not, the message carries the resource
    // name of R.id.tv_h_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
