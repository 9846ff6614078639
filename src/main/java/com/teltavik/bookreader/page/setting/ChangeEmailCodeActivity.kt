/*
 * Lets the user enter the six-character code sent to the new address, and starts a resend
 * countdown as soon as the screen opens. Two requests share one presenter and the single withData
 * callback: verificationCode fires automatically once six characters are typed, and sendEmailCode
 * fires when the user taps resend. The isVerifying flag records which of the two was sent last, so
 * withData knows how to read the response. After a successful verification, the screen goes to
 * ChangePwdActivity when the linked-email flag is set. Otherwise it shows the success screen,
 * calls LoginUtils.logout, and finishes.
 */
package com.teltavik.bookreader.page.setting

import android.content.Context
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
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.net.data.presenter.ChangeUserPresenter
import com.teltavik.bookreader.net.data.view.CustomView
import com.teltavik.bookreader.page.register.RegisterSucceedActivity
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.TimerDown

class ChangeEmailCodeActivity : BaseVBActivity<ActivitySendCodeCommonBinding>(), CustomView<BaseBean> {

    lateinit var mChangeUserPresenter: ChangeUserPresenter
    private lateinit var mTime: TimerDown
    var email = ""

    /**
     * Decides where a successful verification leads; it is false when the starter passes no value.
     */
    private var isLinkedEmail = false

    /**
     * Set to true just before a verification request and to false just before a resend, so
     * withData treats the response as belonging to the most recently sent request type.
     */
    private var isVerifying = false


    companion object {

        private const val KEY_EMAIL = "key_email"
        private const val KEY_IS_LINKED_EMAIL = "key_is_linked_email"

        fun start(context: Context, email: String, isLinkedEmail: Boolean = false) {
            val intent = Intent(context, ChangeEmailCodeActivity::class.java)
            intent.putExtra(KEY_EMAIL, email)
            intent.putExtra(KEY_IS_LINKED_EMAIL, isLinkedEmail)
            ActivityUtils.startActivitySafety(context, intent)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
                .statusBarColor(R.color.login_bg)
                .navigationBarColor(R.color.login_bg)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .init()

        // UI
        viewBinding?.tvEmailTipTitle?.appFontMedium()
        viewBinding?.tvEmailTip?.appFont()
        viewBinding?.tvEmail?.appFont()
        viewBinding?.tvEmailTipTime?.appFont()
        viewBinding?.tvResend?.appFont()
        viewBinding?.tvCountDownValue?.appFont()
        viewBinding?.tvTip?.appFont()

        viewBinding?.tvTitle?.setTitle(R.string.update_email)


        // data
        email = intent?.getStringExtra(KEY_EMAIL) ?: ""
        isLinkedEmail = intent?.getBooleanExtra(KEY_IS_LINKED_EMAIL, isLinkedEmail) ?: isLinkedEmail
        viewBinding?.tvEmail?.setText(email)

        // listener
        viewBinding?.mvvCode?.setTextWatcher {
            // Only a length of exactly 6 triggers a request; any other length does nothing. Typing
            // a different sixth character after editing sends another verification request.
            if (it.length == 6) {
                val map = HashMap<String, String>()
                // Reads the address from the view, which was filled from the same extra as email
                // just above.
                map["email"] = viewBinding?.tvEmail?.text.toString()
                map["verificationCode"] = it
                isVerifying = true
                mChangeUserPresenter.verificationCode(map)
            }
        }
        viewBinding?.tvResend?.setOnClickListener { view ->
            if (view.isSingleTap()) {
                val map = HashMap<String, String>()
                map["email"] = email
                // Cleared so that the resend response is handled as a send result and never
                // triggers navigation.
                isVerifying = false
                mChangeUserPresenter.sendEmailCode(map)
                LogManager.logClick(this, view, "resend, email = $email")
            }
        }

        //countdown
        mTime = TimerDown(viewBinding?.tvResend, viewBinding?.tvCountDownValue)
        // The countdown starts on launch because the previous screen opens this one only after a
        // code has been sent.
        mTime.startTime()
    }

    override fun initPresenter() {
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

    override fun withData(data: BaseBean) {
        // For a resend response, success is silent and only a non-200 result shows the server
        // message.
        if (!isVerifying) {
            if (data.code != 200) {
                ToastUtils.show(data.msg)
            }
            return
        }
        if (data.code == 200) {
            // Both branches finish this screen. Only the branch where the flag is false calls
            // logout, and it does so after launching the success screen.
            if (isLinkedEmail) {
                ChangePwdActivity.start(this, email, isLinkedEmail)
            } else {
                RegisterSucceedActivity.start(this, true, R.string.update_email, R.string.change_email_success_tip)
                LoginUtils.logout()
            }
            finish()
        } else {
            ToastUtils.show(data.msg)
        }
    }
}
