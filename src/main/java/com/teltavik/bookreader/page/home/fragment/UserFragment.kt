/*
 * Profile tab screen that wires each row's tap (after a single-tap check) to login, cache
 * clearing, settings, top-up, wallet, feedback, a web page or rewards, and logs the click. On each
 * resume it shows the stored user, then asks UploadHeadPresenter for fresh user info and the total
 * bonus; those results return through withUploadHeadData and withGetActivesTotalBonus, which do
 * nothing once the fragment is no longer added. The night switch flips a persisted value between 1
 * and 2 and applies it through AppCompatDelegate. mUploadHeadPresenter is lateinit and used in
 * onResume, so initPresenter has to run before the first resume. Page-view timing runs from
 * setLastPageName or resetStartTime until end(), which logs the duration once.
 */
package com.teltavik.bookreader.page.home.fragment

import android.content.Intent
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBFragment
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.UploadHeadDataBean
import com.teltavik.bookreader.bean.UserBean
import com.teltavik.bookreader.bean.res.ActiveTotalBonusBean
import com.teltavik.bookreader.databinding.FragmentUserBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.RemoteConfig
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.getImgUrl
import com.teltavik.bookreader.ktx.isAddedSafely
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.ktx.loadPhoto
import com.teltavik.bookreader.net.data.presenter.UploadHeadPresenter
import com.teltavik.bookreader.net.data.view.UploadHeadView
import com.teltavik.bookreader.page.clear_cache.ClearCacheActivity
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.page.rewards.RewardsActivity
import com.teltavik.bookreader.page.setting.SettingActivity
import com.teltavik.bookreader.page.top_up.TopUpActivity
import com.teltavik.bookreader.page.wallet.WalletActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.DataCleanManager
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.TimeUtil

class UserFragment : BaseVBFragment<FragmentUserBinding>(),
    UploadHeadView {
    /**
     * Start of the current page-view timing in epoch milliseconds; 0 means no timing is running,
     * and end() checks for that.
     */
    private var startTime: Long = 0
    private lateinit var mUploadHeadPresenter: UploadHeadPresenter
    /**
     * Starts as the default user name; the night switch overwrites it with the shown nickname
     * text, and initView writes it back into tvNickname when it is non-empty.
     */
    var nickname = BookApplication.instance.getString(R.string.txt_default_user_name)

    override fun initView() {
        viewBinding?.tvNickname?.appFontMedium()
        viewBinding?.tvTopUp?.appFontMedium()
        viewBinding?.tvWallet?.appFontMedium()
        viewBinding?.tvCacheSize?.appFontMedium()
        viewBinding?.tvRewards?.appFontMedium()
        viewBinding?.tvCache?.appFont()
        viewBinding?.tvGetRewardsHint?.appFont()
        viewBinding?.tvFeedback?.appFontMedium()
        viewBinding?.tvNightModel?.appFontMedium()
        viewBinding?.tvFacebook?.appFontMedium()

        // The rewards icon plays as an animated GIF, and the static user-info rewards image shows
        // until the GIF is loaded.
        viewBinding?.ivRewards?.let {
            Glide.with(this).asGif().load(R.mipmap.ic_rewards)
                .placeholder(R.mipmap.ic_user_info_rewards)
                .into(it)
        }

        // A tap opens login only when the user is logged out, but the click is logged either way,
        // with the login state read again at logging time.
        viewBinding?.tvNickname?.let {
            it.setOnClickListener { v ->
                if (v.isSingleTap()) {
                    if (!LoginUtils.isLogin()) {
                        startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    }
                    LogManager.logClick(
                        this,
                        it,
                        "nickname, isLogin = ${LoginUtils.isLogin()}"
                    )
                }
            }
        }

        viewBinding?.tvCacheSize?.let {
            it.setOnClickListener { v ->
                if (!v.isSingleTap()) {
                    return@setOnClickListener
                }
                startActivity(Intent(requireActivity(), ClearCacheActivity::class.java))
                LogManager.logClick(
                    this,
                    it,
                    "clearCache"
                )
            }
        }

        // 2 = night mode, 1 = light mode
        when (ReadSettingManager.getInstance().night) {
            // Any value other than 1 or 2 leaves the switch's selected state as the layout set it.
            2 -> viewBinding?.ivNightSwitch?.isSelected = true
            1 -> viewBinding?.ivNightSwitch?.isSelected = false
        }

        viewBinding?.ivNightSwitch?.let {
            it.setOnClickListener { v ->
                if (!v.isSingleTap()) {
                    return@setOnClickListener
                }
                LogManager.logClick(
                    this,
                    it,
                    "nightModeSwitch, before = ${ReadSettingManager.getInstance().night == 2}"
                )
                // Saves the nickname currently on screen before the mode change, so initView can
                // show it again rather than the default text.
                nickname = viewBinding?.tvNickname?.text.toString()
                // 1 turns night mode on; 2 and any unknown value turn it off, so an unexpected
                // stored value is reset to 1 (light).
                when (ReadSettingManager.getInstance().night) {
                    1 -> {
                        ReadSettingManager.getInstance().isNightMode = true
                        ReadSettingManager.getInstance().night = 2
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        viewBinding?.ivNightSwitch?.isSelected = true

                    }
                    2 -> {
                        ReadSettingManager.getInstance().isNightMode = false
                        ReadSettingManager.getInstance().night = 1
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        viewBinding?.ivNightSwitch?.isSelected = false
                    }
                    else -> {
                        ReadSettingManager.getInstance().isNightMode = false
                        ReadSettingManager.getInstance().night = 1
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        viewBinding?.ivNightSwitch?.isSelected = false
                    }
                }
            }
        }


        // Same rule as the nickname tap: opens login only for a logged-out user, logs in both
        // cases.
        viewBinding?.ivHeaderDefault?.let {
            it.setOnClickListener { v ->
                if (v.isSingleTap()) {
                    if (!LoginUtils.isLogin()) {
                        startActivity(Intent(requireActivity(), LoginActivity::class.java))
                    }
                    LogManager.logClick(
                        this,
                        it,
                        "profile, isLogin = ${LoginUtils.isLogin()}"
                    )
                }
            }
        }

        viewBinding?.ivHeader?.let {
            it.setOnClickListener { v ->
                if (v.isSingleTap()) {
                    // Forwards to the default header's handler, so taps on the photo and on the
                    // placeholder behave the same.
                    viewBinding?.ivHeaderDefault?.performClick()
                }
            }
        }

        viewBinding?.ivSetting?.let {
            it.setOnClickListener { v ->
                if (!v.isSingleTap()) {
                    return@setOnClickListener
                }
                startActivity(Intent(requireActivity(), SettingActivity::class.java))
                LogManager.logClick(
                    this,
                    it,
                    "setting"
                )
            }
        }

        viewBinding?.flTopUp?.let {
            it.setOnClickListener { v ->
                if (v.isSingleTap()) {
                    // TopUpActivity is told the user came from the user center; the analytics
                    // event below records the same page name.
                    TopUpActivity.start(
                        requireActivity(),
                        lastPage = EventPage.UserCenter
                    )
                    EventEngine.log(
                        EventName.click(EventPoint.top_up_button_top_up_default),
                        bundleOf(
                            "page" to EventPage.UserCenter.name()
                        )
                    )
                    LogManager.logClick(
                        this,
                        it,
                        "topUp"
                    )
                }
            }
        }

        viewBinding?.flWallet?.let {
            it.setOnClickListener { v ->
                if (v.isSingleTap()) {
                    startActivity(Intent(requireActivity(), WalletActivity::class.java))
                    LogManager.logClick(
                        this,
                        it,
                        "wallet"
                    )
                }
            }
        }

        viewBinding?.tvFeedback?.let {
            it.setOnClickListener { v ->
                if (!v.isSingleTap()) {
                    return@setOnClickListener
                }
                FeedbackActivity.start(requireContext(), "profile", EventPage.UserCenter)
                LogManager.logClick(this, it, "feedback")
            }
        }

        viewBinding?.tvFacebook?.let {
            it.setOnClickListener { v ->
                if (!v.isSingleTap()) {
                    return@setOnClickListener
                }
                ActivityUtils.goWeb(requireContext(), RemoteConfig.getFollowFacebookUrl())
                LogManager.logClick(this, it, "facebook")
            }
        }
        viewBinding?.tvRewards?.let {
            it.setOnClickListener { v ->
                if (v.isSingleTap()) {
                    RewardsActivity.gotoRewardsPage(it.context, 1, EventPage.UserCenter)
                    LogManager.logClick(this, it, "rewards")
                }
            }
        }
        viewBinding?.tvGetRewardsHint?.let {
            it.setOnClickListener { v ->
                if (v.isSingleTap()) {
                    // The hint text reuses the rewards row's handler, so both open the rewards
                    // page and log "rewards".
                    viewBinding?.tvRewards?.performClick()
                }
            }
        }
        // Puts back the nickname saved before a night-mode switch; onResume may replace it
        // afterwards.
        if (nickname.isNotEmpty()) {
            viewBinding?.tvNickname?.text = nickname
        }
    }

    /**
     * Logged in: shows the stored user right away, then requests fresh user info. Logged out:
     * resets the header image, shows the login prompt and hides the photo view. In both cases the
     * bonus request runs, the cache size is recomputed and the new-version badge is refreshed.
     */
    override fun onResume() {
        super.onResume()
        val isLogin = LoginUtils.isLogin()
        if (isLogin) {
            LoginUtils.getUser().let {
                if (it != null) {
                    updateUserInfo(it)
                }
            }
            mUploadHeadPresenter.getUserInfo()
        } else {
            viewBinding?.ivHeader?.setImageResource(R.mipmap.user_head_bg)
            viewBinding?.tvNickname?.setText(R.string.login_tip7)
            viewBinding?.ivHeader?.visibility = View.GONE
        }
        mUploadHeadPresenter.showTotalBonus()
        // Recomputed on every resume, so coming back from ClearCacheActivity shows the new size.
        viewBinding?.tvCache?.text = DataCleanManager.getCacheSize(context)
        viewBinding?.vBadge?.apply {
            val isNewVerion =
                SPUtils.getInstance().getBoolean(SP_KEY_NEW_VERSION, false)
            if (isNewVerion) {
                // showBadge sizes its corners from measuredHeight, which is only known after
                // layout, so the drawing is deferred to the badge's next pre-draw.
                viewBinding?.vBadge?.let { badge ->
                    OneShotPreDrawListener.add(badge,
                        Runnable {
                            showBadge(badge)
                        })
                }
            }
            // Visibility is set after the listener is added; the badge draws only when the flag is
            // true, which is also the only case where the listener exists.
            visibility = if (isNewVerion) View.VISIBLE else View.GONE
        }
    }

    override fun withUploadHeadData(data: UploadHeadDataBean) {
        if (!isAddedSafely()) return
        // Only code 200 updates the profile; any other code shows the server message as a toast
        // and keeps the current display.
        if (data.code == 200) {
            updateUserInfo(data.data)
        } else {
            ToastUtils.show(data.msg)

        }
    }

    override fun withGetActivesTotalBonus(data: ActiveTotalBonusBean) {
        if (!isAddedSafely()) return

        val lastActivePageTime = ReadSettingManager.getInstance().getGoToActivePageTime()
        val timeMore = TimeUtil.compareDateMoreOneDay(
            System.currentTimeMillis(),
            lastActivePageTime
        )
        // The hint shows when the active page was never visited (time 0) or TimeUtil reports at
        // least one day since, and only if the bonus is above 0. Example: last visit 0 and bonus 5
        // gives visible; bonus 0 gives hidden whatever the time.
        val showView = (lastActivePageTime == 0L || timeMore >= 1) && data.data > 0
        viewBinding?.vRewardsTip?.visibility = if (showView) View.VISIBLE else View.GONE
        viewBinding?.tvGetRewardsHint?.visibility = if (showView) View.VISIBLE else View.GONE

        viewBinding?.tvGetRewardsHint?.let {
            if (it.visibility == View.VISIBLE) {
                // highlight the bonus amount in the hint text
                try {
                    // Uses the application context when the fragment has none, so formatting the
                    // text never needs a null check.
                    val full = getContext()?.getString(R.string.user_info_rewards_get_bonus, data.data)
                        ?: BookApplication.instance
                            .getString(R.string.user_info_rewards_get_bonus, data.data)
                    val part = data.data.toString()
                    val spannableString = SpannableString(full)

                    // Colors the first place the bonus number appears; for a text such as "Get 50
                    // now", startIndex is 4 and the span covers 4 to 6. If the number is not
                    // found, the text is shown without color.
                    val startIndex = full.indexOf(part)
                    if (full.isNotEmpty() && startIndex >= 0) {
                        val colorSpan = ForegroundColorSpan(
                            (getContext() ?: BookApplication.instance).getColor(R.color.color_FF80B9)
                        )
                        spannableString.setSpan(
                            colorSpan,
                            startIndex,
                            startIndex + part.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    viewBinding?.tvGetRewardsHint?.text = spannableString
                }catch (tr:Throwable){
                    // Any failure is only logged, and the hint keeps its earlier text.
                    LogManager.logThrowable(tr)
                }
            }
        }
    }

    /**
     * Nickname shown: the user's nickname when logged in and non-empty, the default user name when
     * logged in with a null or empty one, and the login prompt when logged out. The photo is
     * loaded, cropped to a circle, only when getImgUrl of it is non-empty; otherwise ivHeader
     * keeps its current image and visibility.
     */
    private fun updateUserInfo(userInfo: UserBean?) {
        viewBinding?.tvNickname?.let {
            it.text =
                if (LoginUtils.isLogin()) ((userInfo?.nickname.orEmpty()).takeIf { it.isNotEmpty()
                }?:getString(R.string.txt_default_user_name)) else getString(R.string.login_tip7)
        }

        if (userInfo?.photo.getImgUrl().isNotEmpty()) {
            val builder = Glide.with(requireActivity())
                .loadPhoto(userInfo?.photo.toString())
                .circleCrop()
                .placeholder(R.mipmap.ic_profile_defaut_setting)
            viewBinding?.ivHeader?.let { view ->
                builder.into(view)
                view.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Key of the boolean preference that onResume reads to decide whether the new-version
         * badge is shown; it counts as false when missing.
         */
        const val SP_KEY_NEW_VERSION = "sp_key_new_version"
    }

    override fun initPresenter() {
        mUploadHeadPresenter = UploadHeadPresenter()
        mUploadHeadPresenter.attachView(this)
    }

    /**
     * All eight radii (x and y for each of the four corners) equal the view height, so the corners
     * are fully rounded: a circle for a square view, a pill shape for a wider one.
     */
    fun showBadge(it: View) {
        val h = it.measuredHeight.toFloat()
        val shape = RoundRectShape(
            floatArrayOf(h, h, h, h, h, h, h, h), null, null
        )
        val shapeDrawable = ShapeDrawable(shape)
        shapeDrawable.paint.color = getContext()?.getColor(R.color.color_FF80B9) ?: 0xFF80B9
        it.background = shapeDrawable
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    override fun showErr(err: String?) {
        ToastUtils.show(err)
    }

    /**
     * Source page sent with the page-view event; stays None until setLastPageName is called.
     */
    private var lastPage: EventPage = EventPage.None

    /**
     * Also restarts the timer, so the logged duration starts from when the source page is set.
     */
    fun setLastPageName(lastPage: EventPage) {

        this.lastPage = lastPage
        resetStartTime()
    }

    fun resetStartTime() {
        startTime = System.currentTimeMillis()
    }

    /**
     * Does nothing unless timing is running. Example: resetStartTime at 1000 and end at 4500 logs
     * duration "3500", then startTime goes back to 0, so a second end() logs nothing until the
     * timer restarts.
     */
    fun end() {
        if (startTime <= 0) return
        val duration = System.currentTimeMillis() - startTime
        EventEngine.log(
            EventName.pv(EventPoint.profile_profile_default),
            bundleOf(
                "duration" to duration.toString(),
                "last_page" to lastPage.name()
            )
        )
        startTime = 0
    }
}
