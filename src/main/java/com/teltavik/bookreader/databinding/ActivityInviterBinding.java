/*
 * Binds R.layout.activity_inviter, exposing its ConstraintLayout root and a single ImageView with
 * id iv_back. inflate builds the tree and defers to bind, which requires that one view to exist.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ActivityInviterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView ivBack;

    private ActivityInviterBinding(ConstraintLayout rootView, ImageView ivBack) {
        this.rootView = rootView;
        this.ivBack = ivBack;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityInviterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent; the root is inflated unattached and then
     * added by hand.
     */
    public static ActivityInviterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_inviter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With only one required view there is no nesting: id is set once and used both for the lookup
     * and, if that fails, for the exception message. The root cast expects a ConstraintLayout.
     */
    public static ActivityInviterBinding bind(View rootView) {
        View view = rootView;
        int id = R.id.iv_back;
        ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
        if (ivBack != null) {
            return new ActivityInviterBinding((ConstraintLayout) view, ivBack);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
