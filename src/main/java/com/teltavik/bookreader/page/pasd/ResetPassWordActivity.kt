/*
 * Lets a user set a new password for the email and verification code passed in the launching
 * Intent. Each edit to the new or confirm field runs enableBtn, which enables the confirm button
 * only when the trimmed new password is 1 to 16 characters and equals the confirmation. A confirm
 * tap re-checks the match and the RegExUtils rule, disables the button, and sends email, hashed
 * password and code through ResetPasdPresenter. The result comes back through withResetPasdData or
 * showErr. Success opens RegisterSucceedActivity and finishes; failure recomputes the button state
 * and shows a toast.
 */
package com.teltavik.bookreader.page.pasd

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.databinding.ActivityChangePwdBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.net.data.presenter.ResetPasdPresenter
import com.teltavik.bookreader.net.data.view.ResetPasdView
import com.teltavik.bookreader.page.register.RegisterSucceedActivity
import com.teltavik.bookreader.util.RegExUtils
import com.teltavik.bookreader.util.ShaUtils

class ResetPassWordActivity : BaseVBActivity<ActivityChangePwdBinding>(), ResetPasdView{

    /**
     * Starts false, meaning masked; the eye icon's click handler flips it and picks the matching
     * icon.
     */
    private var isPasdShow = false
    private var isConfirmPasdShow = false
    /**
     * lateinit and assigned only in initPresenter, so a confirm tap before that call would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mResetPasdPresenter: ResetPasdPresenter

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()

        viewBinding?.tvTip.appFontMedium()
        viewBinding?.tvEmailText.appFont()
        viewBinding?.etEmail.appFont()
        viewBinding?.etPasswordOld.appFont()
        viewBinding?.etPasswordNew.appFont()
        viewBinding?.etPasswordConfirm.appFont()
        viewBinding?.tvConfirm.appFontMedium()
        viewBinding?.tvTip?.visibility = View.VISIBLE
        viewBinding?.etPasswordNew?.setHint(R.string.forgot_password_tip9)


        // Either extra may be null; the request map later substitutes an empty string for a
        // missing value.
        val code = intent.getStringExtra("code")
        val email = intent.getStringExtra("email")

        viewBinding?.tvTitle?.setTitle(R.string.forgot_password_tip)

        // The old-password row is hidden because a reset asks only for the new password and its
        // confirmation.
        viewBinding?.flPasswordOld?.visibility = View.GONE
        viewBinding?.etEmail?.setText(email)

        // Recomputing on every edit keeps the button state in step with both fields, whichever one
        // changes.
        viewBinding?.etPasswordNew?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        viewBinding?.etPasswordConfirm?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })


        viewBinding?.ivPasswordShowNew?.setOnClickListener {
            if (!isPasdShow) {//显示
                viewBinding?.etPasswordNew?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                isPasdShow = true
                viewBinding?.ivPasswordShowNew?.setImageResource(R.mipmap.login_pasd_show_bg)
            } else {//隐藏
                viewBinding?.etPasswordNew?.transformationMethod = PasswordTransformationMethod.getInstance()
                isPasdShow = false
                viewBinding?.ivPasswordShowNew?.setImageResource(R.mipmap.login_pasd_noshow_bg)
            }
            // Puts the caret back at the end of the text after the transformation method is
            // swapped, so typing continues to append.
            viewBinding?.etPasswordNew?.setSelection(viewBinding?.etPasswordNew?.text?.length ?: 0)
            LogManager.logClick(this, it, "pwdVisibleNow = $isPasdShow")
        }

        //确认的密码显示和隐藏
        viewBinding?.ivPasswordShowConfirm?.setOnClickListener {
            if (!isConfirmPasdShow) {//显示
                viewBinding?.etPasswordConfirm?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                isConfirmPasdShow = true
                //设置切换的图片
                viewBinding?.ivPasswordShowConfirm?.setImageResource(R.mipmap.login_pasd_show_bg)
            } else {//隐藏
                viewBinding?.etPasswordConfirm?.transformationMethod = PasswordTransformationMethod.getInstance()
                isConfirmPasdShow = false
                viewBinding?.ivPasswordShowConfirm?.setImageResource(R.mipmap.login_pasd_noshow_bg)
            }
            viewBinding?.etPasswordConfirm?.setSelection(viewBinding?.etPasswordConfirm?.text?.length ?: 0)
            LogManager.logClick(this, it, "pwdConfirmVisibleNow = $isConfirmPasdShow")
        }

        // Runs the checks in order: tap debounce, enabled state, match, pattern. Only then is the
        // request sent.
        viewBinding?.tvConfirm?.setOnClickListener {
            // ignore repeated taps
            if (!it.isSingleTap()) {
                return@setOnClickListener
            }
            val textView = it as TextView
            LogManager.logClick(this, it, "signIn pwdLength = ${viewBinding?.etPasswordNew?.text?.trim()?.length}, pwdConfirmLength = ${viewBinding?.etPasswordConfirm?.text?.trim()?.length}")
            // A disabled button means enableBtn rejected the input or a request is still pending,
            // so nothing is sent.
            if (!textView.isEnabled) {
                return@setOnClickListener
            }
            val pwd = viewBinding?.etPasswordNew?.text?.trim().toString()
            val pwdConfirm = viewBinding?.etPasswordConfirm?.text?.trim().toString()
            // Both sides are trimmed, so "abc1 " and "abc1" count as equal here and in enableBtn.
            if (pwd != pwdConfirm) {
                ToastUtils.show(R.string.register_tip13)
                return@setOnClickListener
            }
            // This is a pattern check on top of the 1 to 16 length rule in enableBtn. Input of
            // valid length can still be rejected here.
            if (!RegExUtils.isPwdValid(viewBinding?.etPasswordNew)) {
                ToastUtils.show(R.string.register_tip12)
                return@setOnClickListener
            }


            //第二次确认关闭
            textView.isEnabled = false
            // The password is taken from the confirm field, which the check above proved equal to
            // the new one. It is hashed with ShaUtils.sha1 before sending, and null extras become
            // empty strings.
            val map: Map<String, String> = HashMap()
            (map as MutableMap<String, String>)["email"] = email ?: ""
            (map as MutableMap<String, String>)["password"] = ShaUtils.sha1(viewBinding?.etPasswordConfirm?.text?.trim().toString())
            (map as MutableMap<String, String>)["verificationCode"] = code ?: ""
            //密码重置
            mResetPasdPresenter.resetPasd(map)
        }
    }

    private fun enableBtn() {
        val pwd = viewBinding?.etPasswordNew?.text?.trim().toString()
        val pwdConfirm = viewBinding?.etPasswordConfirm?.text?.trim().toString()
        // The range is counted after trimming. A 17-character entry gives false, and so does an
        // empty field, which keeps the button disabled.
        val pwdEnable = pwd.length in 1..16
        val needEnable: Boolean
        needEnable = pwdEnable && pwd == pwdConfirm
        viewBinding?.tvConfirm?.isEnabled = needEnable
    }


    /**
     * Called by the presenter with the server reply. Code 200 is treated as success; any other
     * code shows data.msg as a long toast.
     */
    override fun withResetPasdData(data: BaseBean) {
        if (data.code == 200) {
            RegisterSucceedActivity.start(this, true, R.string.forgot_password_tip, R.string.tip_change_pwd)
            finish()
        } else {
            // Recomputing through enableBtn, not forcing true, re-enables the button only if the
            // fields still pass, so the user can retry.
            enableBtn()
            ToastUtils.showLong(data.msg)
        }
    }

    override fun initPresenter() {
        mResetPasdPresenter = ResetPasdPresenter()
        mResetPasdPresenter.attachView(this)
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

    /**
     * Called on a failed request. It restores the button the same way as a non-200 reply and shows
     * the error text.
     */
    override fun showErr(err: String?) {
        enableBtn()
        ToastUtils.show(err)
    }
}
