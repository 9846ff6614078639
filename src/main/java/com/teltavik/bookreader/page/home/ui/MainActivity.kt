/*
 * Runs the app's home screen: a three-tab pager (library, discover, user) that can first play a
 * splash animation, then handles deeplinks, update checks, discount and rating prompts. Setup
 * happens in onCreate and initViews, and each resume runs splash, then afterSplashResume, then
 * afterVersion. initPresenter subscribes to three view models. The sign-in status result is kept
 * in activeDataBean, which drives the check-in tip and the sign icons of the first two fragments.
 * Pressing back twice within two seconds closes the activity.
 */
package com.teltavik.bookreader.page.home.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.MainPageAdapter
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.ActiveDataBean
import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.bean.req.RatingCloseRequest
import com.teltavik.bookreader.bean.res.BooleanResponse
import com.teltavik.bookreader.bean.res.DiscountDialogContentResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.databinding.ActivityMainBinding
import com.teltavik.bookreader.dialog.BigBtnTipDialog
import com.teltavik.bookreader.dialog.DiscountGuideDialog
import com.teltavik.bookreader.dialog.RatingDialog
import com.teltavik.bookreader.dialog.UdDialog
import com.teltavik.bookreader.engine.FeedbackSnackBarEngine
import com.teltavik.bookreader.engine.GooglePayEngine
import com.teltavik.bookreader.engine.GooglePlayEngine
import com.teltavik.bookreader.engine.GoogleUMPManager
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.page.home.fragment.BookListFragment
import com.teltavik.bookreader.page.home.fragment.LibraryFragment
import com.teltavik.bookreader.page.home.fragment.UserFragment
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.RewardsState
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.DeeplinkUtils
import com.teltavik.bookreader.vm.DiscountDialogContentVM
import com.teltavik.bookreader.vm.RatingVM
import com.teltavik.bookreader.vm.RewardsVM

class MainActivity : BaseVBActivity<ActivityMainBinding>(),
    MavericksView {

    /**
     * Each view model's fetch is started elsewhere in this class, and its results are handled by
     * the subscriptions in initPresenter.
     */
    private val viewModel: RewardsVM by viewModel(RewardsVM::class)
    private val ratingVM: RatingVM by viewModel(RatingVM::class)
    private val discountVM: DiscountDialogContentVM by viewModel(DiscountDialogContentVM::class)

    /**
     * Stays null until the first sign-status result arrives or a saved copy is restored, and a
     * null value hides the check-in tip. It is written out in onSaveInstanceState.
     */
    private var activeDataBean: ActiveDataBean? = null

    /**
     * Holds the time of the last counted back press in milliseconds, where 0 means no press yet.
     */
    private var singTime : Long = 0L
    /**
     * The list order is the tab index (0 library, 1 book list, 2 user), which setIndex, showPage
     * and eventPage depend on.
     */
    private val mFragments = ArrayList<Fragment>()
    /**
     * With this behavior only the visible pager page is moved to the resumed state.
     */
    private val adapter =
        MainPageAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        // Falls back to false when there is no intent or no such extra.
        val needSplash =
            intent?.getBooleanExtra("need_splash", false) ?: false
        super.onCreate(savedInstanceState)
        viewBinding?.splashView?.isVisible = needSplash
        // Without a splash the view is detached, but the binding still references it with
        // isVisible false, so onResume and onNewIntent take their no-splash paths.
        if (!needSplash) {
            (viewBinding?.splashView?.parent as? ViewGroup)?.removeView(viewBinding?.splashView)
        }
        GoogleUMPManager.getInstance().gatherConsent(this@MainActivity)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that parseDeeplink, which reads getIntent(), sees the new
        // extras.
        setIntent(intent)
        // The deeplink is handled here only while resumed with no splash showing; otherwise the
        // next onResume reaches it through afterSplashResume and afterVersion.
        if (isAtyResumed) {
            viewBinding?.splashView?.let {
                if (!it.isVisible) {
                    parseDeeplink()
                }
            }
        }
        // -1 marks a missing extra, so an intent without a page index changes no tab;
        // gotoMainPage(ctx, 0, 2), for example, leads to showPage(0, 2).
        val index = intent.getIntExtra(KEY_PAGE_INDEX, -1)
        val subIndex = intent.getIntExtra(KEY_SUB_INDEX, -1)
        if (index == -1) {
            return
        }
        showPage(index, subIndex)
    }

    /**
     * Each link is handled once, because its extra is removed before the jump. Only a link under
     * "deeplink" is returned; the "url" path always returns null.
     */
    @Synchronized
    private fun parseDeeplink(): String? {
        if (intent?.hasExtra("deeplink") == true) {
            val deeplink = intent?.getStringExtra("deeplink")
            // The extra is removed even when empty, so an empty value is dropped and nothing is
            // opened.
            intent?.removeExtra("deeplink")
            if (!deeplink.isNullOrEmpty()) {
                DeeplinkUtils.jump(this, deeplink)
                return deeplink
            }
            return null
        } else {
            // "url" is the same key as KEY_PUSH_URL. This extra is removed only when non-empty and
            // is passed to the jump with false as the third argument.
            val deeplink = intent?.getStringExtra("url")
            if (!deeplink.isNullOrEmpty()) {
                intent?.removeExtra("url")
                DeeplinkUtils.jump(this, deeplink, false)
            }
        }
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_SIGN_DATA, activeDataBean)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Any failure while reading the saved value is swallowed, which leaves activeDataBean
            // null. API 33 and later use the typed getSerializable overload.
            runCatching {
                activeDataBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getSerializable(
                        KEY_SIGN_DATA,
                        ActiveDataBean::class.java
                    )
                } else {
                    savedInstanceState.getSerializable(KEY_SIGN_DATA) as? ActiveDataBean
                }
            }
        }
        val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Dark status bar font is turned off in night mode.
        val isNightMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES
        ImmersionBar.with(this@MainActivity).navigationBarColor(R.color.main_tab_bg)
            .statusBarDarkFont(!isNightMode).fitsSystemWindows(false)
            .autoDarkModeEnable(true).init()
        viewBinding?.vpMainContent?.adapter = adapter
        val library = LibraryFragment()
        val bookList =
            BookListFragment()
        val user = UserFragment()
        // eventPage is read before currentItem changes, so it names the page being left, and it is
        // stored as EventEngine.lastPage 100 ms later. The library and discover tabs lift the tab
        // bar by 35dp and keep a 58dp bottom margin on the pager, using system display metrics.
        viewBinding?.rbLibrary?.setOnClickListener {
            val eventPage = this@MainActivity.eventPage
            getFragment(UserFragment::class.java)?.end()
            viewBinding?.vpMainContent?.currentItem = 0
            viewBinding?.rgTab?.elevation = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                35f, Resources.getSystem().displayMetrics
            )
            viewBinding?.vpMainContent?.let {
                val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    58f, Resources.getSystem().displayMetrics
                ).toInt()
                it.layoutParams = layoutParams
            }
            viewBinding?.vpMainContent?.postDelayed({
                EventEngine.lastPage = eventPage
            }, 100)
            viewModel.getSignActivityStatus()
            viewBinding?.rlCheckInTip?.isGone = true
            LogManager.logClick(this,it, "library")
        }
        viewBinding?.rbHome?.setOnClickListener {
            val eventPage = this@MainActivity.eventPage
            getFragment(UserFragment::class.java)?.end()
            viewBinding?.vpMainContent?.currentItem = 1
            viewBinding?.rgTab?.elevation = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                35f, Resources.getSystem().displayMetrics
            )
            viewBinding?.vpMainContent?.let {
                val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    58f, Resources.getSystem().displayMetrics
                ).toInt()
                it.layoutParams = layoutParams
            }
            viewBinding?.vpMainContent?.postDelayed({
                EventEngine.lastPage = eventPage
            }, 100)
            viewModel.getSignActivityStatus()
            viewBinding?.rlCheckInTip?.isGone = true
            LogManager.logClick(this,it, "discover")
        }
        // The user tab drops the tab bar elevation and pager margin to 0. The check-in tip shows
        // only when activeDataBean reports isSigned false and todayBonus above 0.
        viewBinding?.rbUser?.setOnClickListener {
            val eventPage = this@MainActivity.eventPage
            getFragment(UserFragment::class.java)?.setLastPageName(eventPage)
            viewBinding?.vpMainContent?.currentItem = 2
            viewBinding?.rgTab?.elevation = 0f
            viewBinding?.vpMainContent?.let {
                val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = 0
                it.layoutParams = layoutParams
            }
            viewBinding?.vpMainContent?.postDelayed({
                EventEngine.lastPage = eventPage
            }, 100)
            viewBinding?.rlCheckInTip?.let { tipView ->
                tipView.isVisible =
                    activeDataBean?.let { it.isSigned == false && it.todayBonus > 0 } == true
            }
            LogManager.logClick(this,it, "me")
        }
        mFragments.add(library)
        mFragments.add(bookList)
        mFragments.add(user)
        adapter.setData(mFragments)
        // A limit of 2 keeps all three pages alive, so getFragment can find each one after it has
        // first been attached.
        viewBinding?.vpMainContent?.offscreenPageLimit = 2
        getPermission()
        // Every start selects the discover tab. If the book list fragment is not yet in the
        // fragment manager, getFragment returns null and the tag call is skipped.
        showPicksTag(null)
    }

    /**
     * Matches on the exact runtime class, so subclasses are not found. The first match is
     * returned, or null if none is found.
     */
    private fun <T : Fragment?> getFragment(clazz: Class<T>): T? {
        return supportFragmentManager.fragments.find { it.javaClass == clazz } as? T?
    }

    /**
     * Setting isChecked does not trigger the tabs' click listeners, so the elevation, margin and
     * event updates done on click do not happen here. A position outside 0..2 leaves no tab
     * checked.
     */
    private fun setIndex(position: Int) {
        viewBinding?.vpMainContent?.currentItem = position
        viewBinding?.rgTab?.clearCheck()
        when (position) {
            0 -> viewBinding?.rbLibrary?.isChecked = true
            1 -> viewBinding?.rbHome?.isChecked = true
            2 -> viewBinding?.rbUser?.isChecked = true
        }
    }

    /**
     * subPage is forwarded only for pages 0 and 1, and the user page ignores it.
     */
    fun showPage(page: Int, subPage: Int = 0) {
        setIndex(page)
        if (page == 0) {
            getFragment(LibraryFragment::class.java)?.setIndex(subPage)
        } else if (page == 1) {
            getFragment(BookListFragment::class.java)?.setIndex(subPage)
        }
    }

    fun showPicksTag(tagBean: TagBean?) {
        setIndex(1)
        getFragment(BookListFragment::class.java)?.showPicksTag(tagBean)
    }

    /**
     * Derived from the current pager item. For example, item 1 with a book list eventPageIndex of
     * 2 gives Discover(2, null), and a missing library fragment gives EventPage.None.
     */
    override val eventPage: EventPage get() {
        return when (viewBinding?.vpMainContent?.currentItem ?: 0) {
            0 -> {
                getFragment(LibraryFragment::class.java)?.eventPageName ?: EventPage.None
            }

            1 -> {
                EventPage.Discover(
                    getFragment(BookListFragment::class.java)?.eventPageIndex ?: 0,
                    null
                )
            }

            else -> {
                EventPage.UserCenter
            }
        }
    }

    // Launcher for the notification permission request; the result is not used.
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    private fun getPermission() {
        askNotificationPermission()
    }

    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request is made only when the permission is not granted and no rationale is due;
            // when a rationale would be shown, nothing is requested.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    /**
     * With a splash showing, the code waits 300 ms, runs the splash animation, and when it
     * finishes waits another 300 ms. It then removes the need_splash extra and the view before
     * continuing, so the splash does not come back later.
     */
    override fun onResume() {
        super.onResume()
        if (viewBinding?.splashView?.isVisible == true) {
            viewBinding?.splashView?.postDelayed({
                viewBinding?.splashView?.start {
                    viewBinding?.splashView?.postDelayed({
                        intent?.removeExtra("need_splash")
                        (viewBinding?.splashView?.parent as? ViewGroup)
                            ?.removeView(viewBinding?.splashView)
                        afterSplashResume()
                    }, 300)
                }
            }, 300)
        } else {
            afterSplashResume()
        }
        WalletEngine.fetchWallet()
        GooglePayEngine.getInstance(this).queryPurchases()
        // Restores the user tab's flat layout, because a resume does not go through the tab click
        // listener.
        if (viewBinding?.rbUser?.isChecked == true) {
            viewBinding?.rgTab?.elevation = 0f
            viewBinding?.vpMainContent?.let {
                val layoutParams = it.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = 0
                it.layoutParams = layoutParams
            }
            getFragment(UserFragment::class.java)?.resetStartTime()
        }
        // The status is refreshed on every resume; until the result arrives, updateSignView works
        // with the older data.
        viewModel.getSignActivityStatus()
        updateSignView()
        viewBinding?.rlCheckInTip?.let { tipView ->
            tipView.isVisible =
                viewBinding?.rbUser?.isChecked == true && activeDataBean?.let { it.isSigned == false && it.todayBonus > 0 } == true
        }
    }

    /**
     * Set to the update-check callback's result. Once it is true, later resumes skip the check; a
     * false result lets the check run again on the next resume.
     */
    private var isShowUdDialog = false
    private fun afterSplashResume() {
        if (isShowUdDialog) {
            afterVersion()
        } else {
            UdDialog.getVersion(this) {
                isShowUdDialog = it
                afterVersion()
            }
        }
    }

    /**
     * The discount flag is cleared before the fetch, so one request is made per setting of
     * needGetDiscount. The rating state is requested on every call.
     */
    private fun afterVersion() {
        parseDeeplink()
        if (needGetDiscountValue) {
            needGetDiscountValue = false
            discountVM.getDiscount()
        }
        ratingVM.getRatingState()
        FeedbackSnackBarEngine.showCrashIfExist(viewBinding?.root, eventPage)
    }

    /**
     * The user fragment's end() runs before super.onPause when the user tab is active.
     */
    override fun onPause() {
        if (viewBinding?.rbUser?.isChecked == true) {
            getFragment(UserFragment::class.java)?.end()
        }
        super.onPause()
    }

    override fun invalidate() {

    }

    /**
     * The first press records the time and shows a toast; a second press under 2000 ms later
     * finishes the activity. For example, presses at 10000 and 11500 close it, while a press at
     * 12500 restarts the window. super.onBackPressed is never called.
     */
    override fun onBackPressed() {
        if (singTime > 0) {
            val thisTime = System.currentTimeMillis()
            if (thisTime - singTime < 2000) {
                finish()
            } else {
                singTime = thisTime
                Toast.makeText(this, R.string.main_quit_press_again_tips, Toast.LENGTH_SHORT).show()
            }
        } else {
            singTime = System.currentTimeMillis()
           Toast.makeText(this, R.string.main_quit_press_again_tips, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showErr(msg: String?) {

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun initPresenter() {
        viewModel.onEach(RewardsState::userSignState) {
            if (it is NetworkState.Succeed) {
                // Finds the first item with type 1, then the first step in it whose todayStatus is
                // 0.
                val step =
                    it.result.data?.firstOrNull { r -> r.type == 1 }?.stepList?.firstOrNull { r ->
                        r.todayStatus != null && r.todayStatus == 0
                    }
                // A missing or non-numeric bonus becomes 0, which makes needCheck false.
                val bonus = step?.bonus?.toIntOrNull() ?: 0
                // For example, bonus "20" with downStatus 0 gives needCheck true, so the bean gets
                // !needCheck = false and bonus 20.
                val needCheck = bonus > 0 && step?.downStatus == 0
                activeDataBean = ActiveDataBean(
                    !it.result.data.isNullOrEmpty(),
                    !needCheck,
                    bonus
                )
                updateSignView()
            } else if (it is NetworkState.Error) {
                // On error the bean is built from false, true and 0, which makes updateSignView
                // hide the tip.
                activeDataBean = ActiveDataBean(
                    false,
                    true,
                    0
                )
                updateSignView()
            }
        }
        // With uniqueOnly, a repeated equal state is not handled again. A true result shows the
        // dialog and posts a close request with code 2.
        ratingVM.onEach(SingleState<BooleanResponse>::state, uniqueOnly()) {
            if (it is NetworkState.Succeed) {
                if (it.result.data == true) {
                    showRatingDialog()
                    Http.post(RatingCloseRequest(2), EmptyResponse::class.java)
                }
            }
        }
        discountVM.onEach(SingleState<DiscountDialogContentResponse>::state, uniqueOnly()) {
            if (it is NetworkState.Succeed) {
                if (it.result.data?.needShow() == true) {
                    // The dialog receives a copy of the response data.
                    DiscountGuideDialog.show(
                        this@MainActivity,
                        it.result.data?.copy(), eventPage
                    )
                }
            }
        }
    }

    private fun showRatingDialog() {
        // A callback value of 3 or below leads to the feedback dialog, a close request with code 1
        // and popup type 4. A value of 4 or more leads to the Play store dialog and popup type 3.
        RatingDialog.show(this@MainActivity, eventPage, {
            if (it <= 3) {
                BigBtnTipDialog.showRatingLow(
                    this@MainActivity,
                    {
                        FeedbackActivity.start(
                            this@MainActivity,
                            "rate",
                            EventPage.DialogRating
                        )
                        EventEngine.log(
                            EventName.click(EventPoint.guide_button_evaluate_default),
                            bundleOf("button_type" to "1")
                        )
                    }, {
                    })
                Http.post(RatingCloseRequest(1), EmptyResponse::class.java)
                logPopupEvent(4)
                return@show
            }
            BigBtnTipDialog.showRatingHigh(this@MainActivity, {
                GooglePlayEngine.gotoGooglePlay(this@MainActivity)
                EventEngine.log(
                    EventName.click(EventPoint.guide_button_evaluate_default),
                    bundleOf("button_type" to "0")
                )
            }, {

            })
            logPopupEvent(3)
        }, {
        })
    }

    private fun logPopupEvent(type: Int) {
        // Records the current page, EventEngine.lastPage and the popup type as a string.
        EventEngine.log(
            EventName.show(EventPoint.pop_up_default),
            bundleOf(
                "page" to eventPage.name(),
                "last_page" to EventEngine.lastPage.name(),
                "popup_type" to type.toString()
            )
        )
    }

    private fun updateSignView() {
        // The tip text is set only when the tip will be shown. The tip itself is visible only on
        // the user tab.
        val showView = activeDataBean?.let { it.isSigned == false && it.todayBonus > 0 } == true
        if (showView) {
            viewBinding?.tvCheckInTip?.text = getString(
                R.string.txt_sign_in_bottom_bonus,
                activeDataBean?.todayBonus
            )
        }
        viewBinding?.rlCheckInTip?.let {
            it.isVisible =
                showView && viewBinding?.rbUser?.isChecked == true
        }
        // Both fragments receive the bean even when it is null.
        getFragment(LibraryFragment::class.java)?.updateSignIcon(activeDataBean)
        getFragment(BookListFragment::class.java)?.updateSignIcon(activeDataBean)
    }

    companion object {

        const val KEY_PAGE_INDEX = "key_page_index"
        const val KEY_SUB_INDEX = "key_sub_index"

        /**
         * The same key that parseDeeplink reads as "url".
         */
        const val KEY_PUSH_URL = "url"

        // signData
        private const val KEY_SIGN_DATA = "key_sign_data"

        /**
         * Kept in the companion, so it is shared by all instances for the life of the process and
         * is consumed by the next afterVersion call.
         */
        private var needGetDiscountValue: Boolean = false
        var needGetDiscount: Boolean
            get() {
                return needGetDiscountValue
            }
            set(value) {
                needGetDiscountValue = value
            }

        /**
         * In the code shown, only onNewIntent reads these extras; initViews always opens the
         * discover tab.
         */
        fun gotoMainPage(context: Context, page: Int, subPage: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(KEY_PAGE_INDEX, page)
            intent.putExtra(KEY_SUB_INDEX, subPage)
            context.startActivity(intent)
        }

    }

}
