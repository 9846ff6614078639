/*
 * Binds a guide screen's layout into typed references to three ImageViews, a TextView and the
 * TitleView header, under a ConstraintLayout root. inflate builds the tree from the layout
 * resource and passes it to bind, which looks up iv_bottom, iv_content, iv_top, tv_go and tv_title
 * in order. Only when all five exist does it construct the binding. The first absent id aborts the
 * search with a NullPointerException carrying that id's resource name.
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

public final class ActivityGuideFollowFacebookBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivBottom;
    public final ImageView ivContent;
    public final ImageView ivTop;
    public final TextView tvGo;
    public final TitleView tvTitle;

    /**
     * Called only by bind, after every lookup succeeded.
     */
    private ActivityGuideFollowFacebookBinding(ConstraintLayout rootView, ImageView ivBottom, ImageView ivContent, ImageView ivTop, TextView tvGo, TitleView tvTitle) {
        this.rootView = rootView;
        this.ivBottom = ivBottom;
        this.ivContent = ivContent;
        this.ivTop = ivTop;
        this.tvGo = tvGo;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as the three-argument form with a null parent and no attachment.
     */
    public static ActivityGuideFollowFacebookBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityGuideFollowFacebookBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false keeps the returned view the layout root; the parent only
        // shapes its layout params.
        View root = inflater.inflate(R.layout.activity_guide_follow_facebook, parent, false);
        // Attaching by hand needs a non-null parent whenever the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if iv_bottom, iv_content and iv_top are found but tv_go is missing, id becomes
     * R.id.tv_go, tv_title is never looked up, and the message names tv_go.
     */
    public static ActivityGuideFollowFacebookBinding bind(View rootView) {
        int id;
        View view = rootView;
        int ivBottomId = R.id.iv_bottom;
        ImageView ivBottom = (ImageView) ViewBindings.findChildViewById(view, ivBottomId);
        if (ivBottom != null) {
            int ivContentId = R.id.iv_content;
            ImageView ivContent = (ImageView) ViewBindings.findChildViewById(view, ivContentId);
            if (ivContent != null) {
                int ivTopId = R.id.iv_top;
                ImageView ivTop = (ImageView) ViewBindings.findChildViewById(view, ivTopId);
                if (ivTop != null) {
                    int tvGoId = R.id.tv_go;
                    TextView tvGo = (TextView) ViewBindings.findChildViewById(view, tvGoId);
                    if (tvGo != null) {
                        int tvTitleId = R.id.tv_title;
                        TitleView tvTitle = (TitleView) ViewBindings.findChildViewById(view, tvTitleId);
                        if (tvTitle != null) {
                            // The root cast expects a ConstraintLayout at the top of the layout;
                            // any other type throws a ClassCastException.
                            ActivityGuideFollowFacebookBinding activityGuideFollowFacebookBinding = new ActivityGuideFollowFacebookBinding((ConstraintLayout) view, ivBottom, ivContent, ivTop, tvGo, tvTitle);
                            return activityGuideFollowFacebookBinding;
                        } else {
                            id = tvTitleId;
                        }
                    } else {
                        id = tvGoId;
                    }
                } else {
                    id = ivTopId;
                }
            } else {
                id = ivContentId;
            }
        } else {
            id = ivBottomId;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
