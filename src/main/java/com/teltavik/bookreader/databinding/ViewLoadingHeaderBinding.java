/*
 * Binds the view_loading_header tree, a FrameLayout root holding one Lottie animation view exposed
 * as lav. The inflate overloads pass the inflated root to bind, which returns a binding once lav
 * is found beneath the root and throws naming it otherwise.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.teltavik.bookreader.R;

public final class ViewLoadingHeaderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The only child reference; getRoot() gives the FrameLayout that contains it.
     */
    @NonNull
    public final LottieAnimationView lav;

    private ViewLoadingHeaderBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lav) {
        this.rootView = rootView;
        this.lav = lav;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadingHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_loading_header, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the inflated root whether or not it was attached, so the binding is the
        // same in both cases.
        return bind(root);
    }

    @NonNull
    public static ViewLoadingHeaderBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.lav;
            // The assignment to LottieAnimationView throws ClassCastException if the view with
            // this id is of another type.
            LottieAnimationView lav = ViewBindings.findChildViewById(rootView, id);
            if (lav == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new ViewLoadingHeaderBinding((FrameLayout) rootView, lav);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
