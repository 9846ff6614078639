/*
 * Binds the view_mobile_verify tree, a RelativeLayout root holding an EditText and six
 * MobileVerifyItemView children, and exposes each through a final field. The inflate overloads
 * lead to bind, which checks et_input first and then item_view1 through item_view6 in order. It
 * stops at the first absent view, so exactly one id is reported. A binding that is returned
 * therefore has all seven children set.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.code.MobileVerifyItemView;

public final class ViewMobileVerifyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText etInput;

    @NonNull
    public final MobileVerifyItemView itemView1;

    @NonNull
    public final MobileVerifyItemView itemView2;

    @NonNull
    public final MobileVerifyItemView itemView3;

    @NonNull
    public final MobileVerifyItemView itemView4;

    @NonNull
    public final MobileVerifyItemView itemView5;

    @NonNull
    public final MobileVerifyItemView itemView6;

    /**
     * Private, so every instance comes from bind after all seven lookups have succeeded.
     */
    private ViewMobileVerifyBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInput,
            @NonNull MobileVerifyItemView itemView1, @NonNull MobileVerifyItemView itemView2,
            @NonNull MobileVerifyItemView itemView3, @NonNull MobileVerifyItemView itemView4,
            @NonNull MobileVerifyItemView itemView5, @NonNull MobileVerifyItemView itemView6) {
        this.rootView = rootView;
        this.etInput = etInput;
        this.itemView1 = itemView1;
        this.itemView2 = itemView2;
        this.itemView3 = itemView3;
        this.itemView4 = itemView4;
        this.itemView5 = itemView5;
        this.itemView6 = itemView6;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMobileVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root has no container layout params and stays unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMobileVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root; passing parent still
        // lets LayoutInflater build layout params that match it.
        View root = inflater.inflate(R.layout.view_mobile_verify, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMobileVerifyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // For example, if item_view4 is absent, et_input and item_view1 to item_view3 are found
        // first, then id holds R.id.item_view4 and the break skips the remaining lookups.
        missingId: {
            id = R.id.et_input;
            // The lookups search only the views below rootView, never rootView itself.
            EditText etInput = ViewBindings.findChildViewById(rootView, id);
            if (etInput == null) {
                break missingId;
            }

            id = R.id.item_view1;
            MobileVerifyItemView itemView1 = ViewBindings.findChildViewById(rootView, id);
            if (itemView1 == null) {
                break missingId;
            }

            id = R.id.item_view2;
            MobileVerifyItemView itemView2 = ViewBindings.findChildViewById(rootView, id);
            if (itemView2 == null) {
                break missingId;
            }

            id = R.id.item_view3;
            MobileVerifyItemView itemView3 = ViewBindings.findChildViewById(rootView, id);
            if (itemView3 == null) {
                break missingId;
            }

            id = R.id.item_view4;
            MobileVerifyItemView itemView4 = ViewBindings.findChildViewById(rootView, id);
            if (itemView4 == null) {
                break missingId;
            }

            id = R.id.item_view5;
            MobileVerifyItemView itemView5 = ViewBindings.findChildViewById(rootView, id);
            if (itemView5 == null) {
                break missingId;
            }

            id = R.id.item_view6;
            MobileVerifyItemView itemView6 = ViewBindings.findChildViewById(rootView, id);
            if (itemView6 == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; any other root type throws
            // ClassCastException.
            return new ViewMobileVerifyBinding((RelativeLayout) rootView, etInput, itemView1, itemView2, itemView3,
                    itemView4, itemView5, itemView6);
        }
        // getResourceName maps the recorded id to its resource name, which is appended to a fixed
        // prefix to form the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
