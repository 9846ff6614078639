/*
 * Gives the search screen typed access to its layout. inflate builds activity_search and passes
 * the root to bind. bind makes twenty-one lookups by id and wraps the result under ll_empty in a
 * nested LayoutEmptyBinding. It also stores the LinearLayout root a second time as searchLl. bind
 * fails on the first absent id, so a built instance has all twenty-two public fields set.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.ErrorView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHotTags;

  @NonNull
  public final ConstraintLayout clRecommend;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView icSearchClear;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Not a view but a nested binding for the layout found at R.id.ll_empty; its own views are
   * reached through this object.
   */
  @NonNull
  public final LayoutEmptyBinding llEmpty;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final LinearLayout llSearchHistory;

  @NonNull
  public final NestedScrollView nsvRecommend;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHotTags;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RecyclerView rvSearch;

  /**
   * Same object as rootView, exposed publicly as a field.
   */
  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final SmartRefreshLayout srlSearch;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvHistoryDelete;

  @NonNull
  public final TextView tvHotTags;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final View vLine;

  /**
   * Private constructor; bind supplies every argument after checking it is non-null.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clHotTags, @NonNull ConstraintLayout clRecommend,
      @NonNull ErrorView errorView, @NonNull EditText etSearch, @NonNull ImageView icSearchClear,
      @NonNull ImageView ivBack, @NonNull ImageView ivRefresh, @NonNull LayoutEmptyBinding llEmpty,
      @NonNull LinearLayout llRecommend, @NonNull LinearLayout llSearchHistory,
      @NonNull NestedScrollView nsvRecommend, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvHotTags, @NonNull RecyclerView rvRecommend,
      @NonNull RecyclerView rvSearch, @NonNull LinearLayout searchLl,
      @NonNull SmartRefreshLayout srlSearch, @NonNull TextView tvHistory,
      @NonNull TextView tvHistoryDelete, @NonNull TextView tvHotTags, @NonNull TextView tvRecommend,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.clHotTags = clHotTags;
    this.clRecommend = clRecommend;
    this.errorView = errorView;
    this.etSearch = etSearch;
    this.icSearchClear = icSearchClear;
    this.ivBack = ivBack;
    this.ivRefresh = ivRefresh;
    this.llEmpty = llEmpty;
    this.llRecommend = llRecommend;
    this.llSearchHistory = llSearchHistory;
    this.nsvRecommend = nsvRecommend;
    this.rvHistory = rvHistory;
    this.rvHotTags = rvHotTags;
    this.rvRecommend = rvRecommend;
    this.rvSearch = rvSearch;
    this.searchLl = searchLl;
    this.srlSearch = srlSearch;
    this.tvHistory = tvHistory;
    this.tvHistoryDelete = tvHistoryDelete;
    this.tvHotTags = tvHotTags;
    this.tvRecommend = tvRecommend;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, then adds the root itself below if asked. The parent still
    // supplies layout params during inflation.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out of this labelled block carrying the failing id to the throw
    // below. For example, if rv_history is absent, the lookups before it succeed, id is
    // R.id.rv_history at the break, and nothing after it is looked up.
    missingId: {
      id = R.id.cl_hot_tags;
      ConstraintLayout clHotTags = ViewBindings.findChildViewById(rootView, id);
      if (clHotTags == null) {
        break missingId;
      }

      id = R.id.cl_recommend;
      ConstraintLayout clRecommend = ViewBindings.findChildViewById(rootView, id);
      if (clRecommend == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ic_search_clear;
      ImageView icSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (icSearchClear == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      // Looked up as a plain View because it is handed to LayoutEmptyBinding.bind instead of being
      // stored directly.
      View llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }
      // The included layout is bound here, before the remaining lookups in this method run.
      LayoutEmptyBinding binding_llEmpty = LayoutEmptyBinding.bind(llEmpty);

      id = R.id.ll_recommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.ll_search_history;
      LinearLayout llSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (llSearchHistory == null) {
        break missingId;
      }

      id = R.id.nsv_recommend;
      NestedScrollView nsvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (nsvRecommend == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_hot_tags;
      RecyclerView rvHotTags = ViewBindings.findChildViewById(rootView, id);
      if (rvHotTags == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      // No lookup is made here: findChildViewById searches only the root's descendants, so the
      // root itself is taken by casting. id is left unchanged because this step cannot break out;
      // a wrong root type throws ClassCastException instead.
      LinearLayout searchLl = (LinearLayout) rootView;

      id = R.id.srl_search;
      SmartRefreshLayout srlSearch = ViewBindings.findChildViewById(rootView, id);
      if (srlSearch == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_history_delete;
      TextView tvHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryDelete == null) {
        break missingId;
      }

      id = R.id.tv_hot_tags;
      TextView tvHotTags = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTags == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.v_line;
      // Stored as a plain View, so a view of any class under v_line is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // rootView and searchLl receive the same cast object. llEmpty receives the nested binding
      // built from the included layout, not the raw view.
      return new ActivitySearchBinding((LinearLayout) rootView, clHotTags, clRecommend, errorView,
          etSearch, icSearchClear, ivBack, ivRefresh, binding_llEmpty, llRecommend, llSearchHistory,
          nsvRecommend, rvHistory, rvHotTags, rvRecommend, rvSearch, searchLl, srlSearch, tvHistory,
          tvHistoryDelete, tvHotTags, tvRecommend, vLine);
    }
    // getResourceName gives the package:type/entry name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
