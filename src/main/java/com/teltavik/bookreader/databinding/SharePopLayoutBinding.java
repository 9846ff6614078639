/*
 * Binds the share_pop_layout tree, a RelativeLayout root holding a RecyclerView and two text
 * views, with the root also exposed as uploadPopRl. bind checks share_recyclerview,
 * share_title_txt and v_line in that order and throws with the name of the first absent one. Only
 * these three children are searched for, because the root alias is taken directly.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class SharePopLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView shareRecyclerview;

    @NonNull
    public final TextView shareTitleTxt;

    /**
     * Same object as rootView; getRoot() returns it as well.
     */
    @NonNull
    public final RelativeLayout uploadPopRl;

    /**
     * Held as a TextView, so the view with id v_line must be a TextView or a subclass of it, or
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final TextView vLine;

    private SharePopLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView shareRecyclerview, @NonNull TextView shareTitleTxt,
            @NonNull RelativeLayout uploadPopRl, @NonNull TextView vLine) {
        this.rootView = rootView;
        this.shareRecyclerview = shareRecyclerview;
        this.shareTitleTxt = shareTitleTxt;
        this.uploadPopRl = uploadPopRl;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SharePopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SharePopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only; the result is the layout's own root, which is what
        // bind requires.
        View root = inflater.inflate(R.layout.share_pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SharePopLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.share_recyclerview;
            RecyclerView shareRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (shareRecyclerview == null) {
                break missingId;
            }

            id = R.id.share_title_txt;
            TextView shareTitleTxt = ViewBindings.findChildViewById(rootView, id);
            if (shareTitleTxt == null) {
                break missingId;
            }

            // If the root is not a RelativeLayout, this cast throws ClassCastException before
            // v_line is checked.
            RelativeLayout uploadPopRl = (RelativeLayout) rootView;
            id = R.id.v_line;
            TextView vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when all three lookups returned non-null.
            return new SharePopLayoutBinding((RelativeLayout) rootView, shareRecyclerview,
                    shareTitleTxt, uploadPopRl, vLine);
        }
        // For example, with the recycler and the title present but v_line absent, id is
        // R.id.v_line and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
