/*
 * Shows a confirmation dialog on BaseDialogFragment with a title, an optional message, and cancel
 * and confirm buttons, wrapping the DialogConfirmBinding layout inside DialogConfirmCenterBinding.
 * Callers use show(), which turns string resources into text when needed, builds the dialog and
 * shows it under its fragmentTag. The view is inflated once and cached, and initView fills in the
 * texts and wires the buttons to the stored callbacks. Any dismissal ends in onDismiss, which runs
 * dismissCallback, so a button tap runs its own callback first and dismissCallback after it.
 * onStart colours the system bars to suit night mode.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialogFragment
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.databinding.DialogConfirmBinding
import com.teltavik.bookreader.databinding.DialogConfirmCenterBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.read.local.ReadSettingManager

/**
 * The texts and callbacks live only in these constructor fields, so only the instance built by
 * show() or a caller holds them.
 */
class ConfirmCenterDialog constructor(
    private val title: String?,
    private val confirmBtn: String?,
    private val msg: String? = null,
    private val dismissCallback: () -> Unit,
    private val cancelCallback: (() -> Unit)? = null,
    private val confirmCallback: () -> Unit,
) : BaseDialogFragment() {

    companion object {

        /**
         * Title and confirm label are always resolved, while msgRes 0 becomes "". For example,
         * show(fm, R.string.a, R.string.b, dismissCallback = {}) {} passes an empty msg, and
         * initView then hides tvMsg.
         */
        fun show(
            fragmentManager: FragmentManager, @StringRes titleRes: Int,
            @StringRes confirmBtnRes: Int, @StringRes msgRes: Int = 0,
            dismissCallback: () -> Unit,
            cancelCallback: (() -> Unit)? = null,
            confirmCallback: () -> Unit
        ) = show(
            fragmentManager, BookApplication.instance.getString(titleRes), BookApplication.instance.getString(confirmBtnRes),
            if (msgRes == 0) "" else BookApplication.instance.getString(msgRes),
            dismissCallback, cancelCallback, confirmCallback
        )

        fun show(
            fragmentManager: FragmentManager, title: String?,
            confirmBtn: String?, msg: String?,
            dismissCallback: () -> Unit,
            cancelCallback: (() -> Unit)? = null,
            confirmCallback: () -> Unit
        ): ConfirmCenterDialog {
            val confirmDialog = ConfirmCenterDialog(
                title, confirmBtn, msg,
                dismissCallback, cancelCallback, confirmCallback
            )
            // The dialog is returned so the caller can keep it and dismiss it later.
            confirmDialog.show(fragmentManager, confirmDialog.fragmentTag)
            return confirmDialog
        }
    }

    /**
     * Cached across onCreateView calls, so the layout is inflated and its listeners are set only
     * once per instance.
     */
    private var viewBinding: DialogConfirmCenterBinding? = null

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every close path, including the dismiss() calls inside the button listeners, so
        // it always follows a confirm or cancel callback.
        dismissCallback()
    }

    /**
     * No-arg constructor for fragment re-instantiation. Here cancelCallback is an empty lambda,
     * not null.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(null, null, null, {}, {}, {}) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Specify the title to create a confirmation dialog
     */
    constructor(
        title: String?,
        confirmBtn: String?,
        msg: String?,
        dismissCallback: () -> Unit,
        confirmCallback: () -> Unit
    ) : this(title, confirmBtn, msg,
        dismissCallback = dismissCallback,
        cancelCallback = null,
        confirmCallback = confirmCallback)

    /**
     * Create a confirmation dialog without a message
     */
    constructor(title: String?, confirmBtn: String?, dismissCallback: () -> Unit, confirmCallback: () -> Unit) : this(
        title, confirmBtn, null,
        dismissCallback = dismissCallback,
        confirmCallback = confirmCallback)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (viewBinding == null) {
            viewBinding = DialogConfirmCenterBinding.inflate(inflater)
            // The background goes on the inner included layout, not on the wrapper root.
            viewBinding!!.included.root.setBackgroundResource(R.drawable.sp_bg_white_r_20)
            // initialize view, set listener
            initView(viewBinding!!.included)
        }
        // The cached root may still be attached to a previous parent, so detach it before reuse
        (viewBinding!!.root.parent as? ViewGroup)?.removeView(viewBinding!!.root)
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun initView(
        binding: DialogConfirmBinding,
    ) {
        binding.tvTitle.appFontHeavy()
        binding.tvMsg.appFont()
        binding.tvCancel.appFontMedium()
        binding.tvConfirm.appFontMedium()
        // A null or empty title or label leaves the text the layout already defines.
        if (!title.isNullOrEmpty()) {
            binding.tvTitle.text = title
        }
        // GONE takes no space, so a null or "" msg removes the message row rather than leaving a
        // blank gap.
        binding.tvMsg.isGone = msg.isNullOrEmpty()
        if (!msg.isNullOrEmpty()) {
            binding.tvMsg.text = msg
        }
        if (!confirmBtn.isNullOrEmpty()) {
            binding.tvConfirm.text = confirmBtn
        }
        // cancelCallback is null when a secondary constructor or show() omits it, and the tap then
        // only dismisses. In both cases onDismiss then runs dismissCallback.
        binding.tvCancel.setOnClickListener {
            cancelCallback?.invoke()
            dismiss()
            LogManager.logClick(binding, it, "cancel, title = $title, msg = $msg")
        }
        // Order for each tap: confirmCallback, then dismiss(), which leads to dismissCallback,
        // then the click log.
        binding.tvConfirm.setOnClickListener {
            confirmCallback.invoke()
            dismiss()
            LogManager.logClick(binding, it, "confirm, title = $title, msg = $msg, positive = $confirmBtn")
        }
    }

    override fun onStart() {
        super.onStart()
        // Restyles the status and navigation bars each time the dialog starts, and uses dark
        // status-bar text only when the reader is not in night mode.
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.login_bg)
            navigationBarColor(R.color.login_bg)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode())
            autoDarkModeEnable(true)
            init()
        }
    }
}
