/*
 * First forgot-password step: the user enters an email and asks for a reset code to be sent. A
 * text watcher enables the send button only while the trimmed input passes the email check. The
 * click disables the button and passes the address to ForgotSendCodePresenter. The presenter then
 * calls back withForgotSendCodeData or showErr. On success the screen moves to the code-entry
 * screen, and on failure it re-enables the button from the current input.
 */
package com.teltavik.bookreader.page.pasd

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.databinding.ActivityInputEmailCommonBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.net.data.presenter.ForgotSendCodePresenter
import com.teltavik.bookreader.net.data.view.ForgotSendCodeView
import com.teltavik.bookreader.util.RegExUtils

/**
 * 忘记密码 输入邮箱
 */
class ForgotPassWordEmailActivity : BaseVBActivity<ActivityInputEmailCommonBinding>(),
    ForgotSendCodeView {

    /**
     * This is set in initPresenter. The click handler depends on it, so initPresenter must run
     * before any send.
     */
    lateinit var mForgotSendCodePresenter: ForgotSendCodePresenter

    override fun initPresenter() {
        mForgotSendCodePresenter = ForgotSendCodePresenter()
        mForgotSendCodePresenter.attachView(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()

        viewBinding?.tvEmailText.appFontMedium()
        viewBinding?.etEmail.appFont()
        viewBinding?.tvGetCode.appFontMedium()
        viewBinding?.etEmail?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewBinding?.tvGetCode?.isEnabled = RegExUtils.isEmailValid(s?.trim())
            }
        })
        viewBinding?.tvGetCode?.setOnClickListener {
            // The isEnabled check keeps a disabled button from sending, even if the click still
            // reaches the listener.
            if (it.isSingleTap() && it.isEnabled) {
                LogManager.logClick(this, it, "sendCode, email = ${viewBinding?.etEmail?.text}")

                // The email is checked again directly on the field, so an invalid address shows a
                // toast and sends nothing.
                val isEmailValid = RegExUtils.isEmailValid(viewBinding?.etEmail)
                if (!isEmailValid) {
                    ToastUtils.show(R.string.register_tip11)
                    return@setOnClickListener
                }
                // The button stays disabled while the request is in flight, so repeat taps can't
                // queue more sends. Both callbacks below turn it back on after a failure.
                it.isEnabled = false

                val map = HashMap<String, String>()
                map["email"] = viewBinding?.etEmail?.text?.trim().toString()
                mForgotSendCodePresenter.sendCode(map)
            }
        }
    }

    override fun withForgotSendCodeData(data: BaseBean) {
        // Only code 200 counts as success. Any other code goes down the failure path and shows the
        // server's msg.
        if (data.code == 200) {
            val intent = Intent(this, ForgotPassWordSendCodeActivity::class.java)
            // The next screen gets the same trimmed address under the "email" key. This screen
            // then finishes, so Back skips it.
            intent.putExtra("email", viewBinding?.etEmail?.text?.trim().toString())
            startActivity(intent)
            finish()
        } else {
            // The button is re-enabled only if the current input is still a valid email. It is not
            // simply forced back to true.
            viewBinding?.tvGetCode?.isEnabled = RegExUtils.isEmailValid(viewBinding?.etEmail?.text?.trim())
            ToastUtils.show(data.msg)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * These presenter hooks map onto the base activity's loading dialog.
     */
    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * On a request error the button is restored from the input, as after a non-200 reply, and the
     * error text is shown as a toast.
     */
    override fun showErr(err: String?) {
        viewBinding?.tvGetCode?.isEnabled = RegExUtils.isEmailValid(viewBinding?.etEmail?.text?.trim())
        ToastUtils.show(err)
    }
}
