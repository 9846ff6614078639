/*
 * Runs the account sign-up screen: edits in the three text fields drive enableBtn, which gates the
 * register button, and a tap on that button checks the input again before asking SendCodePresenter
 * to send a code to the email. The presenter answers through the SendCodeView callbacks
 * withSendCodeData, showErr and the loading hooks. On success, RegisterSendCodeActivity opens with
 * the email and password. When that screen returns RESULT_OK, isLogin is set and this screen
 * closes, and onBackPressed turns isLogin into RESULT_OK or RESULT_CANCELED for its own caller.
 * mSendCodePresenter is lateinit, so initPresenter must set it before the first register tap
 * reaches sendCode.
 */
package com.teltavik.bookreader.page.register

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.databinding.ActivityRegisterBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.ktx.onBackPressedSafety
import com.teltavik.bookreader.net.data.presenter.SendCodePresenter
import com.teltavik.bookreader.net.data.view.SendCodeView
import com.teltavik.bookreader.util.ProtocolUtils
import com.teltavik.bookreader.util.RegExUtils
import java.util.HashMap

class RegisterActivity : BaseVBActivity<ActivityRegisterBinding>(), SendCodeView {
    companion object {
        /**
         * Request code that links the result of RegisterSendCodeActivity back to onActivityResult.
         */
        private const val RC_SEND_CODE = 20308
    }

    /**
     * The click handlers treat false as masked and swap the icon to the noshow image when they
     * mask.
     */
    private var isPasdShow = false
    private var isConfirmPasdShow = false
    /**
     * Set only when the code screen reports RESULT_OK, and read by onBackPressed to choose this
     * activity's result.
     */
    private var isLogin = false

    override fun initViews(savedInstanceState: Bundle?) {
        EventEngine.log(EventName.show(EventPoint.signup_page_account_signup))

        ImmersionBar.with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()

        viewBinding?.tvTip.appFontBold()
        viewBinding?.etEmail.appFont()
        viewBinding?.tvPassword.appFont()
        viewBinding?.etPasswordConfirm.appFont()
        viewBinding?.tvRegister.appFontMedium()
        viewBinding?.tvNoAccount.appFontMedium()
        viewBinding?.tvGoLogin.appFontBold()
        viewBinding?.tvPp.appFont()

        val tsText = getString(R.string.pp_signing_up_ts)
        val ppText = getString(R.string.pp_signing_up_pp)

        // Makes the two substrings of the sign-up notice tappable. The callback receives the
        // tapped text, so the when compares it against the same strings that were passed in the
        // list.
        ProtocolUtils.set(
            viewBinding?.tvPp,
            getColor(R.color.color_ADADAD),
            getString(R.string.pp_signing_up),
            listOf(tsText, ppText)
        ) {
            when (it) {
                tsText -> {
                    ProtocolUtils.openTS(this)
                }

                ppText -> {
                    ProtocolUtils.openPP(this)
                }
            }
        }

        viewBinding?.ivBack?.let { ivBack->
            ivBack.setOnClickListener {
                if (it.isSingleTap()) {
                    onBackPressedSafety()
                    LogManager.logClick(this, ivBack, "back")
                }
            }
        }
        // Each of the three watchers reruns enableBtn after every edit, so the button state always
        // reflects all three fields at once.
        viewBinding?.etEmail?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }
        })
        viewBinding?.tvPassword?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }
        })
        viewBinding?.etPasswordConfirm?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }
        })
        // Switches the password field between plain and masked text and keeps isPasdShow and the
        // icon in step with it.
        viewBinding?.ivPasswordShow?.setOnClickListener {
            if (!isPasdShow) {
                viewBinding?.tvPassword?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                isPasdShow = true
                viewBinding?.ivPasswordShow?.setImageResource(R.mipmap.login_pasd_show_bg)
            } else {
                viewBinding?.tvPassword?.transformationMethod = PasswordTransformationMethod.getInstance()
                isPasdShow = false
                viewBinding?.ivPasswordShow?.setImageResource(R.mipmap.login_pasd_noshow_bg)
            }
            // Swapping the transformation method moves the cursor, so the selection is put back at
            // the end of the text. If the text is null, it goes to 0.
            viewBinding?.tvPassword?.setSelection(viewBinding?.tvPassword?.text?.length ?: 0)
            LogManager.logClick(this, it, "pwdVisibleNow = $isPasdShow")
        }
        // Same toggle as above, for the confirmation field with its own flag.
        viewBinding?.ivPasswordShowConfirm?.setOnClickListener {
            if (!isConfirmPasdShow) {
                viewBinding?.etPasswordConfirm?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                isConfirmPasdShow = true
                viewBinding?.ivPasswordShowConfirm?.setImageResource(R.mipmap.login_pasd_show_bg)
            } else {
                viewBinding?.etPasswordConfirm?.transformationMethod = PasswordTransformationMethod.getInstance()
                isConfirmPasdShow = false
                viewBinding?.ivPasswordShowConfirm?.setImageResource(R.mipmap.login_pasd_noshow_bg)
            }
            viewBinding?.etPasswordConfirm?.setSelection(viewBinding?.etPasswordConfirm?.text?.length ?: 0)
            LogManager.logClick(this, it, "pwdConfirmVisibleNow = $isConfirmPasdShow")
        }
        viewBinding?.tvGoLogin?.let { tvGoLogin->
            tvGoLogin.setOnClickListener {
                if (it.isSingleTap()) {
                    onBackPressedSafety()
                    LogManager.logClick(this, tvGoLogin, "toSignIn")
                }
            }
        }
        viewBinding?.tvRegister?.let { tvRegister->
            tvRegister.setOnClickListener {
                if (it.isSingleTap()) {
                    val email = viewBinding?.etEmail?.text
                    LogManager.logClick(this, tvRegister, "register, email =$email")
                    EventEngine.log(EventName.click(EventPoint.signup_button_account_signup))
                    // The checks run in a fixed order: email, then a match of the trimmed
                    // passwords, then the password rule. Only the first failure is toasted.
                    if (tvRegister.isEnabled) {
                        if (!RegExUtils.isEmailValid(viewBinding?.etEmail)) {
                            ToastUtils.show(R.string.register_tip11)
                        } else if (viewBinding?.tvPassword?.text?.trim().toString() != viewBinding?.etPasswordConfirm?.text?.trim().toString()
                        ) {
                            ToastUtils.show(R.string.register_tip13)
                        } else if (!RegExUtils.isPwdValid(viewBinding?.tvPassword)) {
                            ToastUtils.show(R.string.register_tip12)
                        } else {
                            // Disabling the button blocks a second send while the request is
                            // pending. Both withSendCodeData and showErr re-enable it through
                            // enableBtn.
                            tvRegister.isEnabled = false
                            // Only the trimmed email goes to the server at this step. The password
                            // stays on the device and is handed to the next screen.
                            val params: MutableMap<String, String> = HashMap()
                            params.put(
                                "email",
                                viewBinding?.etEmail?.text?.trim().toString()
                            )
                            mSendCodePresenter.sendCode(params)
                        }
                    }
                }
            }
        }
    }

    // Register is enabled only for a valid email and matching passwords of 1 to 16 characters
    private fun enableBtn() {
        // Both passwords are trimmed before they are compared, so "abc " and "abc" count as equal.
        // The 1..16 range applies to the trimmed length.
        val pwd = viewBinding?.tvPassword?.text?.trim().toString()
        val pwdConfrim = viewBinding?.etPasswordConfirm?.text?.trim().toString()
        val email = RegExUtils.isEmailValid(viewBinding?.etEmail)
        // Example: a valid email with "secret1" in both fields gives a length of 7 and a match, so
        // the button is enabled. Two empty fields match, but their length of 0 keeps it disabled.
        viewBinding?.tvRegister?.isEnabled = email && pwd.length in 1..16 && pwd == pwdConfrim
    }

    override fun withSendCodeData(data: BaseBean) {
        // Only code 200 counts as success. Any other code shows the server's msg instead.
        if (data.code == 200) {
            EventEngine.log(EventName.show(EventPoint.success_account_signup))
            val intent = Intent(this, RegisterSendCodeActivity::class.java)
            intent.putExtra("email", viewBinding?.etEmail?.text.toString())
            // The password is taken from the confirmation field. This branch is reached only after
            // the trimmed values of both fields matched.
            intent.putExtra("password", viewBinding?.etPasswordConfirm?.text?.trim().toString())
            startActivityForResult(intent, RC_SEND_CODE)
        } else {
            ToastUtils.show(data.msg)
        }
        // Runs on both branches, so the button disabled by the tap becomes usable again if the
        // input is still valid.
        enableBtn()
    }

    override fun initPresenter() {
        // The presenter is created here and given this activity as its view, so its callbacks
        // reach withSendCodeData, showErr and the loading methods below.
        mSendCodePresenter = SendCodePresenter()
        mSendCodePresenter.attachView(this)
    }

    lateinit var mSendCodePresenter: SendCodePresenter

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
     * After a failed request, the register button becomes usable again before the error is shown.
     */
    override fun showErr(err: String?) {
        enableBtn()
        ToastUtils.show(err)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, including leaving the code screen without success, keeps this screen
        // open for another try.
        if (requestCode == RC_SEND_CODE && resultCode == RESULT_OK) {
            isLogin = true
            onBackPressedSafety()
        }
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK only after a verified sign-up.
        setResult(if (isLogin) RESULT_OK else RESULT_CANCELED)
        super.onBackPressed()
    }
}
