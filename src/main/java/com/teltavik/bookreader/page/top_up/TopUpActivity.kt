/*
 * Shows a list of recharge amounts under a banner row, sends the selected amount to
 * GooglePayEngine, and may offer one discounted amount in a dialog when the user tries to leave.
 * PayConfigVM supplies the amount list, which is filtered by the first-charge flag and by the
 * discount step. TopUpDiscountVM supplies that discount step, and BannerVM reloads banners on
 * every resume. A successful payment, reported either by the buy callback or by
 * PaySucceedObserver, sets succeed and reloads the list, so the next back press finishes with
 * RESULT_OK. discountBean, needGetConfig and isGotoPay tie the dialog's outcome to the next list
 * reload.
 */
package com.teltavik.bookreader.page.top_up

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.ConcatAdapter
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.BannerItemAdapter
import com.teltavik.bookreader.adapter.TopUpAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.bean.TopUpDiscountBean
import com.teltavik.bookreader.bean.event.PayEventBean
import com.teltavik.bookreader.bean.event.PopupEventBean
import com.teltavik.bookreader.bean.res.BannerResponse
import com.teltavik.bookreader.bean.res.PayConfigResponse
import com.teltavik.bookreader.bean.res.TopUpDiscountResponse
import com.teltavik.bookreader.databinding.ActivityTopUpBinding
import com.teltavik.bookreader.dialog.TopUpDiscountDialog
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.GooglePayEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.PaySucceedObserver
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.vm.BannerVM
import com.teltavik.bookreader.vm.PayConfigVM
import com.teltavik.bookreader.vm.TopUpDiscountVM
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

/**
 * 充值页面
 */
class TopUpActivity : BaseVBActivity<ActivityTopUpBinding>(), MavericksView {

    companion object {

        /**
         * Passed as the area argument to every config, discount and buy call on this screen.
         */
        private const val TOP_UP_SHOW_AREA = 1
        /**
         * Back presses after this count skip the discount dialog and finish directly.
         */
        private const val CLICK_COUNT = 3

        fun start(
            context: Context,
            bid: String? = null,
            bookTitle: String? = null,
            cid: String? = null,
            lastPage: EventPage? = null
        ) {
            context.startActivity(getIntent(context, bid, bookTitle, cid, lastPage))
        }

        /**
         * Every extra may be null; initViews reads them back and turns missing strings into "",
         * while a missing last_page keeps the field default.
         */
        fun getIntent(
            context: Context,
            bid: String?,
            bookTitle: String?,
            cid: String?,
            lastPage: EventPage?
        ): Intent {
            val intent = Intent(context, TopUpActivity::class.java)
            intent.putExtra("bid", bid)
            intent.putExtra("title", bookTitle)
            intent.putExtra("cid", cid)
            intent.putExtra("last_page", lastPage)
            return intent
        }
    }

    private val configVM: PayConfigVM by viewModel()
    private val bannerVM: BannerVM by viewModel()
    private val discountVM: TopUpDiscountVM by viewModel()

    private var bid = ""
    private var bookTitle = ""
    private var cid = ""
    /**
     * Starts from EventEngine.lastPage when the activity is built, and initViews may replace it
     * with the intent extra.
     */
    private var lastPage: EventPage = EventEngine.lastPage
    /**
     * Set by onPaySucceed; while true, back finishes with RESULT_OK and never shows the discount
     * dialog.
     */
    private var succeed = false
    /**
     * Stays false after failed loads, so the page-show event is logged again on each error until
     * the first success, and never after it.
     */
    private var isLogPageShow = false
    /**
     * Counts only the back presses that do not just close an open discount dialog.
     */
    private var clickBackCount = 0

    // 场景满减弹窗
    private var discountBean: TopUpDiscountBean? = null
    /**
     * Read and reset in the discount observer on its next Succeed state, which then reloads the
     * amount list.
     */
    private var needGetConfig = false // 是否需要在场景满减关闭后刷新金额列表
    /**
     * Never reset after being set, so every later close of the dialog leaves needGetConfig false.
     */
    private var isGotoPay = false // 是否点击去支付
    private var discountDialogIsFirst = false // 当前弹窗档位是否首充

    /**
     * Lazy, so it is first built in initViews after lastPage has been read from the intent; the
     * callback writes the chosen amount into the pay button.
     */
    private val adapter: TopUpAdapter by lazy {
        TopUpAdapter(lastPage.index != 0) { bean ->
            viewBinding?.tvPay?.text = getString(R.string.txt_pay_now, bean.amount)
        }
    }

    private val bannerAdapter: BannerItemAdapter by lazy { BannerItemAdapter() }

    private var topUpDiscountDialog: TopUpDiscountDialog? = null

    /**
     * The first buy callback tidies the list: it removes first-charge rows once the user counts as
     * charged, and reloads the config for a discount product. The second callback records success.
     */
    private fun pay(prd: TopUpBean?) {
        val bean = PayEventBean(
            EventPage.TopUpInUserCenter.name(),
            bid, cid,
            bookTitle, lastPage.name()
        )

        val engine = GooglePayEngine.getInstance(this)
        engine.buy(this, prd, TOP_UP_SHOW_AREA, bean, {
            if (prd?.isFirstOnly == true && ReadSettingManager.getInstance().hasFirstCharged) {

                // Drops every row whose isFirst flag is set, without waiting for a server reload.
                val list = adapter.currentList.filter { !it.isFirst }
                adapter.setData(list)
            }
            if (prd?.isDiscount == true) {
                configVM.getPayConfig(TOP_UP_SHOW_AREA)
            }
        }, {
            onPaySucceed()
        })
    }

    /**
     * Dialog purchases pass a dialog page here; amount becomes "" when no product is given.
     */
    private fun logPayButtonClick(
        prd: TopUpBean?,
        page: EventPage = EventPage.TopUpInUserCenter
    ) {
        val name = EventName.click(EventPoint.pay_button_top_up_default)
        val amount = prd?.amount ?: ""
        EventEngine.log(
            name, bundleOf(
                "page" to page.name(),
                "bid" to bid,
                "title" to bookTitle,
                "cid" to cid,
                "last_page" to lastPage.name(),
                "charge_amount" to amount,
                "charge_channel" to "google"
            )
        )
    }

    /**
     * While the dialog is shown, a first-charge step reports DiscountDialogFirst and any other
     * step reports DiscountDialogRepurchase; otherwise the page is TopUpInUserCenter.
     */
    override val eventPage: EventPage get() =
        if (topUpDiscountDialog?.isShown == true) {
            if (discountDialogIsFirst) EventPage.DiscountDialogFirst
            else EventPage.DiscountDialogRepurchase
        } else {
            EventPage.TopUpInUserCenter
        }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false)
            .statusBarColor(R.color.d_f7f7f7_n_black)
            .navigationBarColor(R.color.d_f7f7f7_n_black)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            .autoDarkModeEnable(true)
            .init()

        bid = intent?.getStringExtra("bid") ?: ""
        bookTitle = intent?.getStringExtra("title") ?: ""
        cid = intent?.getStringExtra("cid") ?: ""
        // A missing extra, or one that is not an EventPage, keeps the default from
        // EventEngine.lastPage.
        lastPage = intent?.getSerializableExtra("last_page") as? EventPage ?: lastPage

        viewBinding?.tvPay.appFontMedium()
        // Offsets the title by the status-bar height.
        viewBinding?.tvTitle?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = ImmersionBar.getStatusBarHeight(this@TopUpActivity)
        }

        viewBinding?.rvContent?.layoutManager = WrapLinearLayoutManager(this)
        // Banners come first, then amounts; the error check at the bottom counts only the amount
        // adapter.
        viewBinding?.rvContent?.adapter = ConcatAdapter(bannerAdapter, adapter)

        // Retry reloads both the list and the discount, since either may have failed.
        viewBinding?.errorView?.setOnRetryCallback(EventPage.TopUpInUserCenter) {
            configVM.getPayConfig(TOP_UP_SHOW_AREA)
            discountVM.getDiscountDialogInfo(TOP_UP_SHOW_AREA)
        }

        configVM.getPayConfig(TOP_UP_SHOW_AREA)

        // Every back press, including system back, goes through onBackPressedInter.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedInter()
            }
        })

        viewBinding?.refresh?.setRefreshHeader(RefreshHeader(this))
        viewBinding?.refresh?.setOnRefreshListener {
            configVM.getPayConfig(TOP_UP_SHOW_AREA)
        }
        viewBinding?.refresh?.setEnableRefresh(true)
        viewBinding?.refresh?.setEnableLoadMore(false)

        // Unregistered in onDestroy together with the engine's succeed callback.
        PaySucceedObserver.addCallback(this) {
            onPaySucceed()
        }

        viewBinding?.apply {
            tvPay.setOnClickListener {
                if (it.isSingleTap()) {
                    // Does nothing when no amount is selected.
                    val item = adapter.selectionItem ?: return@setOnClickListener
                    LogManager.logClick(
                        this@TopUpActivity, tvPay,
                        "topUp, pid = ${item.productId}, isFirst = ${item.isFirst}, isRepurchase = ${item.isRepurchase}"
                    )
                    // For first-only amounts, a local flag showing the user has charged blocks the
                    // payment and reloads a list without such rows. Otherwise the server is asked,
                    // and a successful answer with data 1 blocks it the same way.
                    if (item.isFirstOnly) {
                        if (ReadSettingManager.getInstance().hasFirstCharged) {
                            ToastUtils.showLong(R.string.txt_tips_first_charge_only)
                            configVM.getPayConfig(TOP_UP_SHOW_AREA)
                        } else {
                            // The first callback pays without a server answer; the second decides
                            // from the response.
                            CommentPermissionEngine.getHasFirstCharge({
                                pay(item)
                                logPayButtonClick(item)
                            }, { bean ->
                                if (bean.isSucceed && bean.data == 1) {
                                    ToastUtils.showLong(R.string.txt_tips_first_charge_only)
                                    configVM.getPayConfig(TOP_UP_SHOW_AREA)
                                } else {
                                    pay(item)
                                    logPayButtonClick(item)
                                }
                            })

                        }
                    } else {
                        pay(item)
                        logPayButtonClick(item)
                    }
                }
            }
        }
    }

    /**
     * May run twice for one payment, from the buy callback and from the observer; the flag is
     * idempotent, but the list is requested twice.
     */
    private fun onPaySucceed() {
        configVM.getPayConfig(TOP_UP_SHOW_AREA)
        succeed = true
    }

    override fun onResume() {
        super.onResume()

        // Banners are refetched on every resume, not only on first load.
        bannerVM.getList(2)
    }

    override fun initPresenter() {
        // uniqueOnly skips repeated equal states. On success, a first-charged user loses
        // isFirstOnly rows, and an active discount (status 1) removes the row whose id matches its
        // step, so that step is only offered through the dialog.
        configVM.onEach(SingleState<PayConfigResponse>::state, uniqueOnly()) {
            handleLoadingState(it, {
            }, {
                val src = if (ReadSettingManager.getInstance().hasFirstCharged) {
                    it?.data?.rows?.filter { bean -> bean.isFirstOnly == false }
                } else {
                    it?.data?.rows
                }

                val data = if ((discountBean?.status == 1)) {
                    src?.filter { bean -> bean.id != discountBean?.gfRechargeStep?.id }
                } else {
                    src
                }

                adapter.setData(data)

                // 滚动到顶部
                viewBinding?.rvContent?.scrollToPosition(0)
                viewBinding?.tvPay?.visibility = View.VISIBLE
                // Reads the selection 100 ms after setData instead of right away.
                viewBinding?.tvPay?.postDelayed({
                    viewBinding?.tvPay?.apply { text = getString(R.string.txt_pay_now, adapter.selectionItem?.amount) }
                }, 100)
            })

            val isSucceed = it is NetworkState.Succeed
            if (isSucceed || it is NetworkState.Error) {
                if (isSucceed) {
                    viewBinding?.errorView?.reset()
                    viewBinding?.errorView?.hide()
                } else {
                   // An error keeps an already loaded list visible; the error view only appears
                   // when the amount adapter holds at most one item.
                   if (adapter.itemCount <= 1) viewBinding?.errorView?.show()
                }

                if (!isLogPageShow) {
                    isLogPageShow = isSucceed
                    val bundle = bundleOf(
                        "page" to EventPage.TopUpInUserCenter.name(),
                        "bid" to bid,
                        "title" to bookTitle,
                        "cid" to cid,
                        "last_page" to lastPage.name(),
                        "if_download_success" to if (isSucceed) "1" else "0",
                    )
                    val name = EventName.show(EventPoint.top_up_page_top_up_default)
                    EventEngine.log(name, bundle)
                    // The same show event and bundle are also sent to the Facebook log.
                    EventEngine.facebookLog("fb_mobile_initiated_checkout", name, bundle)
                }
            }
        }
        // Not uniqueOnly, so every emitted state, repeats included, is handled here.
        discountVM.onEach(SingleState<TopUpDiscountResponse>::state) {
            if (it is NetworkState.Succeed) {
                discountBean = it.result.data
                // A discount that arrives after the list reloads it, so the list leaves its step out.
                val stepId = discountBean?.gfRechargeStep?.id
                // The needGetConfig check avoids a second reload, since the branch below reloads
                // too.
                if (discountBean?.status == 1 && !needGetConfig && adapter.currentList.any { bean -> bean.id == stepId }) {
                    configVM.getPayConfig(TOP_UP_SHOW_AREA)
                }
                if (needGetConfig) {
                    needGetConfig = false
                    configVM.getPayConfig(TOP_UP_SHOW_AREA)
                }
            }
        }
        bannerVM.onEach(SingleState<BannerResponse>::state, uniqueOnly()) {
            if (it is NetworkState.Succeed) {
                // Wraps the whole banner list as a single adapter item; an empty or null list
                // clears the banners.
                val list = if (it.result.data?.isEmpty() == false) listOfNotNull(it.result.data) else null
                bannerAdapter.setData(list)
            } else if (it is NetworkState.Error) {
                bannerAdapter.setData(null)
            }
        }

        // firstOnly is true unless the server reports data 1; for example, data 1 requests the
        // discount with firstOnly false.
        CommentPermissionEngine.getHasFirstCharge {
            val firstOnly = it.data != 1
            discountVM.getDiscountDialogInfo(TOP_UP_SHOW_AREA, firstOnly)
        }
    }

    /**
     * Steps run in order: close an open dialog, count the press, finish with a result after a
     * payment, show the discount dialog once, otherwise finish.
     */
    private fun onBackPressedInter() {
        if (topUpDiscountDialog?.isVisible == true) {
            topUpDiscountDialog?.dismiss()
            return
        }

        clickBackCount++

        if (succeed) {
            setResult(RESULT_OK)
            finish()
            return
        }

        val discountStep = discountBean?.gfRechargeStep
        // The dialog needs an active discount with a step; for example, on a fourth back press the
        // count exceeds CLICK_COUNT and the screen finishes.
        if (discountBean?.status == 1 && clickBackCount <= CLICK_COUNT && discountStep != null) {
            if (discountStep.isFirstOnly) {
                val bean = CommentPermissionEngine.hasFirstCharge()
                // A first-only step is never shown to a user the server reports as charged, or
                // once a first-charge dialog has already been shown.
                if (bean?.data == 1 || ReadSettingManager.getInstance().hasShowFirstChargedDialog()) {
                    finish()
                    return
                }
            }

            topUpDiscountDialog?.dismiss()
            discountDialogIsFirst = discountStep.isFirst
            val popupBean = PopupEventBean(
                EventPage.TopUpInUserCenter, lastPage, bid, cid, bookTitle
            )
            // The first callback marks the list for reload only when the user closed the dialog
            // without choosing to pay.
            topUpDiscountDialog = TopUpDiscountDialog.show(supportFragmentManager, discountStep, popupBean, {
                // 关闭弹窗回调
                needGetConfig = !isGotoPay
                discountVM.saveDiscountDialogClose()
            }, {
            }, {
                // 去充值点击回调
                isGotoPay = true
                // Dismisses before paying, so the close callback runs with isGotoPay already true
                // and does not request a reload.
                topUpDiscountDialog?.dismiss()
                pay(discountStep)
                logPayButtonClick(discountStep, if (discountStep.isFirst) EventPage.DiscountDialogFirst else EventPage.DiscountDialogRepurchase)
            })
            if (discountBean?.gfRechargeStep?.isFirst == true) {
                ReadSettingManager.getInstance().setHasShowFirstChargedDialog(true)
            }
            // The next back press falls through to finish unless a later discount response sets
            // this again.
            discountBean = null
            return
        }
        finish()
    }

    /**
     * State is consumed through the onEach subscriptions in initPresenter, so nothing is rendered
     * here.
     */
    override fun invalidate() {

    }

    override fun onStart() {
        super.onStart()

        // Banner playback follows the activity's start and stop.
        bannerAdapter.onStart()
    }

    override fun onStop() {
        bannerAdapter.onStop()

        super.onStop()
    }

    override fun onDestroy() {
        val engine = GooglePayEngine.getInstance(this)
        // Removes the engine's succeed callback so a late purchase result does not reach this
        // destroyed screen.
        engine.removeSucceedCallback()
        PaySucceedObserver.removeCallback(this)

        bannerAdapter.onDestroy()

        super.onDestroy()
    }

    override fun showLoadingDialog() {
        // Pull-to-refresh shows its own header, so no second loading indicator is shown.
        if (viewBinding?.refresh?.isRefreshing == true) return

        super.showLoadingDialog()
    }

    override fun dismissLoadingDialog() {
        super.dismissLoadingDialog()
        // Also ends the pull-to-refresh header once loading is done.
        viewBinding?.refresh?.finishRefresh()
    }

}
