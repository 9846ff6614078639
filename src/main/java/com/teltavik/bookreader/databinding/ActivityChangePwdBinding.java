/*
 * Wraps the password-change screen's inflated layout in one object that holds typed references to
 * its twelve named child views plus the root LinearLayout. Callers either call inflate, which
 * builds R.layout.activity_change_pwd and then delegates to bind, or call bind directly on a view
 * tree they already have. bind resolves every child id in a fixed order and builds the instance
 * only once all twelve are found. The first id that fails to resolve ends the search and is
 * reported in a NullPointerException. All fields are final, so the references never change for the
 * life of the binding.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;
import com.teltavik.bookreader.widget.TitleView;

public final class ActivityChangePwdBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the return type to
     * LinearLayout.
     */
    private final LinearLayout rootView;
    public final EditText etEmail;
    public final EditText etPasswordConfirm;
    public final EditText etPasswordNew;
    public final EditText etPasswordOld;
    public final FrameLayout flPasswordOld;
    public final ImageView ivPasswordShowConfirm;
    public final ImageView ivPasswordShowNew;
    public final ImageView ivPasswordShowOld;
    public final TextView tvConfirm;
    public final TextView tvEmailText;
    public final TextView tvTip;
    /**
     * Typed as the project's own TitleView, so bind casts the lookup result to it; a view with
     * this id of another type fails that cast with a ClassCastException.
     */
    public final TitleView tvTitle;

    /**
     * Private so that instances come only from bind, which calls it only after every argument was
     * found non-null.
     */
    private ActivityChangePwdBinding(LinearLayout rootView, EditText etEmail, EditText etPasswordConfirm, EditText etPasswordNew, EditText etPasswordOld, FrameLayout flPasswordOld, ImageView ivPasswordShowConfirm, ImageView ivPasswordShowNew, ImageView ivPasswordShowOld, TextView tvConfirm, TextView tvEmailText, TextView tvTip, TitleView tvTitle) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.etPasswordConfirm = etPasswordConfirm;
        this.etPasswordNew = etPasswordNew;
        this.etPasswordOld = etPasswordOld;
        this.flPasswordOld = flPasswordOld;
        this.ivPasswordShowConfirm = ivPasswordShowConfirm;
        this.ivPasswordShowNew = ivPasswordShowNew;
        this.ivPasswordShowOld = ivPasswordShowOld;
        this.tvConfirm = tvConfirm;
        this.tvEmailText = tvEmailText;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the root view passed to bind; for bindings built by inflate this is the top of the
     * newly inflated layout.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's own layout attributes have no
     * parent to build layout params from.
     */
    public static ActivityChangePwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChangePwdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that the inflated root is returned rather than the
        // parent; a given parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
        // Attachment is done by hand after inflating; a true flag with a null parent throws a
        // NullPointerException here, before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup sits inside the success branch of the previous one, so the views are checked in
     * the order below and the first miss stops the search; later ids are never looked up. Each
     * else branch stores the failing id, which makes id definitely assigned before the single
     * throw at the end.
     */
    public static ActivityChangePwdBinding bind(View rootView) {
        int id;
        View view = rootView;
        int etEmailId = R.id.et_email;
        // A null result means no view with this id was found under the root; the cast only ever
        // applies to a found view.
        EditText etEmail = (EditText) ViewBindings.findChildViewById(view, etEmailId);
        if (etEmail != null) {
            int etPasswordConfirmId = R.id.et_password_confirm;
            EditText etPasswordConfirm = (EditText) ViewBindings.findChildViewById(view, etPasswordConfirmId);
            if (etPasswordConfirm != null) {
                int etPasswordNewId = R.id.et_password_new;
                EditText etPasswordNew = (EditText) ViewBindings.findChildViewById(view, etPasswordNewId);
                if (etPasswordNew != null) {
                    int etPasswordOldId = R.id.et_password_old;
                    EditText etPasswordOld = (EditText) ViewBindings.findChildViewById(view, etPasswordOldId);
                    if (etPasswordOld != null) {
                        int flPasswordOldId = R.id.fl_password_old;
                        FrameLayout flPasswordOld = (FrameLayout) ViewBindings.findChildViewById(view, flPasswordOldId);
                        if (flPasswordOld != null) {
                            int ivPasswordShowConfirmId = R.id.iv_password_show_confirm;
                            ImageView ivPasswordShowConfirm = (ImageView) ViewBindings.findChildViewById(view, ivPasswordShowConfirmId);
                            if (ivPasswordShowConfirm != null) {
                                int ivPasswordShowNewId = R.id.iv_password_show_new;
                                ImageView ivPasswordShowNew = (ImageView) ViewBindings.findChildViewById(view, ivPasswordShowNewId);
                                if (ivPasswordShowNew != null) {
                                    int ivPasswordShowOldId = R.id.iv_password_show_old;
                                    ImageView ivPasswordShowOld = (ImageView) ViewBindings.findChildViewById(view, ivPasswordShowOldId);
                                    if (ivPasswordShowOld != null) {
                                        int tvConfirmId = R.id.tv_confirm;
                                        TextView tvConfirm = (TextView) ViewBindings.findChildViewById(view, tvConfirmId);
                                        if (tvConfirm != null) {
                                            int tvEmailTextId = R.id.tv_email_text;
                                            TextView tvEmailText = (TextView) ViewBindings.findChildViewById(view, tvEmailTextId);
                                            if (tvEmailText != null) {
                                                int tvTipId = R.id.tv_tip;
                                                TextView tvTip = (TextView) ViewBindings.findChildViewById(view, tvTipId);
                                                if (tvTip != null) {
                                                    int tvTitleId = R.id.tv_title;
                                                    TitleView tvTitle = (TitleView) ViewBindings.findChildViewById(view, tvTitleId);
                                                    if (tvTitle != null) {
                                                        // Reached only when all twelve lookups succeeded;
                                                        // the root cast requires the layout's top view to be
                                                        // a LinearLayout, otherwise a ClassCastException is
                                                        // thrown.
                                                        ActivityChangePwdBinding activityChangePwdBinding = new ActivityChangePwdBinding((LinearLayout) view, etEmail, etPasswordConfirm, etPasswordNew, etPasswordOld, flPasswordOld, ivPasswordShowConfirm, ivPasswordShowNew, ivPasswordShowOld, tvConfirm, tvEmailText, tvTip, tvTitle);
                                                        return activityChangePwdBinding;
                                                    } else {
                                                        // Example: if every lookup through tv_tip succeeds
                                                        // but tv_title is missing, id becomes R.id.tv_title
                                                        // and control falls through to the throw.
                                                        id = tvTitleId;
                                                    }
                                                } else {
                                                    id = tvTipId;
                                                }
                                            } else {
                                                id = tvEmailTextId;
                                            }
                                        } else {
                                            id = tvConfirmId;
                                        }
                                    } else {
                                        id = ivPasswordShowOldId;
                                    }
                                } else {
                                    id = ivPasswordShowNewId;
                                }
                            } else {
                                id = ivPasswordShowConfirmId;
                            }
                        } else {
                            id = flPasswordOldId;
                        }
                    } else {
                        id = etPasswordOldId;
                    }
                } else {
                    id = etPasswordNewId;
                }
            } else {
                id = etPasswordConfirmId;
            }
        } else {
            id = etEmailId;
        }
        // Turns the stored id into its resource name, of the form package:id/tv_title in the
        // example above, so the message names the view instead of showing a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
