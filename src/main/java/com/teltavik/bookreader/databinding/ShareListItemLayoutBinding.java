/*
 * Binds the share_list_item_layout tree, a LinearLayout root with an image child and a text child,
 * and exposes the root a second time as shareListItemLl. bind looks up the image and then the text
 * view, and throws naming the first one that is absent. The root alias needs no lookup and cannot
 * fail.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ShareListItemLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView shareImg;

    /**
     * Refers to the same object as rootView, so getRoot() and this field can be used
     * interchangeably.
     */
    @NonNull
    public final LinearLayout shareListItemLl;

    @NonNull
    public final TextView shareNameTxt;

    private ShareListItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView shareImg,
            @NonNull LinearLayout shareListItemLl, @NonNull TextView shareNameTxt) {
        this.rootView = rootView;
        this.shareImg = shareImg;
        this.shareListItemLl = shareListItemLl;
        this.shareNameTxt = shareNameTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareListItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.share_list_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareListItemLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.share_img;
            ImageView shareImg = ViewBindings.findChildViewById(rootView, id);
            if (shareImg == null) {
                break missingId;
            }

            // Taken by cast rather than by findChildViewById, because that lookup searches only
            // the root's descendants and would never return the root itself.
            LinearLayout shareListItemLl = (LinearLayout) rootView;
            id = R.id.share_name_txt;
            // An absent share_name_txt is reported only after share_img was found, since the
            // lookups stop at the first absent view.
            TextView shareNameTxt = ViewBindings.findChildViewById(rootView, id);
            if (shareNameTxt == null) {
                break missingId;
            }

            // rootView is passed twice, once as the root and once as shareListItemLl.
            return new ShareListItemLayoutBinding((LinearLayout) rootView, shareImg, shareListItemLl, shareNameTxt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
