/*
 * Holds typed references to the data-personalization screen's views: an ImageView, two TextViews
 * and the TitleView header, under a ConstraintLayout root. The layout is inflated from
 * R.layout.activity_data_personalization and passed to bind. bind verifies all four ids before
 * building the immutable binding and throws a NullPointerException naming the first absent one.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;

public final class ActivityDataPersonalizationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivSwitch;
    public final TextView tvDesc;
    public final TextView tvName;
    public final TitleView tvTitle;

    /**
     * Only bind calls this, after every lookup returned non-null.
     */
    private ActivityDataPersonalizationBinding(ConstraintLayout rootView, ImageView ivSwitch, TextView tvDesc, TextView tvName, TitleView tvTitle) {
        this.rootView = rootView;
        this.ivSwitch = ivSwitch;
        this.tvDesc = tvDesc;
        this.tvName = tvName;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityDataPersonalizationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaches by hand after inflation; a true flag needs a non-null parent, or addView throws
     * before bind runs.
     */
    public static ActivityDataPersonalizationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_data_personalization, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks iv_switch, tv_desc, tv_name and tv_title in that order. Example: with iv_switch and
     * tv_desc present but tv_name missing, id is set to R.id.tv_name, tv_title is never looked up,
     * and the exception message names tv_name.
     */
    public static ActivityDataPersonalizationBinding bind(View rootView) {
        int id;
        View view = rootView;
        int ivSwitchId = R.id.iv_switch;
        ImageView ivSwitch = (ImageView) ViewBindings.findChildViewById(view, ivSwitchId);
        if (ivSwitch != null) {
            int tvDescId = R.id.tv_desc;
            TextView tvDesc = (TextView) ViewBindings.findChildViewById(view, tvDescId);
            if (tvDesc != null) {
                int tvNameId = R.id.tv_name;
                TextView tvName = (TextView) ViewBindings.findChildViewById(view, tvNameId);
                if (tvName != null) {
                    int tvTitleId = R.id.tv_title;
                    TitleView tvTitle = (TitleView) ViewBindings.findChildViewById(view, tvTitleId);
                    if (tvTitle != null) {
                        ActivityDataPersonalizationBinding activityDataPersonalizationBinding = new ActivityDataPersonalizationBinding((ConstraintLayout) view, ivSwitch, tvDesc, tvName, tvTitle);
                        return activityDataPersonalizationBinding;
                    } else {
                        id = tvTitleId;
                    }
                } else {
                    id = tvNameId;
                }
            } else {
                id = tvDescId;
            }
        } else {
            id = ivSwitchId;
        }
        // getResourceName turns the integer id into a readable name of the form package:id/entry
        // for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
