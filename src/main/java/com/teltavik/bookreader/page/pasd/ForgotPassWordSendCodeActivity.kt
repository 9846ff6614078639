/*
 * Runs the code-entry step of a password reset for the email passed in the intent. It starts a
 * resend countdown and sends the code for verification once six characters are typed. A 200 reply
 * opens the reset screen with the code and email, then closes this one. The resend button asks for
 * a new code, and a 200 reply restarts the countdown. Both presenters report to this activity,
 * which shows their loading state and errors.
 */
package com.teltavik.bookreader.page.pasd

import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.databinding.ActivitySendCodeCommonBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.net.data.presenter.ChangeUserPresenter
import com.teltavik.bookreader.net.data.presenter.ForgotSendCodePresenter
import com.teltavik.bookreader.net.data.view.CustomView
import com.teltavik.bookreader.net.data.view.ForgotSendCodeView
import com.teltavik.bookreader.util.TimerDown

class ForgotPassWordSendCodeActivity : BaseVBActivity<ActivitySendCodeCommonBinding>(),
    ForgotSendCodeView, CustomView<BaseBean> {
    private var mTime: TimerDown? = null
    /**
     * Holds the last six-character code sent for verification; withData forwards it to the reset
     * screen, so it is assigned before verifyCode is called.
     */
    private var mCode = ""
    /**
     * Both presenters are lateinit and are only created in initPresenter, so the listeners set up
     * in initViews must not fire before that runs.
     */
    private lateinit var mSendCodePresenter: ForgotSendCodePresenter
    private lateinit var mChangeUserPresenter: ChangeUserPresenter

    override fun initViews(savedInstanceState: Bundle?) {
        val bar = ImmersionBar.with(this)
        bar.statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()
        viewBinding?.tvEmailTipTitle?.appFontMedium()
        viewBinding?.tvEmailTip?.appFont()
        viewBinding?.tvEmail?.appFont()
        viewBinding?.tvEmailTipTime?.appFont()
        viewBinding?.tvResend?.appFont()
        viewBinding?.tvCountDownValue?.appFont()
        viewBinding?.tvTip?.appFont()
        viewBinding?.tvTitle?.setTitle(R.string.forgot_password_tip)
        val email = intent.getStringExtra("email")
        viewBinding?.tvEmail?.text = email
        viewBinding?.mvvCode?.setTextWatcher {
            // Verify as soon as the full 6-digit code has been entered
            if (it.length == 6) {
                mCode = it
                val map = HashMap<String, String>()
                map["verificationCode"] = mCode
                // The email is read back from the displayed text rather than from the intent
                // extra.
                map["email"] = viewBinding?.tvEmail?.text.toString()
                mChangeUserPresenter.verifyCode(map)
            }
        }
        viewBinding?.tvResend?.setOnClickListener {
            sendCode(email)
            LogManager.logClick(this@ForgotPassWordSendCodeActivity, it, "resendCode")
        }
        // The countdown starts as soon as the screen opens, and no code is sent from here at that
        // point.
        mTime = TimerDown(viewBinding?.tvResend, viewBinding?.tvCountDownValue)
        mTime?.startTime()
    }

    private fun sendCode(email: String?) {
        val map = hashMapOf<String, String>()
        // A missing extra becomes an empty value, so the request map never holds null.
        map["email"] = email.orEmpty()
        mSendCodePresenter.sendCode(map)
    }

    override fun withForgotSendCodeData(data: BaseBean) {
        if (data.code == 200) {
            // Each successful send builds a new TimerDown and replaces the reference held in
            // mTime.
            mTime = TimerDown(viewBinding?.tvResend, viewBinding?.tvCountDownValue)
            mTime?.startTime()
        } else ToastUtils.show(data.msg)
    }

    override fun withData(data: BaseBean) {
        if (data.code == 200) {
            val intent = Intent(this, ResetPassWordActivity::class.java)
            intent.putExtra("code", mCode)
            intent.putExtra("email", viewBinding?.tvEmail?.text.toString())
            startActivity(intent)
            finish()
        } else ToastUtils.show(data.msg)
    }

    override fun initPresenter() {
        mSendCodePresenter = ForgotSendCodePresenter()
        mSendCodePresenter.attachView(this)
        mChangeUserPresenter = ChangeUserPresenter()
        mChangeUserPresenter.attachView(this)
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
}
