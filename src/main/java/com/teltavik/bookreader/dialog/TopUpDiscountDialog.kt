/*
 * A full-screen dialog fragment that shows a top-up offer from a TopUpBean: coin and bonus
 * amounts, an optional corner mark, and a percentage gain. The companion object tracks the last
 * shown instance: show() first dismisses any visible one, then shows and records the new one, and
 * onDismiss clears that record. onCreateView builds the binding once and sets fonts. onViewCreated
 * dismisses at once when there is no bean; otherwise it sets up the window, bars, click handlers,
 * texts and back handling, then logs a show event. The close button reports cancel, and the
 * pay-now button reports confirm without closing the dialog.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialogFragment
import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.bean.event.PopupEventBean
import com.teltavik.bookreader.databinding.DialogFirstPayBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager

class TopUpDiscountDialog private constructor(
    private var topUpBean: TopUpBean?,
    private val eventBean: PopupEventBean?,
    private val onDismissCallback: () -> Unit,
    private val cancelCallBack: () -> Unit,
    private val confirmCallback: () -> Unit
) : BaseDialogFragment() {

    companion object {
        /**
         * Set only after a successful show call and cleared in onDismiss; isShown relies on the
         * fragment's isVisible, so a shown instance whose view is not yet visible does not count.
         */
        private var sInstance: TopUpDiscountDialog? = null

        fun isShown(): Boolean {
            return sInstance?.isVisible == true
        }

        /**
         * Returns true whenever a visible instance existed, even if its dismiss threw, because
         * runCatching swallows the error.
         */
        fun dismissIfShown(): Boolean {
            if (isShown()) {
                runCatching { sInstance?.dismiss() }
                return true
            }
            return false
        }

        fun show(
            fragmentManager: FragmentManager,
            topUpBean: TopUpBean?,
            eventBean: PopupEventBean?,
            onDismissCallback: () -> Unit,
            cancelCallBack: () -> Unit,
            confirmCallback: () -> Unit
        ): TopUpDiscountDialog {
            val dialog = TopUpDiscountDialog(
                topUpBean,
                eventBean,
                onDismissCallback,
                cancelCallBack,
                confirmCallback
            )
            // If dismissing or showing throws, sInstance keeps its old value, but the new dialog
            // object is still returned.
            runCatching {
                dismissIfShown()
                dialog.show(fragmentManager, dialog.fragmentTag)
                sInstance = dialog
            }
            return dialog
        }
    }

    /**
     * Kept across view recreation so onCreateView can reuse the same inflated views.
     */
    private var viewBinding: DialogFirstPayBinding? = null


    /**
     * Used when the system recreates the fragment: the bean is null and all callbacks do nothing,
     * so onViewCreated dismisses it immediately.
     */
    constructor() : this(null, null, {}, {}, {})


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.base_custom_dialog_style)
    }

    /**
     * Empty so the base class setup here is skipped; the window is laid out by makeFull, called
     * from onViewCreated.
     */
    override fun fullDialogSetting() {
    }

    /**
     * Needs an existing dialog, because requireDialog throws otherwise; it is only called from
     * onViewCreated after the bean check.
     */
    private fun makeFull() {
        requireDialog().window?.apply {
            setGravity(Gravity.TOP)
            val lp = this.attributes
            lp.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            statusBarColor = Color.TRANSPARENT
            this.navigationBarColor = XPopup.getNavigationBarColor()
            this.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // The modified attributes must be written back for the MATCH_PARENT size to take
            // effect.
            this.attributes = lp
            // A non-focusable window passes key input to the window behind it, which is why back
            // is handled by the activity-level callback in onViewCreated.
            this.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            this.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            this.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            this.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates and styles only once; later calls detach the kept root from its old parent
        // first, since a view can have only one parent.
        if (this.viewBinding == null) {
            this.viewBinding = DialogFirstPayBinding.inflate(inflater).apply {
                tvOriginBonus.appFontMedium()
                tvOriginCoins.appFontMedium()

                tvFirstPayBonus.appFontBold()
                tvFirstPayBonusUnit.appFontBold()
                tvFirstPayCoins.appFontBold()
                tvFirstPayCoinsUnit.appFontBold()

                tvFirstPayCorner.appFontBold()
                tvPayNow.appFontBold()
                tvFirstGet.appFontBold()

                tvFirstPercent.appFontHeavy()
                tvFirstPercentCount.appFontHeavy()
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no offer to show, nothing is set up and the dialog closes.
        if (topUpBean == null) {
            dismiss()
            return
        }
        makeFull()

        ImmersionBar.with(this@TopUpDiscountDialog, false).apply {
            statusBarDarkFont(false)
            // Navigation icons are dark in day mode and light in night mode.
            navigationBarDarkIcon(ReadSettingManager.getInstance().isNightMode.not())
            navigationBarColor(R.color.color_read1_bg_opt)
            init()
        }

        // 根视图
        viewBinding?.root?.setOnClickListener { tapped ->
            if (tapped.isSingleTap()) {
                // Tapping the backdrop closes without the cancel callback; the dismiss callback
                // still runs through onDismiss.
                dismiss()
                LogManager.logClick(this, tapped, "root")
            }
        }
        // 关闭按钮
        viewBinding?.ivClose?.setOnClickListener { tapped ->
            if (tapped.isSingleTap()) {
                dismiss()
                cancelCallBack()
                LogManager.logClick(this, tapped, "cancel")
            }
        }
        // 立即支付
        viewBinding?.tvPayNow?.setOnClickListener { tapped ->
            if (tapped.isSingleTap()) {
                // Paying does not close the dialog, so the confirm callback must decide whether to
                // dismiss it.
                confirmCallback()
                LogManager.logClick(this, tapped, "payNow")
            }
        }

        viewBinding?.apply {
            tvPayNow.text = getString(R.string.txt_first_pay_now_usd).format(topUpBean?.amount)

            tvFirstPayBonus.text = "+${topUpBean?.bonusQuantity}"
            tvFirstPayCoins.text = "${topUpBean?.coinsQuantity}"

            tvFirstPayBonus2.text = "+${topUpBean?.bonusQuantity}"
            tvFirstPayCoins2.text = "${topUpBean?.coinsQuantity}"

            // Only angleMarkStatus 1 shows the corner text and star images, in both content
            // layouts.
            val isCornerVisible = topUpBean?.angleMarkStatus == 1
            tvFirstPayCorner.visibility = if (isCornerVisible) View.VISIBLE else View.GONE
            tvFirstPayCorner2.visibility = if (isCornerVisible) View.VISIBLE else View.GONE

            ivAngleMarkStar.visibility = if (isCornerVisible) View.VISIBLE else View.GONE
            ivAngleMarkStar2.visibility = if (isCornerVisible) View.VISIBLE else View.GONE

            tvFirstPayCorner.text = topUpBean?.angleMark
            tvFirstPayCorner2.text = topUpBean?.angleMark

            tvOriginBonus.text = getString(R.string.txt_origin_bonus).format(topUpBean?.showBounsQuantity)
            tvOriginCoins.text = getString(R.string.txt_origin_coins).format(topUpBean?.showCoinsQuantity)

            topUpBean?.let { topUpBean ->
                val originBonus = topUpBean.showBounsQuantity ?: 0
                val originCoins = topUpBean.showCoinsQuantity ?: 0
                val currentBonus = topUpBean.bonusQuantity ?: 0
                val currentCoins = topUpBean.coinsQuantity ?: 0

                var bouns: Int

                // Example: origin 20 bonus plus 100 coins gives 120; current 60 plus 100 gives
                // 160; (160 - 120) * 100 / 120 = 33 after integer division.
                val originBonusTotal = originBonus + originCoins
                if (originBonusTotal == 0) {
                    showFirstPayNoOriginPrice()
                    // With no origin price, the gain is the total as a percentage of coins, for
                    // example 50 bonus and 100 coins give 150; zero coins gives 0 to avoid
                    // division by zero.
                    bouns = if (currentCoins == 0) 0 else (currentBonus + currentCoins) * 100 / currentCoins
                } else {
                    showFirstPayWithOriginPrice()
                    bouns =
                        ((currentBonus + currentCoins) - originBonusTotal) * 100 / originBonusTotal
                }
                // A non-null bonusScale from the bean replaces the computed percentage.
                topUpBean?.bonusScale?.let { bouns = it }

                tvFirstPercentCount.text = "${bouns}"

                // The percent row is hidden when the value is zero or negative.
                llPercent.visibility = if (bouns > 0) View.VISIBLE else View.GONE
            }
        }

        // Bound to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed; back closes the dialog without the cancel callback.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    this@TopUpDiscountDialog.dismiss()
                }

            })

        val event = EventName.show(EventPoint.pop_up_default)
        val page = eventBean?.page
        val lastPage = eventBean?.lastPage
        // Missing ids and the missing title are logged as empty strings, while missing pages are
        // logged as null names.
        val bid = eventBean?.bid ?: ""
        val cid = eventBean?.cid ?: ""
        val bookTitle = eventBean?.bookTitle ?: ""

        // popup_type is "0" only when isFirst is true, and if_download_success is always "1".
        val bundle = bundleOf(
            "page" to page?.name(),
            "last_page" to lastPage?.name(),
            "if_download_success" to "1",
            "bid" to bid,
            "cid" to cid,
            "title" to bookTitle,
            "popup_type" to if (topUpBean?.isFirst == true) "0" else "1"
        )

        EventEngine.log(event, bundle)

    }

    override fun dismiss() {
        // Allows state loss and swallows errors, so closing after the activity has saved its
        // state, or when the fragment is detached, does not throw.
        runCatching { dismissAllowingStateLoss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The tracked instance is cleared before the base handling and before the caller's dismiss
        // callback runs.
        sInstance = null
        super.onDismiss(dialog)
        onDismissCallback()
    }

    /**
     * The single-block layout with star 2; it and showFirstPayWithOriginPrice toggle the same
     * views to opposite states.
     */
    private fun showFirstPayNoOriginPrice() {
        viewBinding?.apply {
            ivChargeArrow.visibility = View.GONE
            rvInTips.visibility = View.GONE
            rvOrigin.visibility = View.GONE

            rlContent2.visibility = View.VISIBLE
            ivRightTopStar2.visibility = View.VISIBLE
            ivRightTopStar1.visibility = View.GONE
        }
    }

    /**
     * The comparison layout, with the arrow, the tips, the origin row and star 1, and with the
     * second content block hidden.
     */
    private fun showFirstPayWithOriginPrice() {
        viewBinding?.apply {
            ivChargeArrow.visibility = View.VISIBLE
            rvInTips.visibility = View.VISIBLE
            rvOrigin.visibility = View.VISIBLE

            rlContent2.visibility = View.GONE
            ivRightTopStar2.visibility = View.GONE
            ivRightTopStar1.visibility = View.VISIBLE
        }
    }


}
