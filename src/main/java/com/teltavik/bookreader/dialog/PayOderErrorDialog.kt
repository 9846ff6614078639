/*
 * Dialog fragment shown for an order status error. The view binding is inflated once and kept, so
 * onCreateView detaches its root before handing it back. onViewCreated sets the system bar
 * styling, builds two styled texts (a coloured contact phrase that opens the feedback page, and
 * two bold phrases) and attaches the close and report listeners. Those listeners hold this dialog
 * and call dismiss on it. The report listener also invokes confirmCallback, which only the show
 * factory supplies; the no-arg form leaves it empty.
 */
package com.teltavik.bookreader.dialog

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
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
import com.teltavik.bookreader.databinding.DialogPayOrderStatusErrorBinding
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.ClickableSpan

/**
 * ReportClickListener runs the callback after dismissing the dialog. The constructor is private,
 * so callers use show or the empty no-arg form.
 */
class PayOderErrorDialog private constructor(val confirmCallback:() ->Unit) : BaseBottomDialogFragment() {
    private var viewBinding: DialogPayOrderStatusErrorBinding? = null

    /**
     * The no-arg form lets FragmentManager recreate the dialog, for example after rotation. The
     * recreated instance carries an empty callback.
     */
    constructor() : this({})

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogPayOrderStatusErrorBinding.inflate(inflater).apply {
                tvTitle.appFontHeavy()
                tvReport.appFontMedium()
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this, false)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            .navigationBarColor(R.color.color_read1_bg_opt)
            .init()
        val tips2 = getString(R.string.txt_order_status_tips2)
        val emailContact = getString(R.string.txt_email_contact)

        val spanStr1 = SpannableString(tips2)

        // Colour the contact text and make it open the feedback page
        val emailIndex = tips2.indexOf(emailContact)
        val spanColor1 = ForegroundColorSpan(requireContext().getColor(R.color.color_47C0FA))
        spanStr1.setSpan(spanColor1,emailIndex,emailIndex+emailContact.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val clickSpan = ClickableSpan(emailContact){
            FeedbackActivity.start(requireContext(),"order status error", EventPage.PayError)
        }
        spanStr1.setSpan(clickSpan,emailIndex,emailIndex+emailContact.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val tips3 = getString(R.string.txt_order_status_tips3)
        val bold2 = getString(R.string.txt_order_status_tips3_bold2)
        val bold3 = getString(R.string.txt_order_status_tips3_bold3)
        // Only the first occurrence of each bold phrase gets bolded. Each phrase is expected to
        // occur within tips3.
        val index1 = tips3.indexOf(bold2)
        val index2 = tips3.indexOf(bold3)

        val spanString2 = SpannableString(tips3)

        spanString2.setSpan(StyleSpan(Typeface.BOLD),index1,index1+bold2.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanString2.setSpan(StyleSpan(Typeface.BOLD),index2,index2+bold3.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        viewBinding?.tvOrderStatusErrorTips2?.text = spanStr1
        // LinkMovementMethod passes taps through to the ClickableSpan. The transparent highlight
        // colour hides the tap highlight on the link.
        viewBinding?.tvOrderStatusErrorTips2?.movementMethod = LinkMovementMethod.getInstance()
        viewBinding?.tvOrderStatusErrorTips2?.highlightColor = Color.TRANSPARENT

        viewBinding?.tvOrderStatusErrorTips3?.text = spanString2

        viewBinding?.ivClose?.let { it.setOnClickListener(CloseClickListener(it,this)) }
        viewBinding?.tvReport?.let { it.setOnClickListener(ReportClickListener(it,this)) }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            confirmCallback:() ->Unit,
        ): PayOderErrorDialog {
            val dialog =
                PayOderErrorDialog(confirmCallback)
            dialog.show(fragmentManager, dialog.fragmentTag)
            return dialog
        }
    }
}
