/*
 * Shows a bottom sheet telling the user that a payment order is still being processed, with links
 * to feedback and the wallet. The companion keeps at most one tracked instance: show dismisses any
 * visible one, shows the new dialog and records it, and onDismiss clears the record. The view
 * binding is inflated once and reused if the fragment's view is recreated. onViewCreated styles
 * the system bars, builds the partly bold and clickable tip texts, and wires the close, later and
 * wallet taps, each logged through LogManager.
 */
package com.teltavik.bookreader.dialog

import android.content.Intent
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogPayOrderWaitingBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.setOnTapCallback
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.page.wallet.WalletActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.ClickableSpan

class PayOrderWaitingDialog private constructor(private val confirmCallback: () -> Unit) :
    BaseBottomDialogFragment() {

    constructor() : this({})

    companion object {
        // Reference to the last dialog that was shown successfully, read by isShown and
        // dismissIfShown; cleared in onDismiss.
        private var sInstance: PayOrderWaitingDialog? = null
        fun isShown(): Boolean {
            // False when nothing is tracked or the tracked fragment is not visible.
            return sInstance?.isVisible == true
        }

        fun show(fragmentManager: FragmentManager, confirmCallback: () -> Unit): PayOrderWaitingDialog {
            val dialog = PayOrderWaitingDialog(confirmCallback)
            // Exceptions from dismissing or showing are swallowed; on failure sInstance keeps its
            // old value, but the new dialog is still returned.
            runCatching {
                dismissIfShown()
                dialog.show(fragmentManager, dialog.fragmentTag)
                sInstance = dialog
            }
            return dialog
        }

        // Returns true whenever a visible instance was found, even if its dismiss call threw.
        fun dismissIfShown(): Boolean {
            if (isShown()) {
                runCatching {
                    sInstance?.dismiss()
                }
                return true
            }
            return false
        }
    }

    private var viewBinding: DialogPayOrderWaitingBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated only on the first call; later calls reuse the same binding and skip the font
        // setup.
        if (viewBinding == null) {
            viewBinding = DialogPayOrderWaitingBinding.inflate(inflater)
            viewBinding?.apply {
                tvTitle.appFontHeavy()

                tvOrderTryAgainTips.appFontMedium()
                tvOrderTryAgainTipsWithin24Hours.appFont()
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Navigation bar icons are dark only when reading night mode is off.
        ImmersionBar.with(this, false)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            .navigationBarColor(R.color.color_read1_bg_opt)
            .init()
        val beforeText = getString(R.string.txt_pay_try_again_later_tip)
        val boldText = getString(R.string.txt_pay_try_again_later_tip_bold)
        // Precondition: boldText must occur inside beforeText, otherwise indexOf gives -1 and the
        // span range is invalid; only its first occurrence is made bold.
        val spannableString = SpannableString(beforeText)
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            beforeText.indexOf(boldText),
            beforeText.indexOf(boldText) + boldText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        viewBinding?.apply {
            tvOrderTryAgainTipsWithin24Hours.text = spannableString


            val clickStr = getString(R.string.txt_pay_try_again_later_tip2)
            val boldTxt = getString(R.string.txt_pay_try_again_later_tip2_bold)
            val clickBoldTxt = getString(R.string.txt_email_contact)
            val spannableString2 = SpannableString(clickStr)
            spannableString2.setSpan(
                StyleSpan(Typeface.BOLD),
                clickStr.indexOf(boldTxt),
                clickStr.indexOf(boldTxt) + boldTxt.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The contact phrase gets a colour span and a clickable span over the same range,
            // taken from its first occurrence in clickStr.
            spannableString2.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_47C0FA)),
                clickStr.indexOf(clickBoldTxt),
                clickStr.indexOf(clickBoldTxt) + clickBoldTxt.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString2.setSpan(
                ClickableSpan(clickBoldTxt) {
                    // Opens feedback with a fixed text and the pay-error page, using the hosting
                    // fragment's context.
                    FeedbackActivity.start(requireContext(), "order status error", EventPage.PayError)
                },
                clickStr.indexOf(clickBoldTxt),
                clickStr.indexOf(clickBoldTxt) + clickBoldTxt.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvOrderTryAgainTipsWithin24Hours.text = spannableString
            tvOrderTryAgainTips2.text = spannableString2
            // LinkMovementMethod routes taps to the ClickableSpan; without it the contact phrase
            // would not respond.
            tvOrderTryAgainTips2.movementMethod = LinkMovementMethod.getInstance()
            // Fully transparent highlight, so tapping the link leaves no coloured selection.
            tvOrderTryAgainTips2.highlightColor = 0x00000000

            ivClose.setOnTapCallback {
                dismiss()
                LogManager.logClick(this@PayOrderWaitingDialog, ivClose, "close")
            }
            tvLater.setOnTapCallback {
                dismiss()
                LogManager.logClick(this@PayOrderWaitingDialog, tvLater)
            }

            // Unlike close and later, this opens the wallet without dismissing the dialog.
            tvGoToWallet.setOnTapCallback {
                val intent = Intent(requireActivity(), WalletActivity::class.java)
                ActivityUtils.startActivitySafety(context, intent)
                LogManager.logClick(this@PayOrderWaitingDialog, tvGoToWallet)
            }
        }

    }

    /**
     * Dropping the static reference makes isShown report false and stops the companion from
     * holding a dismissed fragment.
     */
    override fun onDismiss(dialog: DialogInterface) {
        sInstance = null
        super.onDismiss(dialog)
    }
}
