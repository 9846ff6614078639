/*
 * Shows a dialog that the user cannot cancel. Its text comes from R.string.tip_writer_account, and
 * the part matching R.string.txt_email_contact becomes a colored link that opens FeedbackActivity
 * for account deletion. Its single button runs the optional callback and closes the dialog. The
 * views, link and listener are built once and kept in the binding for reuse. onStart recolors the
 * system bars each time the dialog starts.
 */
package com.teltavik.bookreader.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialogFragment
import com.teltavik.bookreader.databinding.DialogDeleteMyAccountAuthorBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.ClickableSpan

/**
 * Every parameter has a default, so the class also has a no-argument constructor. An instance
 * built that way has a null callback, and its button only closes the dialog.
 */
class DeleteMyAccountAuthorDialog(
    val callback: (() -> Unit)? = null
) : BaseDialogFragment() {
    
    companion object {
        fun show(
            activity: FragmentActivity,
            callback: (() -> Unit)? = null
        ): DeleteMyAccountAuthorDialog {
            val dialog = DeleteMyAccountAuthorDialog(callback)
            // With back and outside taps blocked, the button is the dialog's only control that
            // closes it.
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, DeleteMyAccountAuthorDialog::class.qualifiedName)
            return dialog
        }
    }
    
    private var viewBinding: DialogDeleteMyAccountAuthorBinding? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogDeleteMyAccountAuthorBinding.inflate(inflater)
            viewBinding?.apply {
                tvTitle.appFontBold()
                tvBtn.appFontBold()
                
                // The listener is attached once, together with the reused binding.
                tvBtn.setOnClickListener { view ->
                    // Ignore rapid repeated taps
                    if (view.isSingleTap()) {
                        callback?.invoke()
                        dismiss()
                        // Here `this` is the binding, because the lambda is nested in the
                        // binding's apply block.
                        LogManager.logClick(this, tvBtn)
                    }
                }
                
                val tip = getString(R.string.tip_writer_account)
                val emailContact = getString(R.string.txt_email_contact)
                val spannable = SpannableString(tip)
                // Only the first occurrence is linked. For example, if the contact text starts at
                // index 12 and is 5 characters long, both spans cover 12 up to 17. At index -1 the
                // tip is shown plain, with no link.
                val index = tip.indexOf(emailContact)
                if (index >= 0) {
                    spannable.setSpan(ClickableSpan(emailContact) {
                        FeedbackActivity.start(requireContext(), "delete account", EventPage.DeleteAccount)
                    }, index, index + emailContact.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(ForegroundColorSpan(requireContext().getColor(R.color.color_47C0FA)), index, index + emailContact.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // A ClickableSpan only receives taps when the TextView has LinkMovementMethod.
                    // A transparent highlight color hides the tap background.
                    tvTitle.movementMethod = LinkMovementMethod.getInstance()
                    tvTitle.highlightColor = Color.TRANSPARENT;
                }
                // This runs whether or not a link was added.
                tvTitle.text = spannable
            }
            
        }

        // The binding is reused, so detach its root from any previous parent first
        val parent = viewBinding?.root?.parent as? ViewGroup
        parent?.removeView(viewBinding?.root)
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }
    
    /**
     * Runs on each start, so the bar colors are reapplied whenever the dialog becomes visible
     * again.
     */
    override fun onStart() {
        super.onStart()
        ImmersionBar.with(this, false).run {
            statusBarColor(R.color.login_bg)
            navigationBarColor(R.color.login_bg)
            // The status bar font is dark unless the reader's night mode is on.
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            autoDarkModeEnable(true)
        }.init()
    }
}
