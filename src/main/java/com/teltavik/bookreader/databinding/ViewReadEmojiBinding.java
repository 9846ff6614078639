/*
 * Binds the view_read_emoji views, which are inflated straight into a parent given by the caller
 * rather than under a root of their own, so that parent serves as the binding's root. The fields
 * cover a ConstraintLayout, seven image views and five text views; the numbered image fields and
 * the text fields both run from 0 to 4. bind looks up all thirteen children in a fixed order and
 * throws naming the first absent one, so a returned binding always has every field set.
 */
package com.teltavik.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.teltavik.bookreader.R;

public final class ViewReadEmojiBinding implements ViewBinding {
    /**
     * Typed as a plain View rather than a layout class, because bind accepts any View as the root
     * and inflate passes the parent here.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout clEmoji;

    @NonNull
    public final ImageView ivEmoji;

    @NonNull
    public final ImageView ivEmoji0;

    @NonNull
    public final ImageView ivEmoji1;

    @NonNull
    public final ImageView ivEmoji2;

    @NonNull
    public final ImageView ivEmoji3;

    @NonNull
    public final ImageView ivEmoji4;

    @NonNull
    public final ImageView ivEmojiExpand;

    @NonNull
    public final TextView tvEmoji0;

    @NonNull
    public final TextView tvEmoji1;

    @NonNull
    public final TextView tvEmoji2;

    @NonNull
    public final TextView tvEmoji3;

    @NonNull
    public final TextView tvEmoji4;

    private ViewReadEmojiBinding(@NonNull View rootView, @NonNull ConstraintLayout clEmoji,
            @NonNull ImageView ivEmoji, @NonNull ImageView ivEmoji0, @NonNull ImageView ivEmoji1,
            @NonNull ImageView ivEmoji2, @NonNull ImageView ivEmoji3, @NonNull ImageView ivEmoji4,
            @NonNull ImageView ivEmojiExpand, @NonNull TextView tvEmoji0,
            @NonNull TextView tvEmoji1, @NonNull TextView tvEmoji2, @NonNull TextView tvEmoji3,
            @NonNull TextView tvEmoji4) {
        this.rootView = rootView;
        this.clEmoji = clEmoji;
        this.ivEmoji = ivEmoji;
        this.ivEmoji0 = ivEmoji0;
        this.ivEmoji1 = ivEmoji1;
        this.ivEmoji2 = ivEmoji2;
        this.ivEmoji3 = ivEmoji3;
        this.ivEmoji4 = ivEmoji4;
        this.ivEmojiExpand = ivEmojiExpand;
        this.tvEmoji0 = tvEmoji0;
        this.tvEmoji1 = tvEmoji1;
        this.tvEmoji2 = tvEmoji2;
        this.tvEmoji3 = tvEmoji3;
        this.tvEmoji4 = tvEmoji4;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no attachToParent flag; the views always end up inside parent.
     */
    @NonNull
    public static ViewReadEmojiBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not checked at run time, so this explicit test rejects a null
        // parent before any inflating is done.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this overload attaches the inflated views to parent and returns
        // parent, so its result is not kept.
        inflater.inflate(R.layout.view_read_emoji, parent);
        // bind runs on parent, so the lookups search all of parent's descendants, including any
        // views it already held before this call.
        return bind(parent);
    }

    @NonNull
    public static ViewReadEmojiBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        // Thirteen lookups run in field order, from cl_emoji through iv_emoji_expand to
        // tv_emoji_4.
        missingId: {
            id = R.id.cl_emoji;
            ConstraintLayout clEmoji = ViewBindings.findChildViewById(rootView, id);
            if (clEmoji == null) {
                break missingId;
            }

            id = R.id.iv_emoji;
            ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji == null) {
                break missingId;
            }

            id = R.id.iv_emoji_0;
            ImageView ivEmoji0 = ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji0 == null) {
                break missingId;
            }

            id = R.id.iv_emoji_1;
            ImageView ivEmoji1 = ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji1 == null) {
                break missingId;
            }

            id = R.id.iv_emoji_2;
            ImageView ivEmoji2 = ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji2 == null) {
                break missingId;
            }

            id = R.id.iv_emoji_3;
            ImageView ivEmoji3 = ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji3 == null) {
                break missingId;
            }

            id = R.id.iv_emoji_4;
            ImageView ivEmoji4 = ViewBindings.findChildViewById(rootView, id);
            if (ivEmoji4 == null) {
                break missingId;
            }

            // For example, if only iv_emoji_expand is absent, the first seven lookups succeed, id
            // is R.id.iv_emoji_expand when the break fires, and no text view is checked.
            id = R.id.iv_emoji_expand;
            ImageView ivEmojiExpand = ViewBindings.findChildViewById(rootView, id);
            if (ivEmojiExpand == null) {
                break missingId;
            }

            id = R.id.tv_emoji_0;
            TextView tvEmoji0 = ViewBindings.findChildViewById(rootView, id);
            if (tvEmoji0 == null) {
                break missingId;
            }

            id = R.id.tv_emoji_1;
            TextView tvEmoji1 = ViewBindings.findChildViewById(rootView, id);
            if (tvEmoji1 == null) {
                break missingId;
            }

            id = R.id.tv_emoji_2;
            TextView tvEmoji2 = ViewBindings.findChildViewById(rootView, id);
            if (tvEmoji2 == null) {
                break missingId;
            }

            id = R.id.tv_emoji_3;
            TextView tvEmoji3 = ViewBindings.findChildViewById(rootView, id);
            if (tvEmoji3 == null) {
                break missingId;
            }

            id = R.id.tv_emoji_4;
            TextView tvEmoji4 = ViewBindings.findChildViewById(rootView, id);
            if (tvEmoji4 == null) {
                break missingId;
            }

            // No cast is needed here because the root is held as a plain View, so any view type
            // passed to bind is accepted.
            return new ViewReadEmojiBinding(rootView, clEmoji, ivEmoji, ivEmoji0, ivEmoji1, ivEmoji2, ivEmoji3,
                    ivEmoji4, ivEmojiExpand, tvEmoji0, tvEmoji1, tvEmoji2, tvEmoji3, tvEmoji4);
        }
        // getResourceName renders the recorded id as its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
