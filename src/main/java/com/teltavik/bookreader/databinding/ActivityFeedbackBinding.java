/*
 * Binds the feedback screen's layout, R.layout.activity_feedback, into one object with typed
 * references to five child views under a LinearLayout root. inflate creates the tree and defers to
 * bind. bind looks up iv_tool, tv_done, tv_msg, tv_title and tv_update_log in that order. It
 * returns a binding only if all of them resolve, and otherwise throws a NullPointerException
 * naming the first missing id.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;

public final class ActivityFeedbackBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView ivTool;
    public final TextView tvDone;
    public final TextView tvMsg;
    public final TitleView tvTitle;
    public final TextView tvUpdateLog;

    /**
     * Private, with bind as the only caller, so no view field is ever null.
     */
    private ActivityFeedbackBinding(LinearLayout rootView, ImageView ivTool, TextView tvDone, TextView tvMsg, TitleView tvTitle, TextView tvUpdateLog) {
        this.rootView = rootView;
        this.ivTool = ivTool;
        this.tvDone = tvDone;
        this.tvMsg = tvMsg;
        this.tvTitle = tvTitle;
        this.tvUpdateLog = tvUpdateLog;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's own layout attributes have no parent to build layout
     * params from.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params, but attachToRoot stays false so the root, not
        // the parent, is what bind receives.
        View root = inflater.inflate(R.layout.activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Five nested checks; because each else branch assigns id, the compiler accepts the single
     * throw at the end as always having a value.
     */
    public static ActivityFeedbackBinding bind(View rootView) {
        int id;
        View view = rootView;
        int ivToolId = R.id.iv_tool;
        ImageView ivTool = (ImageView) ViewBindings.findChildViewById(view, ivToolId);
        if (ivTool != null) {
            int tvDoneId = R.id.tv_done;
            TextView tvDone = (TextView) ViewBindings.findChildViewById(view, tvDoneId);
            if (tvDone != null) {
                int tvMsgId = R.id.tv_msg;
                TextView tvMsg = (TextView) ViewBindings.findChildViewById(view, tvMsgId);
                if (tvMsg != null) {
                    int tvTitleId = R.id.tv_title;
                    TitleView tvTitle = (TitleView) ViewBindings.findChildViewById(view, tvTitleId);
                    if (tvTitle != null) {
                        int tvUpdateLogId = R.id.tv_update_log;
                        TextView tvUpdateLog = (TextView) ViewBindings.findChildViewById(view, tvUpdateLogId);
                        if (tvUpdateLog != null) {
                            // The cast assumes the layout's root is a LinearLayout; a different
                            // root type throws a ClassCastException.
                            ActivityFeedbackBinding activityFeedbackBinding = new ActivityFeedbackBinding((LinearLayout) view, ivTool, tvDone, tvMsg, tvTitle, tvUpdateLog);
                            return activityFeedbackBinding;
                        } else {
                            id = tvUpdateLogId;
                        }
                    } else {
                        id = tvTitleId;
                    }
                } else {
                    id = tvMsgId;
                }
            } else {
                id = tvDoneId;
            }
        } else {
            id = ivToolId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
