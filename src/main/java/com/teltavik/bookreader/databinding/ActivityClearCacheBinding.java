/*
 * Binds the cache-clearing screen's layout, R.layout.activity_clear_cache, to typed references:
 * two CheckBox options, a TextView and the TitleView header, under a ConstraintLayout root.
 * inflate builds the view tree and hands it to bind, which checks the four ids in order and
 * constructs the binding only when all are present. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;

public final class ActivityClearCacheBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Typed CheckBox, so the view with id radio_clear_cached_files must be a CheckBox or a
     * subclass for the cast in bind to succeed.
     */
    public final CheckBox radioClearCachedFiles;
    public final CheckBox radioClearDownloadedChapters;
    public final TextView tvClear;
    public final TitleView tvTitle;

    private ActivityClearCacheBinding(ConstraintLayout rootView, CheckBox radioClearCachedFiles, CheckBox radioClearDownloadedChapters, TextView tvClear, TitleView tvTitle) {
        this.rootView = rootView;
        this.radioClearCachedFiles = radioClearCachedFiles;
        this.radioClearDownloadedChapters = radioClearDownloadedChapters;
        this.tvClear = tvClear;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityClearCacheBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityClearCacheBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the root itself is returned; the optional parent only
        // supplies layout params, and attachment happens on the next lines.
        View root = inflater.inflate(R.layout.activity_clear_cache, parent, false);
        // Requires a non-null parent whenever the flag is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is radio_clear_cached_files, radio_clear_downloaded_chapters, tv_clear,
     * tv_title; the first null ends the chain, so if both checkboxes are missing only the first
     * one is reported.
     */
    public static ActivityClearCacheBinding bind(View rootView) {
        int id;
        View view = rootView;
        int radioClearCachedFilesId = R.id.radio_clear_cached_files;
        CheckBox radioClearCachedFiles = (CheckBox) ViewBindings.findChildViewById(view, radioClearCachedFilesId);
        if (radioClearCachedFiles != null) {
            int radioClearDownloadedChaptersId = R.id.radio_clear_downloaded_chapters;
            CheckBox radioClearDownloadedChapters = (CheckBox) ViewBindings.findChildViewById(view, radioClearDownloadedChaptersId);
            if (radioClearDownloadedChapters != null) {
                int tvClearId = R.id.tv_clear;
                TextView tvClear = (TextView) ViewBindings.findChildViewById(view, tvClearId);
                if (tvClear != null) {
                    int tvTitleId = R.id.tv_title;
                    TitleView tvTitle = (TitleView) ViewBindings.findChildViewById(view, tvTitleId);
                    if (tvTitle != null) {
                        // The root cast assumes the layout's top view is a ConstraintLayout; any
                        // other type throws a ClassCastException.
                        ActivityClearCacheBinding activityClearCacheBinding = new ActivityClearCacheBinding((ConstraintLayout) view, radioClearCachedFiles, radioClearDownloadedChapters, tvClear, tvTitle);
                        return activityClearCacheBinding;
                    } else {
                        id = tvTitleId;
                    }
                } else {
                    id = tvClearId;
                }
            } else {
                id = radioClearDownloadedChaptersId;
            }
        } else {
            id = radioClearCachedFilesId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
