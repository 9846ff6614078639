/*
 * Asks a user who is not logged in, from a bottom sheet, whether to log in after a top-up, and
 * runs a caller-supplied callback if they accept. The companion show() checks login state first,
 * then builds the dialog around the callback and shows it. The view binding is inflated once and
 * handed back on later onCreateView calls. onViewCreated wires two buttons: Later only dismisses,
 * while Confirm also records a login-entrance event and runs the callback. Both buttons log their
 * click through LogManager.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogTopUpLoginBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.LoginUtils

/**
 * @desc   Top up login confirmation dialog
 */
class TopUpLoginConfirmDialog private constructor(
    private val confirmCallback: () -> Unit,
) : BaseBottomDialogFragment() {

    /**
     * Used when the system recreates the fragment; the restored dialog then has a no-op confirm
     * callback, so Confirm only logs and dismisses.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Kept across onCreateView calls so the layout and its font setup are built only once; nothing
     * here clears it.
     */
    private var viewBinding: DialogTopUpLoginBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogTopUpLoginBinding.inflate(inflater).apply {
                tvTitle.appFont()
                tvLater.appFontMedium()
                tvConfirm.appFontMedium()
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        // The reused root is first detached from any earlier parent, because a view that already
        // has a parent cannot be attached again.
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only inside ReadActivity with page style index 1 does the sheet get the alternate
        // background; elsewhere it keeps the layout's default.
        if (activity is ReadActivity &&
            ReadSettingManager.getInstance().pageStyleIndex == 1
        ) {
            viewBinding?.root?.setBackgroundResource(R.drawable.sp_bg_read_setting_2)
        }

        viewBinding?.apply {
            tvLater.run {
                setOnClickListener {
                    // A click for which isSingleTap returns false does nothing at all, neither
                    // dismissing nor logging.
                    if (it.isSingleTap()) {
                        dismiss()
                        with(LogManager) { this@TopUpLoginConfirmDialog.logClick(this@run) }
                    }
                }
            }

            tvConfirm.run {
                setOnClickListener {
                    if (it.isSingleTap()) {
                        EventEngine.log(
                            EventName.click(EventPoint.entrance_account_login),
                            bundleOf("page" to EventPage.LoginDialogAfterTopUp.name())
                        )

                        // The callback runs before dismiss, so it fires while the dialog is still
                        // attached; a system-restored dialog runs the empty default instead.
                        confirmCallback()
                        dismiss()
                        with(LogManager) { this@TopUpLoginConfirmDialog.logClick(this@run) }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * If the user is not logged in, show the top-up login confirmation dialog
         */
        fun show(
            fragmentManager: FragmentManager,
            confirmCallback: () -> Unit
        ): TopUpLoginConfirmDialog? {
            // Null means nothing was shown because the user is already logged in.
            if (LoginUtils.isLogin()) return null

            val dialog = TopUpLoginConfirmDialog(confirmCallback)
            // Any exception from show is dropped, and the dialog is still returned even though it
            // may never have appeared.
            runCatching {
                dialog.show(fragmentManager, dialog.fragmentTag)
            }
            return dialog
        }
    }
}
