/*
 * Shows the account login screen with email, Google and Facebook options, and in verification mode
 * reuses the same flow to confirm the signed-in user before the account is deleted. Register and
 * email taps open other activities through loginLauncher, whose RESULT_OK callback saves "email"
 * as the last login way and closes the screen. Facebook and Google taps run their engines and pass
 * the returned identity to LoginPartnerVM.login. initPresenter watches that login state to either
 * compare user ids and delete the account, or show success, fetch payment flags, save loginWay and
 * finish. The last-login tag comes from SharedPreferences when cached, otherwise from LastLoginVM,
 * which then writes the value back to the cache.
 */
package com.teltavik.bookreader.page.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.facebook.Profile
import com.facebook.appevents.AppEventsConstants
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.bean.res.StringResponse
import com.teltavik.bookreader.databinding.ActivityLoginMainBinding
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.DeleteMyAccountEngine
import com.teltavik.bookreader.engine.FacebookLoginEngine
import com.teltavik.bookreader.engine.GoogleLoginEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.setOnTapCallback
import com.teltavik.bookreader.page.register.RegisterActivity
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LauncherUtils
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.ProtocolUtils
import com.teltavik.bookreader.util.ShaUtils
import com.teltavik.bookreader.vm.LastLoginVM
import com.teltavik.bookreader.vm.LoginPartnerVM

/**
 * Implements MavericksView so the onEach subscriptions in initPresenter can observe both view
 * models.
 */
class LoginActivity : BaseVBActivity<ActivityLoginMainBinding>(), MavericksView {

    private var loginLauncher: ActivityResultLauncher<Intent>? = null
    private var facebookLoginEngine: FacebookLoginEngine? = null
    private var googleAuthEngine: GoogleLoginEngine? = null
    //是否是 验证登陆
    private var isCheckLogin = false
    /**
     * Only the Facebook and Google callbacks set this, just before viewModel.login. The success
     * handler reads it back to save it, while email logins save "email" in the launcher callback
     * instead.
     */
    private var loginWay: String? = null //记录登陆的方式


    /**
     * Its LoginResponse state drives the success and verification branches in initPresenter.
     */
    internal val viewModel: LoginPartnerVM by viewModel()


    //获取上次登陆类型 vm
    private val lastLoginVM: LastLoginVM by viewModel()

    override fun initViews(savedInstanceState: Bundle?) {
        // Must run first, because every later branch reads isCheckLogin. A missing intent or extra
        // keeps the field's default of false.
        isCheckLogin = intent?.getBooleanExtra(KEY_IS_CHECK_LOGIN, isCheckLogin) ?: isCheckLogin
        EventEngine.log(EventName.show(EventPoint.login_page_account_login))

        ImmersionBar.with(this, false).run {
            statusBarDarkFont(false)
            init()
        }
        viewBinding?.run {

            tvEmail.appFont()
            tvGoogle.appFontMedium()
            tvFacebook.appFontMedium()
            tvLastLogin.appFont()

            // Verification mode hides the logo, the register link and the policy text, shows the
            // verification title and tip, and relabels the three buttons with verify wording.
            if (isCheckLogin) {
                vLogo.visibility = View.INVISIBLE
                tvVerificationTitle.visibility = View.VISIBLE
                tvVerificationTitle.appFontBold()
                tvVerificationTip.visibility = View.VISIBLE
                tvVerificationTip.appFontMedium()
                tvTipRegister.visibility = View.GONE
                tvPp.visibility = View.GONE
                tvRegister.visibility = View.GONE

                tvEmail.setText(R.string.txt_verify_with_email)
                tvGoogle.setText(R.string.txt_verify_with_google)
                tvFacebook.setText(R.string.txt_verify_with_facebook)
            } else {
                tvTipRegister.appFontMedium()
                tvPp.appFont()
                tvRegister.appFontBold()
                //设置用户协议 和隐私协议
                val ts = getString(R.string.pp_signing_up_ts)
                val pp = getString(R.string.pp_signing_up_pp)
                // The two clickable substrings are passed in as a list. The callback receives
                // whichever one was tapped and compares it against ts and pp to open the matching
                // page.
                ProtocolUtils.set(tvPp, getColor(R.color.color_F7F7F7), getString(R.string.pp_signing_up), listOf(ts, pp)
                ) { click: String ->
                    if (click == ts) {
                        ProtocolUtils.openTS(this@LoginActivity)
                    } else if (click == pp) {
                        ProtocolUtils.openPP(this@LoginActivity)
                    }
                }
            }
            ivClose.setOnTapCallback {
                finish()
                LogManager.logClick(this@LoginActivity, it, "close")
            }
        }

        // This launcher is shared by the register and email flows. Any result other than RESULT_OK
        // leaves this screen open and records nothing.
        loginLauncher = LauncherUtils.getCommonLauncher(this) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Moves toasts to the top, 90dp down, converting dp to pixels with the system
                // display metrics. Gravity is reset to CENTER right after showing, so toasts
                // elsewhere in the app are not shifted.
                ToastUtils.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, Resources.getSystem().displayMetrics).toInt())//设置偏离中心
                ToastUtils.show(R.string.txt_success)
                ToastUtils.setGravity(Gravity.CENTER)

                //保存上次登陆的方式为 邮箱登陆
                SPUtils.getInstance().put("key_last_login_way", "email")
                // An email result finishes here in both modes, without passing through the user-id
                // comparison in initPresenter.
                finish()
            }
        }
        //注册
        viewBinding?.tvRegister?.setOnTapCallback {
            EventEngine.log(EventName.click(EventPoint.entrance_account_signup))
            val intent = Intent(this, RegisterActivity::class.java)
            loginLauncher?.launch(intent)

            LogManager.logClick(this, it, "register")
        }
        //登陆
        viewBinding?.tvEmail?.setOnTapCallback {
            // Only in verification mode is the stored user's email passed to LoginEmailActivity; a
            // normal login passes null.
            val email = if (isCheckLogin) LoginUtils.getUser()?.email else null
            val intent = LoginEmailActivity.getIntent(this, isCheckLogin, email)
            loginLauncher?.launch(intent)

            LogManager.logClick(this, it, "emailLogin")
        }
        //fbLogin
        initFacebookLogin()
        //Google 登陆
        initGoogleLogin()

        // A cached value wins. Only when it is null or empty is the server asked, and the answer
        // arrives through the lastLoginVM subscription in initPresenter.
        val lastLoginWay = SPUtils.getInstance().getString("key_last_login_way")
        if (!lastLoginWay.isNullOrEmpty()) {
            updateLastLogin(lastLoginWay)
        } else {
            lastLoginVM.getLastLoginWay()
        }
    }


    //根据上次登陆的方式显示标签
    private fun updateLastLogin(lastLoginWay: String? = SPUtils.getInstance().getString("key_last_login_way")) {
        // Sets the tag's top anchor: "email" goes below fl_facebook, "facebook" below fl_google,
        // "google" below space_google_top. Any other value, including null, gives 0 and hides the
        // tag.
        val id = when (lastLoginWay) {
            "email" -> {
                R.id.fl_facebook
            }
            "facebook" -> {
                R.id.fl_google
            }
            "google" -> {
                R.id.space_google_top
            }
            else -> 0
        }
        viewBinding?.tvLastLogin?.run {
            //这里直接改变位置 适配
            if (id != 0) {
                // The cast assumes the parent is a ConstraintLayout. Only topToBottom changes; the
                // tag's other constraints are kept.
                val params = this.layoutParams as ConstraintLayout.LayoutParams
                params.topToBottom = id
                this.layoutParams = params
            }

            this.visibility = if (id == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     *  设置fb登陆回调
     */
    private fun initFacebookLogin() {
        // Created once per activity and reused on every tap of the Facebook button.
        facebookLoginEngine = FacebookLoginEngine(this)
        viewBinding?.flFacebook?.setOnTapCallback {

            EventEngine.log(EventName.click(EventPoint.login_button_account_login), bundleOf("login_way" to "facebook"))

            facebookLoginEngine?.login { info, error ->
                if (info != null) {
                    // The user name sent is the SHA-1 of the Facebook user id. Name and picture
                    // fall back to the SDK's current Profile when getUserInfo lacks them.
                    val userName = ShaUtils.sha1(info.userId)
                    loginWay = "facebook"
                    val userInfo = FacebookLoginEngine.getUserInfo()
                    viewModel.login("facebook",
                        userName,
                        userInfo?.name ?: Profile.getCurrentProfile()?.name,
                        userInfo?.email,
                        userInfo?.picture ?: Profile.getCurrentProfile()?.pictureUri?.toString(),
                        info.userId,
                        isCheckLogin)
                } else {
                    // A null or empty error shows no toast, and nothing else happens.
                    if (!error.isNullOrEmpty()) {
                        ToastUtils.show(error)
                    }
                }
            }

            LogManager.logClick(this, it, "facebook Login")
        }
    }


    /**
     * google 登陆回调
     */
    private fun initGoogleLogin() {
        googleAuthEngine = GoogleLoginEngine(this)

        viewBinding?.flGoogle?.setOnTapCallback {
            EventEngine.log(EventName.click(EventPoint.login_button_account_login), bundleOf("login_way" to "google"))

            googleAuthEngine?.login { result, error ->
                if (result != null) {
                    loginWay = "google"
                    // Unlike the Facebook path, this user name is the SHA-1 of the email rather
                    // than of the user id.
                    val userName = ShaUtils.sha1(result.email)

                    viewModel.login("google",
                        userName,
                        result.displayName,
                        result.email,
                        result.picture,
                        result.userId,
                        isCheckLogin)
                } else {
                    if (!error.isNullOrEmpty()) {
                        ToastUtils.show(error)
                    }
                }
            }

            LogManager.logClick(this, it, "facebook Login")
        }
    }


    override fun initPresenter() {
        // uniqueOnly() stops an identical state from being handled twice. The block receives the
        // response once handleLoadingState passes it through.
        viewModel.onEach(SingleState<LoginResponse>::state, uniqueOnly()) { state ->
            handleLoadingState(state) { data ->

                //验证账号 身份
                if (isCheckLogin) {

                    val storedUserId = LoginUtils.getUser()?.userId
                    val returnedUserId = data?.data?.userInfo?.userId

                    // Deletion runs only when the returned user id equals the stored one. The
                    // early return skips all normal success handling, so the screen stays open
                    // either way.
                    if (storedUserId == returnedUserId) {
                        DeleteMyAccountEngine.doDelete(this@LoginActivity)
                    } else {

                        ToastUtils.show("1001Novel Account verification failed.")
                    }
                    return@handleLoadingState
                }

                ToastUtils.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90f, Resources.getSystem().displayMetrics).toInt())//设置偏离中心
                ToastUtils.show(R.string.txt_success)
                ToastUtils.setGravity(Gravity.CENTER)
                //拉取 付费配置
                CommentPermissionEngine.getHasRecharge()
                CommentPermissionEngine.getHasFirstCharge()
                //保存上次登陆方式
                if (!loginWay.isNullOrEmpty()) {
                    // Saving the way lets the next visit show the tag from cache without a network
                    // call.
                    SPUtils.getInstance().put("key_last_login_way", loginWay!!)
                }

                val name = EventName.show(EventPoint.success_account_login)
                EventEngine.log(name)
                // The same success is also sent as a Facebook completed-registration app event,
                // carrying the identical event name.
                EventEngine.facebookLog(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, name)

                finish()
            }
        }

        // The server's answer is cached, then shown. An empty answer leaves the tag as it is.
        lastLoginVM.onEach(SingleState<StringResponse>::state, uniqueOnly()) { state ->
            if (state is NetworkState.Succeed<*>) {
                // Assumes the successful result is a StringResponse; any other type would throw
                // here.
                val lastLoginWay = (state.result as StringResponse).data //获取上次登陆的方式
                if (!lastLoginWay.isNullOrEmpty()) {
                    SPUtils.getInstance().put("key_last_login_way", lastLoginWay)
                    updateLastLogin(lastLoginWay)
                }
            }
        }
    }

    /**
     * Left empty because the UI is updated by the onEach subscriptions rather than by state
     * rendering.
     */
    override fun invalidate() {
    }

    companion object {
        /**
         * The same key is written by start and read in initViews.
         */
        private const val KEY_IS_CHECK_LOGIN = "key_is_check_login"

        /**
         * Starts the screen without expecting a result. Pass true to open it in verification mode.
         */
        fun start(context: Context, isCheckLogin: Boolean = false) {
            context.startActivity(Intent(context, LoginActivity::class.java).apply {
                putExtra(KEY_IS_CHECK_LOGIN, isCheckLogin)
            })
        }
    }

}
