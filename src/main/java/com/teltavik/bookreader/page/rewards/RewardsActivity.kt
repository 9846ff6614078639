/*
 * Runs the rewards screen. initViews reads the source type, extra and previous page from the
 * intent, sets up the list, pull-to-refresh and the wallet listener, then requests the task list
 * and logs the page show. initPresenter watches six view model state streams, each routed through
 * handleLoadingState to an error handler and a success handler object that call back into this
 * activity. Taps reach onItemClick, onCouponClick or onItemUndoClick, which store the tapped bean
 * in clickAty before calling the view model or opening a page through goTask. Claim results appear
 * in one of two dialogs that pass the bonus to WalletEngine and reload the list, and needRefresh
 * triggers one more reload in onResume after some task pages return.
 */
package com.teltavik.bookreader.page.rewards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.lifecycleAwareLazy
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.RewardsAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.bean.RewardsGetResultBean
import com.teltavik.bookreader.bean.RewardsGetResultWithGiftBean
import com.teltavik.bookreader.bean.WalletBean
import com.teltavik.bookreader.bean.res.CheckInCouponEnableResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.bean.res.RewardsActivityStatusResponse
import com.teltavik.bookreader.bean.res.RewardsCheckInResponse
import com.teltavik.bookreader.bean.res.RewardsGetResponse
import com.teltavik.bookreader.databinding.ActivityRewardsBinding
import com.teltavik.bookreader.dialog.RewardsCheckInDialog
import com.teltavik.bookreader.dialog.RewardsReceiveDialog
import com.teltavik.bookreader.dialog.RewardsReceiveWithGiftDialog
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventKey
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.page.guide.GuideFollowFacebookActivity
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.page.setting.ChangeEmailActivity
import com.teltavik.bookreader.page.top_up.TopUpActivity
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.RewardsState
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.vm.RewardsVM
import com.teltavik.bookreader.widget.RefreshHeader
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import kotlin.jvm.internal.PropertyReference1Impl
import kotlin.reflect.KProperty1

/**
 * Rewards center: check-in, task rewards, coupon make-up, rewarded video and the wish entry.
 * sourceType 1 asks with a dialog before checking in; any other source checks in at once.
 */
class RewardsActivity : BaseVBActivity<ActivityRewardsBinding>(), MavericksView,
    RewardsAdapter.RewardsClickListener {

    /**
     * Created lazily and tied to this activity's lifecycle; the value returned by
     * RewardsStateViewModelInitializer.invoke() is cast to RewardsVM.
     */
    val viewModel: RewardsVM by lifecycleAwareLazy(this) {
        RewardsStateViewModelInitializer(RewardsVM::class, this, RewardsVM::class).invoke() as RewardsVM
    }

    /**
     * Latest task list; showCheckInDialog looks here for today's open check-in task (type 1 with
     * todayDrwaStatus 0).
     */
    var data: List<RewardsActivityStatusBean>? = null
    /**
     * Task the user last acted on. Each click handler sets it before calling the view model, and
     * the check-in dialog sets it to the open check-in task, which can be null.
     */
    var clickAty: RewardsActivityStatusBean? = null
    /**
     * Stays 1 when the intent has no KEY_SOURCE_TYPE extra.
     */
    var sourceType = 1
    var extra: String? = null
    var hasTopSignInDialog = false

    // No ads service runs in this build, so rewardedAd stays null and the video task reports that.
    var rewardedAd: RewardedAd? = null
    /**
     * Filled by the reward callback passed to RewardedAd.show in goTask.
     */
    var rewardItem: RewardItem? = null
    /**
     * True while a user who tapped the video task waits for an ad; loadADS clears it and closes
     * the loading dialog.
     */
    var needShowAd = false
    /**
     * Counts loadADS calls: one from initViews, plus one for each video tap made while no ad is
     * held.
     */
    var adLoadCount = 0

    /**
     * Kept so repeated claims and showLoadingDialog can check whether this dialog is still on
     * screen.
     */
    var rewardsCompleteWithWishDialog: RewardsReceiveWithGiftDialog? = null
    private var rewardsCompleteDialog: RewardsReceiveDialog? = null
    /**
     * Kept so onResume and onPause can be forwarded to it; each showCheckInDialog call replaces
     * it.
     */
    private var checkInDialog: RewardsCheckInDialog? = null

    // Set when leaving for a task page whose result shows only after a reload.
    private var needRefresh = false

    /**
     * Passes the wallet's bonusLeft to the adapter, using 0 when the wallet is null. It does
     * nothing if the binding is gone or the adapter is not a RewardsAdapter. The same instance is
     * added and removed, so it has to stay one val.
     */
    private val walletCallback: (WalletBean?) -> Unit = {
        (viewBinding?.rvContent?.adapter as? RewardsAdapter)?.updateBonus(it?.bonusLeft ?: 0)
    }

    override val eventPage: EventPage
        get() = EventPage.ActivityCenter

    override fun initViews(savedInstanceState: Bundle?) {
        // The source type and extra are read before anything else so later steps can use them.
        sourceType = intent.getIntExtra(KEY_SOURCE_TYPE, 1)
        extra = intent.getStringExtra(KEY_EXTRA)

        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .navigationBarColor(R.color.color_FFF1F8)
            .init()
        // Sets the title's top margin to the status bar height so the title sits below the bar.
        viewBinding?.tvTitle?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = ImmersionBar.getStatusBarHeight(this@RewardsActivity)
        }

        viewBinding?.rvContent?.layoutManager = WrapLinearLayoutManager(this)
        viewBinding?.rvContent?.adapter = RewardsAdapter(this)
        viewBinding?.refresh?.setRefreshHeader(RefreshHeader(this))
        // The list has no paging, so only pull-to-refresh is enabled.
        viewBinding?.refresh?.setEnableLoadMore(false)
        // Pull-to-refresh runs the same retry action as the first load.
        viewBinding?.refresh?.setOnRefreshListener { RewardsRetryAction(this).retry() }

        viewBinding?.tvAbnormalDes?.setText(R.string.history_no_data_tip)
        viewBinding?.tvAbnormalOperate?.setText(R.string.library_tip6)
        // The button in the empty/error state leaves through RewardsBackTapListener.
        viewBinding?.tvAbnormalOperate?.let {
            it.setOnClickListener(RewardsBackTapListener(it, this))
        }

        // Called once with the current wallet before it is registered, so the bonus shows without
        // waiting for a wallet change.
        walletCallback(WalletEngine.getWallet())
        // Unregistered in onDestroy.
        WalletEngine.addCallback(walletCallback)
        RewardsRetryAction(this).retry()
        // First ad load. needShowAd is still false here, so this call only clears rewardedAd and
        // increments the count.
        loadADS()

        // If the extra is missing or is not an EventPage, the show is logged with EventPage.Other.
        @Suppress("DEPRECATION")
        val lastPage = intent.getSerializableExtra(KEY_PAGE) as? EventPage
        EventEngine.log(
            EventName.show(EventPoint.events_page_events_page),
            bundleOf(EventKey.KEY_LAST_PAGE to (lastPage ?: EventPage.Other).name())
        )
    }

    override fun initPresenter() {
        // Mavericks uniqueOnly() stops the last value from being delivered again when the view
        // restarts, so a finished request does not fire its handler twice.
        viewModel.onEach(stateOf<RewardsActivityStatusResponse>(RewardsActivityStateProperty), uniqueOnly()) {
            handleLoadingState(it, RewardsErrorAction(this)) { res -> RewardsActivityStatusAction(this)(res) }
        }
        // Errors from check-in and coupon check-in go to CheckInRefreshCallback, with a null
        // message turned into an empty string.
        viewModel.onEach(stateOf<RewardsCheckInResponse>(RewardsCheckInStateProperty), uniqueOnly()) {
            handleLoadingState(it, { msg -> CheckInRefreshCallback(this)(msg.orEmpty()) }) { res ->
                CheckInResultCallback(this)(res)
            }
        }
        viewModel.onEach(stateOf<RewardsGetResponse>(GetRewardsStateProperty), uniqueOnly()) {
            handleLoadingState(it, { msg -> GetRewardsRefreshCallback(this)(msg.orEmpty()) }) { res ->
                GetRewardsResultCallback(this)(res)
            }
        }
        // These two streams pass no error handler to handleLoadingState.
        viewModel.onEach(stateOf<EmptyResponse>(FollowFacebookStateProperty), uniqueOnly()) {
            handleLoadingState(it) { res -> FollowFacebookResultAction(this)(res) }
        }
        viewModel.onEach(stateOf<CheckInCouponEnableResponse>(CheckInCouponEnableStateProperty), uniqueOnly()) {
            handleLoadingState(it) { res -> CheckInCouponEnableAction(this)(res) }
        }
        // Coupon check-in returns the same response type as a plain check-in, but
        // RewardsCheckInAction handles it.
        viewModel.onEach(stateOf<RewardsCheckInResponse>(CheckInCouponStateProperty), uniqueOnly()) {
            handleLoadingState(it, { msg -> CheckInRefreshCallback(this)(msg.orEmpty()) }) { res ->
                RewardsCheckInAction(this)(res)
            }
        }
    }

    /**
     * Nothing redraws from the whole state; every UI update comes through the onEach
     * subscriptions.
     */
    override fun invalidate() = Unit

    override fun onResume() {
        super.onResume()
        checkInDialog?.onResume()
        // The flag is cleared before the reload so a later resume does not reload again. For
        // example, returning from TopUpActivity reloads once.
        if (needRefresh) {
            needRefresh = false
            RewardsRetryAction(this).retry()
        }
    }

    override fun onPause() {
        // Forwarded before super.onPause, which is the reverse of the order used in onResume.
        checkInDialog?.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Stops WalletEngine from calling into this activity after it is destroyed.
        WalletEngine.removeCallback(walletCallback)
        super.onDestroy()
    }

    /**
     * A claim result on screen is not covered by the loading dialog of the reload it starts.
     */
    override fun showLoadingDialog() {
        if (rewardsCompleteDialog?.isShowing == true) return
        if (rewardsCompleteWithWishDialog?.isShowing == true) return
        super.showLoadingDialog()
    }

    /**
     * A null item is ignored. activityType is a string: "1" checks in, "2" or "3" claims by
     * item.type, and any other value goes to goTask. For example, activityType "2" with type 3
     * calls getRewards(3).
     */
    override fun onItemClick(item: RewardsActivityStatusBean?) {
        item ?: return
        clickAty = item
        // The click is logged with the step the task had before this action.
        logEvent(item.type, false, getRewardStep(item))
        when (item.activityType) {
            "1" -> viewModel.checkIn()
            "2", "3" -> viewModel.getRewards(item.type)
            else -> goTask(item)
        }
    }

    /**
     * Logs no step event. It only asks whether the coupon can be used, and
     * CheckInCouponEnableAction handles the reply.
     */
    override fun onCouponClick(item: RewardsActivityStatusBean) {
        clickAty = item
        EventEngine.log(EventName.click(EventPoint.coupon_events_checkin_rewards))
        viewModel.checkInCouponEnable()
    }

    /**
     * Goes straight to goTask whatever the activityType, unlike onItemClick.
     */
    override fun onItemUndoClick(item: RewardsActivityStatusBean) {
        clickAty = item
        logEvent(item.type, false, getRewardStep(item))
        goTask(item)
    }

    /**
     * Opens what a task asks for: types as in RewardsActivityStatusBean; an unlisted type (the
     * image banner) leads to the wish page.
     */
    private fun goTask(item: RewardsActivityStatusBean) {
        when (item.type) {
            1 -> viewModel.checkIn()
            2, 3 -> {
                // This activity finishes before the main page opens, so Back from there does not
                // return here.
                finish()
                MainActivity.gotoMainPage(this, 1, 1)
            }

            4 -> {
                // Set before leaving so onResume reloads the list. This happens whether the login
                // page or the email page opens.
                needRefresh = true
                if (LoginUtils.isLogin()) {
                    ChangeEmailActivity.start(this, true)
                } else {
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }

            5 -> {
                // The follow request is sent and the guide page opens at once; neither waits for
                // the other.
                viewModel.followFacebook()
                startActivity(Intent(this, GuideFollowFacebookActivity::class.java))
            }

            6 -> {
                needRefresh = true
                TopUpActivity.start(this, lastPage = EventPage.ActivityCenter)
            }

            8 -> {
                // Copied to a local so the null check and the calls use the same ad.
                val ad = rewardedAd
                if (ad != null) {
                    // The content callback is attached before show() so it gets every event from
                    // this showing.
                    ad.setFullScreenContentCallback(RewardsAdCallback(this))
                    ad.show(this) { rewardItem = it }
                } else {
                    // With no ad held, the flag and loading dialog are set before loadADS, which
                    // clears them again and shows the error toast.
                    needShowAd = true
                    showLoadingDialog()
                    loadADS()
                }
            }

            9 -> startActivity(Intent(this, InviterActivity::class.java))
            else -> {
                EventEngine.log(EventName.click(EventPoint.banner_events_wish))
                MakeWishActivity.start(this, EventPage.ActivityCenter)
            }
        }
    }

    /**
     * No ads service is served in this build, so a load never finds an ad; a user waiting for one
     * is told so.
     */
    fun loadADS() {
        // Each call drops any held ad before checking whether a user is waiting.
        adLoadCount++
        rewardedAd = null
        if (needShowAd) {
            needShowAd = false
            dismissLoadingDialog()
            ToastUtils.show(R.string.txt_error_tip)
        }
    }

    /**
     * Logged step of a task: STEP_UNDONE (not finished), STEP_BEFORE (ready to claim or check in)
     * or STEP_AFTER (claimed today); STEP_SUCCESS marks a claim that just succeeded.
     */
    fun getRewardStep(bean: RewardsActivityStatusBean): Int {
        if (bean.type == 1) {
            // Check-in uses only todayDrwaStatus: 0 gives STEP_BEFORE and any other value gives
            // STEP_AFTER, so check-in never reports STEP_UNDONE.
            return if (bean.todayDrwaStatus == 0) STEP_BEFORE else STEP_AFTER
        }
        return when {
            // Checks run in order. For steps with downStatus [2, 2], the last is 2, so STEP_AFTER.
            // For [2, 1, 0], the last is 0 but one is 1, so STEP_BEFORE. A null or empty stepList
            // gives STEP_UNDONE.
            bean.stepList?.lastOrNull()?.downStatus == 2 -> STEP_AFTER
            bean.stepList?.any { it.downStatus == 1 } == true -> STEP_BEFORE
            else -> STEP_UNDONE
        }
    }

    /**
     * A 102 reply (already claimed) comes as "102@-@" + message: its message is shown and the
     * list reloaded; any other error is shown as it is.
     */
    fun needRefreshItem(msg: String) {
        if (msg.startsWith(CODE_REFRESH_PREFIX)) {
            ToastUtils.show(msg.removePrefix(CODE_REFRESH_PREFIX))
            // Only the task list is requested again; the wallet is left alone on this path.
            viewModel.getRewardsActivityStatus()
        } else {
            ToastUtils.show(msg)
        }
    }

    /**
     * Type 1 picks the check-in event points and any other type, including null, picks the daily
     * ones; show chooses a show event over a click. A step outside the four constants logs as the
     * after point. For example, logEvent(2, false, STEP_BEFORE) logs
     * click(before_events_daily_rewards) with type "2" and bonus, days and wish all "0". A null
     * type logs as "-1" and a null provider as an empty string.
     */
    fun logEvent(
        type: Int?,
        show: Boolean,
        step: Int,
        bonus: Int = 0,
        day: Int = 0,
        wishNum: Int = 0,
        adNetworkAd: String? = null
    ) {
        val checkIn = type == 1
        val point = when (step) {
            STEP_UNDONE -> if (checkIn) EventPoint.undone_events_checkin_rewards else EventPoint.undone_events_daily_rewards
            STEP_BEFORE -> if (checkIn) EventPoint.before_events_checkin_rewards else EventPoint.before_events_daily_rewards
            STEP_SUCCESS -> if (checkIn) EventPoint.success_events_checkin_rewards else EventPoint.success_events_daily_rewards
            else -> if (checkIn) EventPoint.after_events_checkin_rewards else EventPoint.after_events_daily_rewards
        }
        EventEngine.log(
            if (show) EventName.show(point) else EventName.click(point),
            bundleOf(
                EventKey.KEY_TYPE to (type ?: -1).toString(),
                EventKey.KEY_BONUS to bonus.toString(),
                EventKey.KEY_CONTINUITY_DAYS to day.toString(),
                EventKey.KEY_WISH to wishNum.toString(),
                EventKey.KEY_AD_PROVIDER to adNetworkAd.orEmpty()
            )
        )
    }

    fun showRewardsCompleteDialog(bean: RewardsGetResultBean?, title: String) {
        // If the dialog is already showing, the whole call is skipped, including the wallet update
        // and the reload.
        if (rewardsCompleteDialog?.isShowing == true) return
        // A null bean passes 0 to WalletEngine.addBounds.
        WalletEngine.addBounds(bean?.totalBonus ?: 0, true)
        WalletEngine.fetchWallet()
        rewardsCompleteDialog = RewardsReceiveDialog(bean, title, this, {}, {}).apply { show() }
        // The reload starts while the dialog is on screen; showLoadingDialog sees the dialog and
        // adds no loading dialog over it.
        viewModel.getRewardsActivityStatus()
    }

    fun showRewardsCompleteWithWishDialog(
        bean: RewardsGetResultWithGiftBean,
        msg: String,
        fromCoupon: Boolean
    ) {
        if (rewardsCompleteWithWishDialog?.isShowing == true) return
        WalletEngine.addBounds(bean.totalBonus, true)
        WalletEngine.fetchWallet()
        // fromCoupon picks the make-up-date title image instead of the congratulations one; the
        // receive and close listeners do nothing.
        rewardsCompleteWithWishDialog = RewardsReceiveWithGiftDialog(
            bean = bean,
            title = msg,
            activity = this,
            titleRes = if (fromCoupon) R.mipmap.ic_dialog_title_missing_date_checked else R.mipmap.ic_dialog_title_congratulations,
            goMakeAWishCallback = GoMakeAWishAction(this),
            receiveListener = {},
            closeListener = {}
        ).apply { show() }
        viewModel.getRewardsActivityStatus()
    }

    fun showCheckInDialog(type: String?, currentDay: Int) {
        // On confirm, the lambda picks today's open check-in task from data (null if data is null
        // or nothing matches) and then checks in.
        checkInDialog = RewardsCheckInDialog(type, currentDay, this) {
            clickAty = data?.firstOrNull { it.type == 1 && it.todayDrwaStatus == 0 }
            viewModel.checkIn()
        }.apply { show() }
    }

    /**
     * Casts a state property reference to a typed KProperty1 so onEach can read NetworkState<T>. T
     * is not checked at runtime, so a wrong T fails only when the value is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> stateOf(property: PropertyReference1Impl) =
        property as KProperty1<RewardsState, NetworkState<T>>

    companion object {
        private const val KEY_SOURCE_TYPE = "key_source_type"
        private const val KEY_PAGE = "key_page"
        private const val KEY_EXTRA = "key_extra"
        // Prefix of error messages from a 102 reply; needRefreshItem strips it.
        private const val CODE_REFRESH_PREFIX = "102@-@"

        // Step values passed to logEvent and returned by getRewardStep.
        const val STEP_UNDONE = 0
        const val STEP_BEFORE = 1
        const val STEP_SUCCESS = 2
        const val STEP_AFTER = 3

        // page goes in as a Serializable extra and initViews reads it back; extra can be null.
        fun gotoRewardsPage(context: Context, sourceType: Int, page: EventPage, extra: String? = null) {
            ActivityUtils.startActivitySafety(context, Intent(context, RewardsActivity::class.java).apply {
                putExtra(KEY_SOURCE_TYPE, sourceType)
                putExtra(KEY_PAGE, page)
                putExtra(KEY_EXTRA, extra)
            })
        }
    }
}
