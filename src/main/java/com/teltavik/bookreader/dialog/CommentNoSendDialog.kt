/*
 * Shows a confirmation sheet tied to an unsent comment, whose message line doubles as a
 * do-not-show-again toggle. needShow() reads a stored flag that stays true until a confirm with
 * the message selected saves false. Confirm dismisses the sheet and runs the caller's callback,
 * while cancel only dismisses it. The binding is inflated once and cached. The background and the
 * click listeners are set again in every onViewCreated, so they follow the current page style and
 * the cached views.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogCommentNoSendBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager

class CommentNoSendDialog private constructor(private val confirmCallback: () -> Unit) :
    BaseBottomDialogFragment() {

    /**
     * Inflated once in onCreateView; onViewCreated reaches every view through it, and onCreateView
     * detaches its root before returning it.
     */
    private var viewBinding: DialogCommentNoSendBinding? = null

    /**
     * The no-arg constructor gives an empty callback, so confirming on an instance built through
     * it only dismisses.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogCommentNoSendBinding.inflate(inflater)
            viewBinding?.apply {
                tvTitle.appFontBold()
                tvMsg.appFont()
                tvCancel.appFontMedium()
                tvConfirm.appFontMedium()
            }
        }
        // The cached root may still be attached to a previous container
        viewBinding?.let {
            (it.root.parent as? ViewGroup)?.removeView(it.root)
        }
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // pageStyleIndex 1 gets the second reading-setting background; any other index gets the
        // first.
        viewBinding?.root?.setBackgroundResource(
            if (ReadSettingManager.getInstance().pageStyleIndex == 1)
                R.drawable.sp_bg_read_setting_2
            else
                R.drawable.sp_bg_read_setting_1
        )
        viewBinding?.tvMsg?.setOnClickListener {
            if (it.isSingleTap()) {
                // The message view's selected state is the do-not-show-again choice; each accepted
                // tap flips it.
                it.isSelected = !it.isSelected
                LogManager.logClick(this, it)
            }
        }
        // Cancel neither saves the flag nor calls confirmCallback, and it has no single-tap check.
        viewBinding?.tvCancel?.setOnClickListener {
            dismiss()
            LogManager.logClick(this, it, "cancel, isSelected = ${viewBinding?.tvMsg?.isSelected == true}")
        }
        viewBinding?.tvConfirm?.setOnClickListener {
            // Only a selected message saves false; after that needShow() returns false.
            if (viewBinding?.tvMsg?.isSelected == true) {
                saveNotShow()
            }
            dismiss()
            // Runs after the dialog is dismissed, whether or not the flag was saved.
            confirmCallback()
            LogManager.logClick(this, it, "confirm, isSelected = ${viewBinding?.tvMsg?.isSelected == true}")
        }
    }

    companion object {
        private const val KEY = "key_comment_no_send_not_show"

        /**
         * Returns true when nothing has been stored under KEY; nothing shown here writes true back
         * once false is saved.
         */
        fun needShow(): Boolean {
            return SPUtils.getInstance()
                .getBoolean(KEY, true)
        }

        private fun saveNotShow() {
            SPUtils.getInstance()
                .put(KEY, false)
        }

        fun show(
            fragmentManager: FragmentManager,
            confirmCallback: () -> Unit
        ): CommentNoSendDialog {
            val dialog = CommentNoSendDialog(confirmCallback)
            dialog.show(fragmentManager, dialog.fragmentTag)
            return dialog
        }

    }

}
