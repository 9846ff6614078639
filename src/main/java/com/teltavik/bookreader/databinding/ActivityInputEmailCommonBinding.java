/*
 * Gives typed access to an email-entry screen's views: an EditText, two TextViews and the
 * TitleView header, all under a LinearLayout root. The layout R.layout.activity_input_email_common
 * is inflated and passed to bind. bind resolves et_email, tv_email_text, tv_get_code and tv_title
 * in order and builds the binding only if none of them is missing.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;

public final class ActivityInputEmailCommonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText etEmail;
    public final TextView tvEmailText;
    public final TextView tvGetCode;
    public final TitleView tvTitle;

    /**
     * Private, so instances come only from bind, and all four view fields are non-null.
     */
    private ActivityInputEmailCommonBinding(LinearLayout rootView, EditText etEmail, TextView tvEmailText, TextView tvGetCode, TitleView tvTitle) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.tvEmailText = tvEmailText;
        this.tvGetCode = tvGetCode;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ActivityInputEmailCommonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since it receives addView after
     * inflation.
     */
    public static ActivityInputEmailCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_input_email_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The nesting checks each id only after the previous one was found, so the exception reports
     * just the first absent view; for example, a missing tv_get_code is reported even if tv_title
     * is missing too.
     */
    public static ActivityInputEmailCommonBinding bind(View rootView) {
        int id;
        View view = rootView;
        int etEmailId = R.id.et_email;
        EditText etEmail = (EditText) ViewBindings.findChildViewById(view, etEmailId);
        if (etEmail != null) {
            int tvEmailTextId = R.id.tv_email_text;
            TextView tvEmailText = (TextView) ViewBindings.findChildViewById(view, tvEmailTextId);
            if (tvEmailText != null) {
                int tvGetCodeId = R.id.tv_get_code;
                TextView tvGetCode = (TextView) ViewBindings.findChildViewById(view, tvGetCodeId);
                if (tvGetCode != null) {
                    int tvTitleId = R.id.tv_title;
                    TitleView tvTitle = (TitleView) ViewBindings.findChildViewById(view, tvTitleId);
                    if (tvTitle != null) {
                        // The root cast requires a LinearLayout at the top of the layout.
                        ActivityInputEmailCommonBinding activityInputEmailCommonBinding = new ActivityInputEmailCommonBinding((LinearLayout) view, etEmail, tvEmailText, tvGetCode, tvTitle);
                        return activityInputEmailCommonBinding;
                    } else {
                        id = tvTitleId;
                    }
                } else {
                    id = tvGetCodeId;
                }
            } else {
                id = tvEmailTextId;
            }
        } else {
            id = etEmailId;
        }
        // Resolves the stored id to a name of the form package:id/entry so the message is
        // readable.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
