/*
 * Binds the popup_active_bubble tree, a FrameLayout root holding a nested FrameLayout and three
 * text views, and exposes each of them as a final field. bind looks the four children up in a
 * fixed order and stops at the first one that is absent. The error therefore names exactly one
 * view, even when several are absent.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class PopupActiveBubbleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout flTip;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTip1;

    /**
     * Only bind calls this constructor, and only after every lookup has returned non-null.
     */
    private PopupActiveBubbleBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flTip,
            @NonNull TextView tvOk, @NonNull TextView tvTip, @NonNull TextView tvTip1) {
        this.rootView = rootView;
        this.flTip = flTip;
        this.tvOk = tvOk;
        this.tvTip = tvTip;
        this.tvTip1 = tvTip1;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupActiveBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with a null parent and no attachment; the caller must add getRoot() to
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupActiveBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_active_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupActiveBubbleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // The lookup order is fl_tip, tv_ok, tv_tip, tv_tip1. For example, if both tv_tip and
        // tv_tip1 are absent, id holds R.id.tv_tip when the break fires, so only that view is
        // reported.
        missingId: {
            id = R.id.fl_tip;
            FrameLayout flTip = ViewBindings.findChildViewById(rootView, id);
            if (flTip == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_tip1;
            TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTip1 == null) {
                break missingId;
            }

            // rootView must be a FrameLayout for this cast to succeed.
            return new PopupActiveBubbleBinding((FrameLayout) rootView, flTip, tvOk, tvTip, tvTip1);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
