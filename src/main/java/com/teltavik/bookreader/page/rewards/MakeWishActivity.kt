/*
 * Shows the wish-making screen: the remaining wish count, a list of wish tasks and a pulsing draw
 * button. Four activity-scoped Mavericks view models each hold a SingleState for one request:
 * count, task list, task claim and draw. initViews fires the count and task-list requests, and
 * initPresenter subscribes to all four states. A successful claim or draw opens a result dialog
 * and then re-requests the count and task list. While either result dialog is visible, the loading
 * dialog is suppressed.
 */
package com.teltavik.bookreader.page.rewards

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.mvrx.ActivityViewModelContext
import com.airbnb.mvrx.Mavericks
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.MavericksViewModelProvider
import com.airbnb.mvrx.lifecycleAwareLazy
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.WishTaskAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.RewardsGetResultWithGiftBean
import com.teltavik.bookreader.bean.RewardsResultBean
import com.teltavik.bookreader.bean.res.RewardsCheckInResponse
import com.teltavik.bookreader.bean.res.StringResponse
import com.teltavik.bookreader.bean.res.WishDrawResponse
import com.teltavik.bookreader.bean.res.WishTaskListResponse
import com.teltavik.bookreader.databinding.ActivityMakeWishBinding
import com.teltavik.bookreader.dialog.MakeWishDialog
import com.teltavik.bookreader.dialog.RewardsReceiveWithGiftDialog
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.top_up.TopUpActivity
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.vm.WishCountVM
import com.teltavik.bookreader.vm.WishDrawVM
import com.teltavik.bookreader.vm.WishTaskDrawVM
import com.teltavik.bookreader.vm.WishTaskListVM
import com.teltavik.bookreader.widget.WrapLinearLayoutManager

/**
 * The Mavericks invalidate callback is left empty. Every UI update comes from the onEach
 * subscriptions in initPresenter instead.
 */
class MakeWishActivity : BaseVBActivity<ActivityMakeWishBinding>(), MavericksView {

    /**
     * Each view model is fetched by its class name as key with an activity context, so repeated
     * access returns the same instance for this activity. The stateClass cast is unchecked because
     * SingleState is generic. Args come from the Mavericks.KEY_ARG extra, which start() never
     * puts, so they are null when launched that way.
     */
    val wishCountVM: WishCountVM by lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            viewModelClass = WishCountVM::class.java,
            stateClass = SingleState::class.java as Class<SingleState<StringResponse>>,
            viewModelContext = ActivityViewModelContext(
                activity = this,
                args = intent?.extras?.get(Mavericks.KEY_ARG)
            ),
            key = WishCountVM::class.java.name
        )
    }
    val wishTaskListVM: WishTaskListVM by lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            viewModelClass = WishTaskListVM::class.java,
            stateClass = SingleState::class.java as Class<SingleState<WishTaskListResponse>>,
            viewModelContext = ActivityViewModelContext(
                activity = this,
                args = intent?.extras?.get(Mavericks.KEY_ARG)
            ),
            key = WishTaskListVM::class.java.name
        )
    }
    /**
     * Private because it is only driven from the adapter's click callback and observed in
     * initPresenter.
     */
    private val wishTaskDrawVM: WishTaskDrawVM by lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            viewModelClass = WishTaskDrawVM::class.java,
            stateClass = SingleState::class.java as Class<SingleState<RewardsCheckInResponse>>,
            viewModelContext = ActivityViewModelContext(
                activity = this,
                args = intent?.extras?.get(Mavericks.KEY_ARG)
            ),
            key = WishTaskDrawVM::class.java.name
        )
    }
    val wishDrawVM: WishDrawVM by lifecycleAwareLazy(this) {
        MavericksViewModelProvider.get(
            viewModelClass = WishDrawVM::class.java,
            stateClass = SingleState::class.java as Class<SingleState<WishDrawResponse>>,
            viewModelContext = ActivityViewModelContext(
                activity = this,
                args = intent?.extras?.get(Mavericks.KEY_ARG)
            ),
            key = WishDrawVM::class.java.name
        )
    }

    /**
     * With drawStatus 0, the task type picks the screen to open: 1 opens the rewards page, 2 opens
     * top-up and 3 opens the main page. With drawStatus 1, the task id is sent to
     * wishTaskDrawVM.draw. Any other status triggers no action, but the click is still logged
     * below.
     */
    val adapter = WishTaskAdapter { item ->
        when (item.drawStatus) {
            0 -> {
                when (item.type) {
                    1 -> {
                        RewardsActivity.gotoRewardsPage(
                            this,
                            1,
                            EventPage.MakeWish,
                            "ci"
                        )
                    }

                    2 -> {
                        // Set before leaving for top-up so that onResume re-fetches the task list
                        // on return. No other task type sets this flag.
                        needRefreshTask = true
                        TopUpActivity.start(this, lastPage = EventPage.MakeWish)
                    }

                    3 -> {
                        MainActivity.gotoMainPage(this, 1, 1)
                    }
                }
            }

            1 -> {
                wishTaskDrawVM.draw(item.id)
            }
        }
        // Logging runs after the action, and each task type maps drawStatus to its own code.
        // Check-in maps 0 to "0", 1 to "2" and others to "1". Claim maps 0 to "1", 1 to "0" and
        // others to "-1". Read maps 0 to "0", 1 to "1" and others to "2". For example, a read task
        // with status 1 logs "1". Types other than 1 to 3 log nothing.
        when (item.type) {
            1 -> EventEngine.log(
                EventName.click(EventPoint.check_in_wish_task), bundleOf(
                    "type" to when (item.drawStatus) {
                        0 -> {
                            "0"
                        }

                        1 -> {
                            "2"
                        }

                        else -> {
                            "1"
                        }
                    }
                )
            )

            2 -> EventEngine.log(
                EventName.click(EventPoint.claim_wish_task), bundleOf(
                    "type" to when (item.drawStatus) {
                        0 -> {
                            "1"
                        }

                        1 -> {
                            "0"
                        }

                        else -> {
                            "-1"
                        }
                    }
                )
            )

            3 -> EventEngine.log(
                EventName.click(EventPoint.read_wish_task), bundleOf(
                    "type" to when (item.drawStatus) {
                        0 -> {
                            "0"
                        }

                        1 -> {
                            "1"
                        }

                        else -> {
                            "2"
                        }
                    }
                )
            )
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        viewBinding?.apply {
            tvTitle.appFontMedium()
            tvCount.appFont()
            tvRewardList.appFontMedium()
            tvTaskTitle.appFont()

            // OR-ing in the underline flag keeps the flags the text paint already had.
            tvRewardList.paint.flags = tvRewardList.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            // isSingleTap filters rapid repeat taps, so one tap cannot finish or fire a request
            // twice.
            ivBack.setOnClickListener { if (it.isSingleTap()) finish() }
            ivBtn.setOnClickListener {
                if (it.isSingleTap()) {
                    wishDrawVM.draw()
                    // Scrolls the content back to the top over 50 ms when a draw is requested.
                    nsvContent.smoothScrollTo(0, 0, 50)
                    EventEngine.log(
                        EventName.click(EventPoint.draw_button_wish_draw),
                    )
                }
            }
            tvRewardList.setOnClickListener {
                if (it.isSingleTap()) {
                    startActivity(Intent(this@MakeWishActivity, WishRecordActivity::class.java))
                }
            }
            rvTask.adapter = adapter
            rvTask.layoutManager = WrapLinearLayoutManager(this@MakeWishActivity)
            // Shows zero chances until the count request succeeds.
            tvCount.text = getString(R.string.format_wish_making_chance_count, 0)
        }
        // Both results arrive through the subscriptions registered in initPresenter.
        wishCountVM.get()
        wishTaskListVM.get()

        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .navigationBarColor(R.color.color_FDE2E7)
            .fitsSystemWindows(false)
            .init()

        // Scale runs from 0.9 to 1.1 in 500 ms, then back, and repeats forever, giving a 1 s
        // pulse. animatedValue is typed Any, hence the Float check.
        btnAnim = ValueAnimator.ofFloat(0.9f, 1.1f).apply {
            duration = 500
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            addUpdateListener {
                val scaleFactor = it.animatedValue
                if (scaleFactor is Float) {
                    viewBinding?.ivBtn?.scaleX = scaleFactor
                    viewBinding?.ivBtn?.scaleY = scaleFactor
                }
            }
            start()
        }
        // last_page falls back to ActivityCenter when the extra is missing or is not an EventPage.
        EventEngine.log(
            EventName.show(EventPoint.front_page_wish_page),
            bundleOf(
                "last_page" to ((intent?.extras?.get(KEY_FROM_PAGE) as? EventPage) ?: EventPage.ActivityCenter).name()
            )
        )
    }

    /**
     * Resumes the animator paused in onPause. The refresh flag is cleared first, so one top-up
     * trip causes exactly one re-fetch.
     */
    override fun onResume() {
        super.onResume()
        btnAnim?.resume()
        if (needRefreshTask) {
            needRefreshTask = false
            wishTaskListVM.get()
        }
    }

    override fun onPause() {
        btnAnim?.pause()
        super.onPause()
    }

    /**
     * Cancelling and dropping the animator stops its update listener from touching the binding
     * after destroy.
     */
    override fun onDestroy() {
        btnAnim?.cancel()
        btnAnim = null
        super.onDestroy()
    }

    override fun invalidate() {
    }

    override fun initPresenter() {
        // uniqueOnly delivers a state only when it differs from the last one. A null or
        // non-numeric count shows as 0. Non-success states leave the previous text unchanged.
        wishCountVM.onEach(SingleState<StringResponse>::state, uniqueOnly()) { state ->
            if (state is NetworkState.Succeed) {
                viewBinding?.tvCount?.text = getString(
                    R.string.format_wish_making_chance_count,
                    state.result.data?.toIntOrNull() ?: 0
                )
            }
        }
        wishTaskListVM.onEach(SingleState<WishTaskListResponse>::state, uniqueOnly()) {
            // The task list is replaced with the response's data, which may be null.
            handleLoadingState(it) { data ->
                adapter.setData(data?.data)
            }
        }
        wishTaskDrawVM.onEach(SingleState<RewardsCheckInResponse>::state, uniqueOnly()) {
            handleLoadingState(it) { data ->
                if (data?.isSucceed == true) {
                    // Builds up to two reward entries and skips zero or missing values. For
                    // example, bonus 50 and wishNum 0 gives one entry holding "50" in its first
                    // field. Bonus 0 and wishNum 2 gives one entry holding "2" in its second
                    // field.
                    val bonus = data.data?.bonus ?: 0
                    val wishNum = data.data?.wishNum ?: 0
                    val bonusList = ArrayList<RewardsResultBean>(2)
                    if (bonus > 0) {
                        bonusList.add(RewardsResultBean(bonus.toString(), null))
                    }
                    if (wishNum > 0) {
                        bonusList.add(RewardsResultBean(null, wishNum.toString()))
                    }
                    // The server message is used as the dialog title when present, otherwise a
                    // fixed string.
                    val tip = data.data?.message ?: getString(R.string.user_info_rewards)
                    val bean = RewardsGetResultWithGiftBean(bonus, bonusList, tip)
                    showRewardsCompleteWithWishDialog(bean, tip)
                    wishCountVM.get()
                    wishTaskListVM.get()
                } else {
                    // A null or empty message falls back to the generic network error text.
                    ToastUtils.show((data?.msg ?: "").ifEmpty { getString(R.string.net_error_none) })
                }
            }
        }

        wishDrawVM.onEach(SingleState<WishDrawResponse>::state, uniqueOnly()) {
            handleLoadingState(it) { data ->
                if (data?.isSucceed == true) {
                    // The first lambda hides the card and logs the pop-out, and the trailing
                    // lambda makes the card visible again. Type maps 1 to "0", 3 to "2", 4 to "1"
                    // and others to "-1". n_rewards is the bonus only for type 1, otherwise "1".
                    // For example, type 1 with bonus 20 logs type "0" and n_rewards "20".
                    makeWishDialog = MakeWishDialog(
                        data.data,
                        {
                            viewBinding?.ivCard?.isInvisible = true
                            val type = data.data?.type
                            EventEngine.log(
                                EventName.show(EventPoint.reward_pop_out_wish_draw), bundleOf(
                                    "type" to when (type) {
                                        1 -> {
                                            "0"
                                        }

                                        3 -> {
                                            "2"
                                        }

                                        4 -> {
                                            "1"
                                        }

                                        else -> "-1"
                                    },
                                    "bid" to data.data?.bid.orEmpty(),
                                    "title" to data.data?.bookTitle.orEmpty(),
                                    "n_rewards" to if (data.data?.type == 1) {
                                        data.data?.bonus?.toString().orEmpty()
                                    } else {
                                        "1"
                                    }
                                )
                            )
                        }
                    ) {
                        viewBinding?.ivCard?.isVisible = true
                    }.apply {
                        show(supportFragmentManager, "MakeWishDialog")
                    }
                    // The count and task list are refreshed after the dialog is shown, since a
                    // draw changes both.
                    wishCountVM.get()
                    wishTaskListVM.get()
                } else {
                    ToastUtils.show((data?.msg ?: "").ifEmpty { getString(R.string.net_error_none) })
                }
            }
        }
    }

    /**
     * Kept so showLoadingDialog can check whether the draw dialog is on screen.
     */
    var makeWishDialog: MakeWishDialog? = null

    private var rewardsCompleteDialog: RewardsReceiveWithGiftDialog? = null

    private var needRefreshTask = false

    /**
     * A call while the previous dialog is still showing returns before anything happens, including
     * the wallet update. Otherwise the wallet is credited with totalBonus (0 for a null bean) and
     * refreshed before the dialog opens. Both listeners are empty, so dismissing has no extra
     * effect here.
     */
    fun showRewardsCompleteWithWishDialog(
        bean: RewardsGetResultWithGiftBean?, tipTxt: String
    ) {
        if (rewardsCompleteDialog?.isShowing == true) return
        WalletEngine.addBounds(bean?.totalBonus ?: 0, true)
        WalletEngine.fetchWallet()
        rewardsCompleteDialog = RewardsReceiveWithGiftDialog(
            bean = bean,
            title = tipTxt,
            activity = this,
            titleRes = R.mipmap.ic_dialog_title_congratulations,
            receiveListener = {},
            closeListener = {}
        )
        rewardsCompleteDialog?.show()
    }

    // 许愿按钮缩放动画
    private var btnAnim: ValueAnimator? = null

    /**
     * Prevents a loading dialog from appearing over either visible result dialog. Otherwise the
     * base behaviour applies.
     */
    override fun showLoadingDialog() {
        if (rewardsCompleteDialog?.isShowing == true) return
        if (makeWishDialog?.isShown == true) return
        super.showLoadingDialog()
    }

    companion object {
        private const val KEY_FROM_PAGE = "key_from_page"

        /**
         * Passes fromPage under KEY_FROM_PAGE, which initViews reads back for the page-show event.
         */
        fun start(context: Context, fromPage: EventPage) {
            ActivityUtils.startActivitySafety(context, Intent(context, MakeWishActivity::class.java).apply {
                putExtra(KEY_FROM_PAGE, fromPage)
            })
        }
    }
}
