/*
 * Shows a confirmation dialog on BaseBottomDialogFragment with a title, an optional message, and
 * cancel and confirm buttons, using the same DialogConfirmBinding layout and button handling as
 * ConfirmCenterDialog. The primary constructor is private, so callers use show(), which maps
 * string resources to text, builds the dialog and shows it under its fragmentTag. onCreateView
 * returns the cached view from getBottomView, which is wired only once. Every close path reaches
 * onDismiss, which runs dismissCallback after any button callback.
 */
package com.teltavik.bookreader.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.databinding.DialogConfirmBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium

/**
 * Confirmation dialog
 */
class ConfirmDialog private constructor(
    private val title: String?,
    private val confirmBtn: String?,
    private val msg: String? = null,
    private val dismissCallback: () -> Unit,
    private val cancelCallback: (() -> Unit)? = null,
    private val confirmCallback: () -> Unit,
) : BaseBottomDialogFragment() {

    companion object {

        /**
         * Unlike ConfirmCenterDialog, all three resource ids go through getString. A 0 for the
         * title or confirm label yields "", so initView keeps the layout's own text.
         */
        fun show(
            fragmentManager: FragmentManager, @StringRes titleRes: Int,
            @StringRes confirmBtnRes: Int, @StringRes msgRes: Int = 0,
            dismissCallback: () -> Unit,
            cancelCallback: (() -> Unit)? = null,
            confirmCallback: () -> Unit,
        ) = show(
            fragmentManager,
            getString(BookApplication.instance, titleRes), getString(BookApplication.instance, confirmBtnRes),
            getString(BookApplication.instance, msgRes), dismissCallback, cancelCallback, confirmCallback
        )

        private fun getString(context: Context, strRes: Int): String {
            // Returns "" for id 0 without calling Context.getString, because 0 is never a valid
            // resource id.
            return if (strRes == 0) "" else context.getString(strRes)
        }

        fun show(
            fragmentManager: FragmentManager, title: String?,
            confirmBtn: String?, msg: String?,
            dismissCallback: () -> Unit,
            cancelCallback: (() -> Unit)? = null,
            confirmCallback: () -> Unit
        ): ConfirmDialog {
            val confirmDialog = ConfirmDialog(
                title, confirmBtn, msg,
                dismissCallback, cancelCallback, confirmCallback
            )
            confirmDialog.show(fragmentManager, confirmDialog.fragmentTag)
            return confirmDialog
        }
    }

    /**
     * Cached so that repeated onCreateView calls reuse one inflated, already wired layout.
     */
    private var viewBinding: DialogConfirmBinding? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, after the button callback when a button caused the close.
        dismissCallback()
    }

    /**
     * No-arg constructor for fragment re-instantiation. It shows layout defaults, and all
     * callbacks do nothing.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(null, null, null, {}, {}, {}) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return getBottomView(inflater)
    }

    /**
     * Only the first call inflates the layout and wires it. Later calls detach the same root from
     * its old parent and return it.
     */
    private fun getBottomView(inflater: LayoutInflater): View? {
        if (viewBinding == null) {
            viewBinding = DialogConfirmBinding.inflate(inflater)
            // Here the background is set on the root itself, because there is no wrapper layout.
            viewBinding!!.root.setBackgroundResource(R.drawable.delete_books_bg_selector)
            // initialize view, set listener
            initView(viewBinding!!)
        }
        // The cached root may still be attached to a previous parent, so detach it before reuse
        (viewBinding!!.root.parent as? ViewGroup)?.removeView(viewBinding!!.root)
        return viewBinding?.root
    }

    private fun initView(
        binding: DialogConfirmBinding,
    ) {
        binding.tvTitle.appFontHeavy()
        binding.tvMsg.appFont()
        binding.tvCancel.appFontMedium()
        binding.tvConfirm.appFontMedium()
        if (!title.isNullOrEmpty()) {
            binding.tvTitle.text = title
        }
        // A null or "" msg sets tvMsg to GONE, so no empty row is left.
        binding.tvMsg.isGone = msg.isNullOrEmpty()
        if (!msg.isNullOrEmpty()) {
            binding.tvMsg.text = msg
        }
        if (!confirmBtn.isNullOrEmpty()) {
            binding.tvConfirm.text = confirmBtn
        }
        // cancelCallback may be null when show() is called without it, and the tap then only
        // dismisses. dismissCallback still follows through onDismiss.
        binding.tvCancel.setOnClickListener {
            cancelCallback?.invoke()
            dismiss()
            LogManager.logClick(binding, it, "cancel, title = $title, msg = $msg")
        }
        // confirmCallback runs before dismiss(), so it finishes before dismissCallback is
        // triggered.
        binding.tvConfirm.setOnClickListener {
            confirmCallback.invoke()
            dismiss()
            LogManager.logClick(binding, it, "confirm, title = $title, msg = $msg, positive = $confirmBtn")
        }
    }
}
