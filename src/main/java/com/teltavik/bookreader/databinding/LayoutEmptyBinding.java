/*
 * Holds typed references to the children of the layout_empty tree, a LinearLayout root with one
 * image view and one text view. Both inflate overloads end in bind, which looks each child up by
 * id and throws naming the first one absent, so a returned binding always has every field set.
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

public final class LayoutEmptyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView noDataImg;

    @NonNull
    public final TextView noDataTxt;

    private LayoutEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView noDataImg,
            @NonNull TextView noDataTxt) {
        this.rootView = rootView;
        this.noDataImg = noDataImg;
        this.noDataTxt = noDataTxt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately, so bind
        // receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.layout_empty, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutEmptyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.no_data_img;
            ImageView noDataImg = ViewBindings.findChildViewById(rootView, id);
            if (noDataImg == null) {
                break missingId;
            }

            id = R.id.no_data_txt;
            TextView noDataTxt = ViewBindings.findChildViewById(rootView, id);
            if (noDataTxt == null) {
                break missingId;
            }

            // The cast needs the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new LayoutEmptyBinding((LinearLayout) rootView, noDataImg, noDataTxt);
        }
        // getResourceName gives the full "package:type/entry" form of the id that was recorded
        // just before the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
