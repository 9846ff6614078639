/*
 * Runs email and password sign-in, and also a verification mode that re-checks the signed-in
 * user's credentials before deleting the account. initViews reads the intent extras, lays out the
 * screen for one of the two modes and wires the listeners. Text watchers call enableBtn so the
 * login button is enabled only while both fields pass validation. A login tap disables the button
 * and calls viewModel.login, and initPresenter routes the resulting state to onLoginBack. isLogin
 * is set by onLoginBack and by the registration callback, and onBackPressed reads it to choose the
 * result returned to the caller.
 */
package com.teltavik.bookreader.page.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.databinding.ActivityLoginBinding
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.DeleteMyAccountEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.ktx.onBackPressedSafety
import com.teltavik.bookreader.page.pasd.ForgotPassWordEmailActivity
import com.teltavik.bookreader.page.register.RegisterActivity
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LauncherUtils
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.ProtocolUtils
import com.teltavik.bookreader.util.RegExUtils
import com.teltavik.bookreader.vm.LoginEmailVM

class LoginEmailActivity : BaseVBActivity<ActivityLoginBinding>(), MavericksView {
    companion object {
        private const val KEY_IS_CHECK_LOGIN = "key_is_check_login"
        private const val KEY_IS_CHECK_LOGIN_EMAIL = "key_is_check_login_email"
        /**
         * Builds the launch intent for this screen. The email is only read in verification mode,
         * where a non-empty value pre-fills the username field and locks it.
         */
        fun getIntent(
            context: Context,
            isCheckLogin: Boolean = false,
            email: String? = null
        ): Intent {
            val intent = Intent(context, LoginEmailActivity::class.java)
            intent.putExtra(KEY_IS_CHECK_LOGIN, isCheckLogin)
            intent.putExtra(KEY_IS_CHECK_LOGIN_EMAIL, email)
            return intent
        }

    }

    private val viewModel: LoginEmailVM by viewModel()
    /**
     * Set after a successful normal login or a registration that returned RESULT_OK. It is read
     * only by onBackPressed to pick the result code.
     */
    private var isLogin = false
    private var isCheckLogin = false
    private var isCheckLoginEmail: String? = null
    private var isPasdShow = false
    /**
     * Counts responses with code 10005. It is reset to zero after a successful normal login or
     * once the forgot-password screen has been opened automatically.
     */
    private var mPasdErrorCount = 0
    /**
     * Opens registration for a result. RESULT_OK counts as a login: isLogin is set before backing
     * out, so onBackPressed reports RESULT_OK.
     */
    private val regLauncher =
        LauncherUtils.getCommonLauncher(this) {
            if (it.resultCode == Activity.RESULT_OK) {
                isLogin = true
                onBackPressedSafety()
            }
        }


    override fun initViews(savedInstanceState: Bundle?) {
        // Each extra defaults to the field's current value, so a missing extra leaves false or
        // null.
        isCheckLogin = intent?.getBooleanExtra(KEY_IS_CHECK_LOGIN, isCheckLogin) ?: isCheckLogin
        isCheckLoginEmail =
            intent?.getStringExtra(KEY_IS_CHECK_LOGIN_EMAIL) ?: isCheckLoginEmail
        ImmersionBar.with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()
        viewBinding?.apply {
            tvTip.appFontBold()
            username.appFont()
            password.appFont()
            loginTxt.appFontMedium()
            // Verification mode hides sign-up, forgot-password and policy text and relabels the
            // button, leaving only the credential fields.
            if (isCheckLogin) {
                tvTip.setText(R.string.txt_verification)
                tvVerificationTip.isVisible = true
                tvVerificationTip.appFontMedium()
                tvPp.isGone = true
                registerTxtTip.isGone = true
                registerTxt.isGone = true
                forgotPasdTxt.isGone = true
                loginTxt.setText(R.string.txt_verify)
                // A known email is fixed in place, so only the password is typed. Focus goes
                // straight to the password field.
                if (isCheckLoginEmail.isNullOrEmpty().not()) {
                    username.setText(isCheckLoginEmail)
                    username.isEnabled = false
                    password.requestFocus()
                }
            } else {
                tvPp.appFont()
                registerTxtTip.appFontMedium()
                registerTxt.appFontBold()
                forgotPasdTxt.appFontMedium()

                // ProtocolUtils receives the two link texts. The callback gets the tapped one
                // back, and comparing it with ts or pp decides which page opens.
                val ts = getString(R.string.pp_signing_up_ts)
                val pp = getString(R.string.pp_signing_up_pp)
                ProtocolUtils.set(
                    tvPp,
                    getColor(R.color.color_ADADAD),
                    getString(R.string.pp_signing_up),
                    listOf(ts, pp)
                ) {
                    if (it == ts) {
                        ProtocolUtils.openTS(this@LoginEmailActivity)
                    } else if (it == pp) {
                        ProtocolUtils.openPP(this@LoginEmailActivity)
                    }
                }
            }

            backImg.setOnClickListener {
                if (it.isSingleTap()) {
                    onBackPressedSafety()
                    LogManager.logClick(this@LoginEmailActivity, backImg, "back")
                }
            }
            // Both watchers re-run enableBtn after every edit, so the button state always matches
            // the current contents of the two fields.
            username.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }

            })
            password.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    enableBtn()
                }

            })
            // Each tap flips between plain and masked display and swaps the icon to match. The new
            // state is included in the click log.
            passwordShowImg.setOnClickListener {
                if (it.isSingleTap()) {
                    if (isPasdShow.not()) {
                        password.transformationMethod = HideReturnsTransformationMethod.getInstance()
                        isPasdShow = true
                        passwordShowImg.setImageResource(R.mipmap.login_pasd_show_bg)
                    } else {
                        password.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                        isPasdShow = false
                        passwordShowImg.setImageResource(R.mipmap.login_pasd_noshow_bg)
                    }

                    // Puts the caret back at the end of the text after the display mode changes;
                    // an empty or null text gives position 0.
                    password.setSelection(password.text?.length ?: 0)
                    password.visibility
                    LogManager.logClick(
                        this@LoginEmailActivity,
                        passwordShowImg,
                        "pwdVisibleNow = $isPasdShow"
                    )
                }
            }
            registerTxt.setOnClickListener {
                if (it.isSingleTap()) {
                    EventEngine.log(EventName.click(EventPoint.entrance_account_signup))
                    val intent = Intent(this@LoginEmailActivity, RegisterActivity::class.java)
                    regLauncher.launch(intent)
                    LogManager.logClick(this@LoginEmailActivity, registerTxt, "register")
                }
            }

            forgotPasdTxt.setOnClickListener {
                if (it.isSingleTap()) {
                    val intent =
                        Intent(this@LoginEmailActivity, ForgotPassWordEmailActivity::class.java)
                    startActivity(intent)
                    LogManager.logClick(this@LoginEmailActivity, forgotPasdTxt, "forgot")
                }
            }

            loginTxt.setOnClickListener {
                if (!it.isSingleTap()) {
                    return@setOnClickListener
                }
                // The button is disabled before the request so repeated taps cannot start a second
                // login. It is re-enabled only through enableBtn on an error or a rejected
                // response.
                if (!loginTxt.isEnabled) {
                    return@setOnClickListener
                }
                loginTxt.isEnabled = false
                val login_way = "email"
                EventEngine.log(
                    EventName.click(EventPoint.login_button_account_login),
                    bundleOf("login_way" to login_way)
                )
                // Trimmed values are sent together with isCheckLogin so the view model knows which
                // mode the request belongs to.
                val name = username.text?.trim().toString()
                val pasd = password.text?.trim().toString()
                viewModel.login(name, pasd, isCheckLogin)
                LogManager.logClick(
                    this@LoginEmailActivity,
                    loginTxt,
                    "login, isVerify = $isCheckLogin"
                )
            }
        }
    }

    /**
     * Validates the two views with RegExUtils and enables the button only when both checks pass.
     * It is also used to re-enable the button after any failure.
     */
    private fun enableBtn() {
        val isEmailValid = RegExUtils.isEmailValid(viewBinding?.username)
        val isPasdValid = RegExUtils.isPwdValid(viewBinding?.password)
        viewBinding?.loginTxt?.isEnabled = isEmailValid && isPasdValid
    }

    override fun initPresenter() {
        // uniqueOnly reacts only when the state value actually changes. Error messages re-enable
        // the button and show a toast, while loaded data goes to onLoginBack.
        viewModel.onEach(SingleState<LoginResponse>::state, uniqueOnly()) { state ->
            handleLoadingState(state, onError = {
                enableBtn()
                ToastUtils.show(it)
            }) {
                onLoginBack(it)
            }
        }
    }

    /**
     * A response counts as success only when it is non-null and isSucceed is true. Everything else
     * takes the failure branch.
     */
    private fun onLoginBack(data: LoginResponse?) {
        if (data != null && data.isSucceed) {
            // In verification mode, the stored user's id is compared with the id in the response.
            // A match starts account deletion; a mismatch re-enables the button and shows a toast.
            // The early return means this mode never sets isLogin.
            if (isCheckLogin) {
                val thisUserId = LoginUtils.getUser()?.userId
                val backUserId = data.data?.userInfo?.userId
                if (thisUserId == backUserId) {
                    DeleteMyAccountEngine.doDelete(this)
                } else {
                    enableBtn()
                    ToastUtils.show("1001Novel Account Verification failed.")
                }
                return
            }
            // A normal login resets the error count, marks the login, refreshes the two recharge
            // flags, logs the success events and then backs out.
            mPasdErrorCount = 0
            isLogin = true
            CommentPermissionEngine.getHasRecharge()
            CommentPermissionEngine.getHasFirstCharge()
            val name = EventName.show(EventPoint.success_account_login)
            EventEngine.log(name)
            EventEngine.facebookLog("fb_mobile_complete_registration", name)
            onBackPressedSafety()
        } else {
            enableBtn()
            // Only code 10005 affects the count, and other failures leave it unchanged. For
            // example, three such responses in a row take the count to 1, 2 and 3; the third opens
            // forgot-password and sets it back to 0.
            if (data != null && data.code == 10005) {
                mPasdErrorCount++
                if (mPasdErrorCount >= 3) {
                    val intent =
                        Intent(this@LoginEmailActivity, ForgotPassWordEmailActivity::class.java)
                    startActivity(intent)
                    mPasdErrorCount = 0
                }
            }
            ToastUtils.show(data?.msg)
        }
    }

    override fun invalidate() {

    }

    /**
     * Reports RESULT_OK only after a successful normal login or registration. Cancelling and
     * verification mode return RESULT_CANCELED.
     */
    override fun onBackPressed() {
        setResult(if (isLogin) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        super.onBackPressed()
    }
}
