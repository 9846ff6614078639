/*
 * Drives the step of registration where the user enters the emailed verification code. The email
 * and password come in as intent extras, and a resend countdown starts as soon as the screen
 * opens. Typing a full six-character code sends a register request through RegisterPresenter.
 * Tapping resend asks SendCodePresenter for a new code and restarts the countdown on success. Both
 * presenters report back through the SendCodeView and RegisterView callbacks. A successful
 * registration saves the returned login data, opens the success screen and closes this one with
 * RESULT_OK.
 */
package com.teltavik.bookreader.page.register

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.LoginDataBean
import com.teltavik.bookreader.databinding.ActivitySendCodeCommonBinding
import com.teltavik.bookreader.engine.CommentPermissionEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.ktx.onBackPressedSafety
import com.teltavik.bookreader.net.data.presenter.RegisterPresenter
import com.teltavik.bookreader.net.data.presenter.SendCodePresenter
import com.teltavik.bookreader.net.data.view.RegisterView
import com.teltavik.bookreader.net.data.view.SendCodeView
import com.teltavik.bookreader.util.ShaUtils
import com.teltavik.bookreader.util.TimerDown

class RegisterSendCodeActivity : BaseVBActivity<ActivitySendCodeCommonBinding>(),
    SendCodeView, RegisterView {
    /**
     * Assigned in initPresenter, and read when resend is tapped, so initPresenter must have run
     * before that tap.
     */
    lateinit var mSendCodePresenter: SendCodePresenter
    private lateinit var mRegisterPresenter: RegisterPresenter
    private lateinit var mTime: TimerDown
    /**
     * Becomes true only after a successful register response, and onBackPressed reads it to choose
     * the result code.
     */
    private var isLogin = false
    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg).fitsSystemWindows(true).autoDarkModeEnable(true)
            .init()
        viewBinding?.tvEmailTipTitle.appFontMedium()
        viewBinding?.tvEmailTip.appFont()
        viewBinding?.tvEmail.appFont()
        viewBinding?.tvEmailTipTime.appFont()
        viewBinding?.tvResend.appFont()
        viewBinding?.tvCountDownValue.appFont()
        viewBinding?.tvTip.appFont()
        viewBinding?.tvTitle?.setTitle(R.string.register_tip17)
        viewBinding?.tvEmail?.text = intent.getStringExtra("email")
        // The watcher runs on every text change, but only an exact length of 6 sends a request.
        // Deleting a character and typing it again therefore sends another register call.
        viewBinding?.mvvCode?.setTextWatcher {
            if (it.length == 6) {
                val params = HashMap<String, String>()
                params.put("verificationCode", it)
                // The email is read back from the label, which was filled from the "email" extra
                // above.
                params["email"] = viewBinding?.tvEmail?.text.toString()
                // The plain password from the previous screen is hashed with SHA-1 here, and only
                // the hash is put in the request.
                params["password"] =
                    ShaUtils.sha1(intent.getStringExtra("password"))
                mRegisterPresenter.register(params)
            }
        }

        viewBinding?.tvResend?.setOnClickListener { view ->
            if (view.isSingleTap()) {
                val map = HashMap<String, String>()
                map["email"] = viewBinding?.tvEmail?.text.toString()
                mSendCodePresenter.sendCode(map)
                LogManager.logClick(this, view, "resendCode")
            }
        }
        // The timer is given both the resend button and the countdown label. It is started at
        // once, and withSendCodeData restarts the same instance.
        mTime = TimerDown(viewBinding?.tvResend, viewBinding?.tvCountDownValue)
        mTime.startTime()
    }

    override fun withSendCodeData(data: BaseBean) {
        // Only code 200 restarts the countdown. Any other code just shows the server message, so
        // resend stays in its current state.
        if (data.code == 200) {
            mTime.startTime()
        } else {
            ToastUtils.show(data.msg)
        }
    }

    override fun withRegisterData(data: LoginDataBean) {
        if (data.code == 200) {
            // The login data is saved before the success screen opens, so the user is treated as
            // signed in from then on.
            data.data?.save()
            // toLogin is false, so the success screen's button only closes it. A message of 0
            // leaves the layout's own message text unchanged.
            RegisterSucceedActivity.start(this, false, R.string.register_tip17, 0)
            // Set before onBackPressedSafety, so any path through onBackPressed reports RESULT_OK.
            isLogin = true
            CommentPermissionEngine.getHasRecharge()
            CommentPermissionEngine.getHasFirstCharge()
            onBackPressedSafety()
        } else ToastUtils.show(data.msg)
    }

    /**
     * Creates both presenters and attaches this activity as their view, which the text watcher and
     * resend listener depend on.
     */
    override fun initPresenter() {
        mSendCodePresenter = SendCodePresenter()
        mSendCodePresenter.attachView(this)
        mRegisterPresenter = RegisterPresenter()
        mRegisterPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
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

    override fun onBackPressed() {
        // The caller gets RESULT_OK only after a successful registration, and RESULT_CANCELED for
        // a plain back press.
        setResult(if (isLogin) RESULT_OK else RESULT_CANCELED)
        super.onBackPressed()
    }
}
