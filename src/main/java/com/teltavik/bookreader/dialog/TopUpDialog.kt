/*
 * Shows a bottom-sheet top-up dialog that lists coin products, preselects one that covers the
 * given chapter price, and starts Google Play purchases. configVM supplies the product list and
 * discountVM supplies an optional discount step, which the dialog keeps in discountBean. Three
 * sources can report a successful payment: the purchase callback, PaySucceedObserver, and an OK
 * result from TopUpActivity. Each one calls onPaySucceed, which refetches the wallet and then
 * closes through close(), running succeedCallback. Until a purchase succeeds, an attempt to
 * dismiss the sheet can be intercepted once so that a discount dialog is shown first.
 */
package com.teltavik.bookreader.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.TopUpAdapter
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.bean.TopUpDiscountBean
import com.teltavik.bookreader.bean.WalletBean
import com.teltavik.bookreader.bean.event.PayEventBean
import com.teltavik.bookreader.bean.event.PopupEventBean
import com.teltavik.bookreader.bean.res.PayConfigResponse
import com.teltavik.bookreader.bean.res.TopUpDiscountResponse
import com.teltavik.bookreader.databinding.DialogTopUpBinding
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.GooglePayEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.PaySucceedObserver
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.top_up.TopUpActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LauncherUtils
import com.teltavik.bookreader.vm.PayConfigVM
import com.teltavik.bookreader.vm.TopUpDiscountVM
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import kotlin.math.abs

/**
 * 充值弹窗
 */
class TopUpDialog private constructor(
    private val chapter: BookChapterBean? = null,
    private val bookTitle: String? = null,
    private val wordPrices: Int? = null,
    private val style: Int? = null,
    private val lastPage: EventPage = EventPage.None,
    private val succeedCallback: () -> Unit
) : BaseBottomDialogFragment(), MavericksView {

    /**
     * Framework recreation goes through this no-argument constructor, which leaves chapter, title,
     * price and style null, sets lastPage to None and makes succeedCallback do nothing.
     */
    constructor() : this(null, null, null, null, EventPage.None, {})

    /**
     * Becomes true only after a Succeed has been logged, so the page-show event is logged again on
     * every Error until the first success.
     */
    private var isLogPageShow = false
    private var googlePayEngine: GooglePayEngine? = null
    private val configVM: PayConfigVM by fragmentViewModel()
    private val discountVM: TopUpDiscountVM by fragmentViewModel()
    /**
     * Set when the discount dialog is closed; the next successful discount result clears it and
     * reloads the pay config once.
     */
    private var needGetConfig = false
    /**
     * Cleared after the discount dialog has been shown, so a later dismissal is not blocked again
     * for the same step.
     */
    private var discountBean: TopUpDiscountBean? = null
    private var launcher: ActivityResultLauncher<Intent>? = null
    /**
     * Once true, onDismissBlock never blocks dismissal.
     */
    private var success = false
    private var viewBinding: DialogTopUpBinding? = null
    private var firstPayDialog: TopUpDiscountDialog? = null

    /**
     * The selection callback relabels the pay button with the chosen product's amount, and falls
     * back to the application context if the fragment is detached.
     */
    private val adapter by lazy {
        TopUpAdapter(false) {
            viewBinding?.tvPay?.text =
                (context ?: BookApplication.instance).getString(R.string.txt_pay_now, it.amount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An OK result from the launched TopUpActivity is handled as a successful payment.
        launcher = LauncherUtils.getCommonLauncher(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                onPaySucceed()
            }
        }
        // Registered with this fragment and removed again in onDestroy.
        PaySucceedObserver.addCallback(this) {
            onPaySucceed()
        }
    }

    /**
     * Left empty because the UI is updated by the onEach subscriptions in onViewCreated instead.
     */
    override fun invalidate() {

    }

    companion object {
        /**
         * The arguments live only in constructor fields, not in the fragment arguments bundle.
         */
        fun show(
            activity: AppCompatActivity, chapter: BookChapterBean?,
            bookTitle: String?, wordPrices: Int?, style: Int?, lastPage: EventPage,
            succeedCallback: () -> Unit
        ): TopUpDialog {
            val dialog = TopUpDialog(
                chapter,
                bookTitle,
                wordPrices,
                style,
                lastPage,
                succeedCallback
            )
            dialog.show(activity.supportFragmentManager, dialog.fragmentTag)
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The lambda hands the dialog the result of onDismissBlock for each dismissal attempt.
        return BlockDismissBottomSheetDialog(requireContext(), theme) {
            onDismissBlock()
        }
    }

    // Returns true when dismissing is blocked, e.g. to show the discount dialog first
    private fun onDismissBlock(): Boolean {
        // The checks run in this order. Example with an active non-first-only step: the first
        // dismissal shows the discount dialog and returns true. The second dismissal only closes
        // that dialog and returns true. The third finds discountBean null and lets the sheet
        // close.
        if (success) {
            return false
        }
        if (firstPayDialog?.isVisible == true) {
            firstPayDialog?.dismiss()
            return true
        }
        discountBean?.gfRechargeStep?.let {
            if (discountBean?.status == 1) {
                if (it.isFirstOnly) {
                    // This is a synchronous lookup; a null result counts as "not charged". The
                    // step is skipped if either the server value is 1 or the dialog was already
                    // shown locally.
                    val dataBean = CommentPermissionEngine.hasFirstCharge()
                    val hasCharge = dataBean?.data == 1
                    val hasShow =
                        ReadSettingManager.getInstance().hasShowFirstChargedDialog()
                    if (hasCharge || hasShow) {
                        return false
                    }
                }
                firstPayDialog?.dismiss()
                firstPayDialog = TopUpDiscountDialog.show(
                    childFragmentManager,
                    it, PopupEventBean(
                        EventPage.TopUpInRead, lastPage,
                        chapter?.bid,
                        chapter?.id,
                        bookTitle
                    ), {
                        // Runs when the discount dialog is closed.
                        needGetConfig = true
                        discountVM.saveDiscountDialogClose()
                    },
                    {},
                    {
                        // Buys the discount product straight from the discount dialog and logs it
                        // under the first-purchase or repurchase page, depending on isFirst.
                        pay(it)
                        logPayButtonClick(
                            it,
                            if (it.isFirst) {
                                EventPage.DiscountDialogFirst
                            } else {
                                EventPage.DiscountDialogRepurchase
                            }
                        )
                    }
                )
                // Remembers that a first-only offer has been shown, so later dismissals skip it.
                if (discountBean?.gfRechargeStep?.isFirstOnly == true) {
                    ReadSettingManager.getInstance().setHasShowFirstChargedDialog(true)
                }
                discountBean = null
                return true
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The binding is inflated only once and reused when the view is recreated. The root is
        // then removed from any previous parent so the same view can be returned again.
        if (viewBinding == null) {
            viewBinding = DialogTopUpBinding.inflate(inflater)
            viewBinding?.tvTitle?.appFontHeavy()
            viewBinding?.tvPay?.appFontMedium()
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        return viewBinding?.root
    }

    /**
     * page defaults to TopUpInRead. Missing bid, cid and amount are logged as empty strings.
     */
    private fun logPayButtonClick(prd: TopUpBean?,page:EventPage=EventPage.TopUpInRead) {
        EventEngine.log(
            EventName.click(EventPoint.pay_button_top_up_default),
            bundleOf(
                "page" to page.name(),
                "bid" to (chapter?.bid ?: ""),
                "title" to bookTitle,
                "cid" to (chapter?.id ?: ""),
                "last_page" to lastPage.name(),
                "charge_amount" to (prd?.amount ?: ""),
                "charge_channel" to "google"
            )
        )
    }

    private fun pay(prd: TopUpBean?) {
        // The engine is obtained lazily on the first purchase and reused afterwards; its callback
        // is removed in onDestroy.
        googlePayEngine = googlePayEngine ?: GooglePayEngine.getInstance(requireActivity())
        val bean =
            PayEventBean(
                EventPage.TopUpInRead.name(),
                chapter?.bid, chapter?.id, bookTitle,
                lastPage.name()
            )
        // In the first callback, a first-only product is removed from the list if the local flag
        // now says a first charge happened. The config is then reloaded and the discount dialog
        // closed; discount products only trigger a reload.
        googlePayEngine?.buy(requireActivity(), prd, 2, bean, { _ ->
            if (prd?.isFirstOnly == true) {
                val hasFirstCharged =
                    ReadSettingManager.getInstance().hasFirstCharged
                if (hasFirstCharged) {
                    adapter.setData(adapter.currentList.filter { it.id != prd.id })
                }
                configVM.getPayConfig(2)
                firstPayDialog?.dismiss()

            } else if (prd?.isDiscount == true) {
                configVM.getPayConfig(2)

            }
        }, { _ ->
            if (prd?.isDiscount == true) {
                // In the second callback, a bought discount product is dropped from the list
                // before the wallet refresh and close.
                adapter.setData(adapter.currentList.filter { it.id != prd.id })
            }
            onPaySucceed()
        })
    }

    private fun onPaySucceed() {
        // The callback refers to itself through this variable, so it can unregister on its first
        // call. Each call of onPaySucceed therefore adds one listener, and that listener fires
        // once.
        var callback: ((WalletBean?) -> Unit)? = null
        callback = {
            callback?.let { registered -> WalletEngine.removeCallback(registered) }
            close()
        }
        WalletEngine.addCallback(callback)
        // close() runs only after the refetched wallet is delivered, so succeedCallback sees the
        // updated balance path.
        WalletEngine.fetchWallet()
    }

    override fun onStart() {
        super.onStart()
        // The sizing runs in onStart, when the root already has the bottom-sheet container as its
        // parent.
        fixHeight()
    }

    private fun fixHeight() {
        val binding = viewBinding ?: return
        val bottomSheet = binding.root.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the full content height.
        // Using it as peekHeight opens the sheet at full height.
        binding.root.measure(0, 0)
        bottomSheetBehavior.peekHeight = binding.root.measuredHeight
        bottomSheet.layoutParams = (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams)
            .apply {
                this.gravity = Gravity.TOP
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.rvContent?.layoutManager = WrapLinearLayoutManager(view.context)
        viewBinding?.rvContent?.adapter = adapter
        // uniqueOnly() skips repeated equal states. Both an Error and a Succeed also drive the
        // error view and the show event below.
        configVM.onEach(SingleState<PayConfigResponse>::state, uniqueOnly()) {
            val isError = it is NetworkState.Error
            when (it) {
                is NetworkState.Error -> {
                    ToastUtils.show(it.msg)
                }

                is NetworkState.Succeed -> {

                    // Example: rows [A first-only, B, C] with hasFirstCharged true gives [B, C].
                    // If a discount step with the id of C is active, only [B] remains, because
                    // that product is offered through the discount dialog.
                    var data: List<TopUpBean>? =
                        if (ReadSettingManager.getInstance().hasFirstCharged) {
                            it.result.data?.rows?.filter { bean ->
                                !bean.isFirstOnly
                            }
                        } else {
                            it.result.data?.rows
                        }
                    if (discountBean?.status == 1) {
                        data = data?.filter { bean ->
                            bean.id != discountBean?.gfRechargeStep?.id
                        }
                    }
                    adapter.setData(data)

                    // A null chapter price counts as 0, and then the first item with a non-null
                    // entry wins.
                    setNeedPayCount(wordPrices ?: 0)
                    viewBinding?.rvContent?.scrollToPosition(0)
                    viewBinding?.tvPay?.isVisible = true
                    // The label is set 100 ms later from whatever item is selected at that moment.
                    viewBinding?.tvPay?.postDelayed({
                        viewBinding?.tvPay?.text =
                            (context ?: BookApplication.instance).getString(
                                R.string.txt_pay_now,
                                adapter.selectionItem?.amount
                            )
                    }, 100)
                }

                else -> {}
            }
            if (it is NetworkState.Succeed || isError) {
                if (it is NetworkState.Succeed) {
                    viewBinding?.errorView?.reset()
                    viewBinding?.errorView?.hide()
                } else {
                    // On an error, any previously loaded list stays visible; the error view
                    // appears only when the list is empty.
                    if (adapter.itemCount <= 0) {
                        viewBinding?.errorView?.show()
                    }
                }
                if (!isLogPageShow) {
                    // A failed load is logged with if_download_success "0" and leaves the flag
                    // false.
                    isLogPageShow = it is NetworkState.Succeed
                    val bundle = bundleOf(
                        "page" to EventPage.TopUpInRead.name(),
                        "bid" to (chapter?.bid ?: ""),
                        "title" to (bookTitle ?: ""),
                        "cid" to (chapter?.id ?: ""),
                        "last_page" to lastPage.name(),
                        "if_download_success" to if (it is NetworkState.Succeed) "1" else "0"
                    )
                    val name = EventName.show(EventPoint.top_up_page_top_up_default)
                    EventEngine.log(name, bundle)
                    EventEngine.facebookLog(
                        "fb_mobile_initiated_checkout", name,bundle
                    )
                }
            }

        }

        // There is no uniqueOnly here, so every emitted Succeed replaces discountBean.
        discountVM.onEach(SingleState<TopUpDiscountResponse>::state) {
            if (it is NetworkState.Succeed) {
                discountBean = it.result.data
                if (needGetConfig) {
                    needGetConfig = false
                    configVM.getPayConfig(2)
                }
            }
        }
        viewBinding?.ivMore?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                // The full top-up screen is opened through the launcher, so its OK result ends
                // this dialog as a successful payment.
                launcher?.launch(
                    TopUpActivity.getIntent(
                        requireContext(),
                        chapter?.bid,
                        bookTitle,
                        chapter?.id,
                        EventPage.TopUpInRead
                    )
                )
                EventEngine.log(EventName.click(EventPoint.more_button_top_up_default))
                LogManager.logClick(this, v, "more")
            }
        }

        // Initial product load; the error view's retry and several purchase paths repeat this same
        // request.
        configVM.getPayConfig(2)
        if (style == 1) {
            viewBinding?.root?.setBackgroundResource(R.drawable.sp_bg_read_setting_2)
            viewBinding?.errorView?.setBackgroundResource(R.color.color_read2_bg_opt)
        }
        viewBinding?.errorView?.setOnRetryCallback(EventPage.TopUpInRead){
            configVM.getPayConfig(2)
        }
        viewBinding?.tvPay?.setOnClickListener { v ->
            if (v.isSingleTap()) {
                adapter.selectionItem?.let {
                    LogManager.logClick(
                        this,
                        v,
                        "topUp, pid = ${it.productId}, isFirst = ${it.isFirst}, isRepurchase = ${it.isRepurchase}"
                    )
                    // For first-only products, the local flag is checked first. If it is not set,
                    // the server is asked. The first callback pays regardless of the answer. The
                    // second refuses only when the answer succeeded with data 1, and then reloads
                    // the list instead.
                    if (it.isFirstOnly) {
                        if (ReadSettingManager.getInstance().hasFirstCharged) {
                            ToastUtils.showLong(R.string.txt_tips_first_charge_only)
                            configVM.getPayConfig(2)
                        } else {
                            CommentPermissionEngine.getHasFirstCharge({ _ ->
                                pay(it)
                                logPayButtonClick(it)
                            }, { bean ->
                                if (bean.isSucceed && bean.data == 1) {
                                    ToastUtils.showLong(R.string.txt_tips_first_charge_only)
                                    configVM.getPayConfig(2)
                                } else {
                                    pay(it)
                                    logPayButtonClick(it)
                                }
                            })
                        }
                    } else {
                        pay(it)
                        logPayButtonClick(it)
                    }
                }
            }
        }
        // Gives the navigation bar the background colour of the chosen style.
        ImmersionBar.with(this, false).apply {
            navigationBarColor(if (style == 1) R.color.color_read2_bg_opt else R.color.color_read1_bg_opt)
        }.init()
    }

    private fun setNeedPayCount(wordPrice: Int) {
        val list = adapter.currentList
        val size = list.size
        // First pass: pick the first product whose coins plus bonus reach the price, where null
        // quantities count as 0. Example: price 150 and totals [100, 120, 200] give index 2.
        var resultIndex = list.indexOfFirst {
            it != null && (it.bonusQuantity ?: 0) + (it.coinsQuantity ?: 0) >= wordPrice
        }
        // Fallback when nothing reaches the price: pick the nearest total, skipping items with a
        // null quantity or a total of 0; ties keep the earlier item. Example: price 500 and totals
        // [100, 300] give intervals 400 and 200, so index 1 is chosen.
        if (resultIndex == -1) {
            var minInterval = Int.MAX_VALUE
            for ((index, bean) in list.withIndex()) {
                val coins = bean?.coinsQuantity
                val bonus = bean?.bonusQuantity
                if (coins != null && bonus != null) {
                    val quantity = coins + bonus
                    if (quantity == 0) {
                        continue
                    }
                    val interval = abs(wordPrice - quantity)
                    if (interval < minInterval) {
                        resultIndex = index
                        minInterval = interval
                    }
                }

            }
        }
        // If no index was found, for example because the list is empty or every item was skipped,
        // selection falls back to 0.
        if (resultIndex !in (0 until size)) {
            resultIndex = 0
        }
        adapter.selection = resultIndex
    }

    /**
     * Because the counter starts at 1 and is only decremented, every call to close() meets the
     * check.
     */
    private var closeTimes = 1
    private fun close() {
        closeTimes--
        if (closeTimes <= 0) {
            succeedCallback()
            // success is set before dismiss(), so onDismissBlock returns false and does not hold
            // the sheet open.
            this@TopUpDialog.success = true
            dismiss()
        }
    }

    override fun onDestroy() {
        // Unregisters the purchase and observer callbacks added by pay and onCreate.
        googlePayEngine?.removeSucceedCallback()
        PaySucceedObserver.removeCallback(this)
        super.onDestroy()
    }

}
