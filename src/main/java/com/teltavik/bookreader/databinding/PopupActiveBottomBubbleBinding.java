/*
 * Binds the popup_active_bottom_bubble tree, a RelativeLayout root with one text view exposed as
 * tvSignContent. The inflate overloads produce the root and pass it to bind. bind returns a
 * binding only when that text view is found under the root, and otherwise throws
 * NullPointerException naming it.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class PopupActiveBottomBubbleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvSignContent;

    private PopupActiveBottomBubbleBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvSignContent) {
        this.rootView = rootView;
        this.tvSignContent = tvSignContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupActiveBottomBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupActiveBottomBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false gives the root layout params that fit parent, while the
        // inflated root, not parent, is what gets handed to bind.
        View root = inflater.inflate(R.layout.popup_active_bottom_bubble, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupActiveBottomBubbleBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.tv_sign_content;
            // findChildViewById searches only the root's descendants, so the root itself never
            // satisfies this lookup.
            TextView tvSignContent = ViewBindings.findChildViewById(rootView, id);
            if (tvSignContent == null) {
                break missingId;
            }

            return new PopupActiveBottomBubbleBinding((RelativeLayout) rootView, tvSignContent);
        }
        // Reached only through the break above; getResourceName expands the int id into its named
        // resource for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
