/*
 * Lets a signed-in user change their password, or set one when the launch flag marks an email as
 * linked. The start function puts the email and that flag into the Intent, and initViews reads
 * them back, hides the old-password row in linked mode and wires up the fields. Text watchers on
 * the three password fields re-run enableBtn, so the confirm button follows the input. A tap on
 * confirm validates the new password, checks the two new entries match and hands ShaUtils.sha1
 * results to ChangeUserPresenter, which reports back through withData, showLoading, hideLoading
 * and showErr.
 */
package com.teltavik.bookreader.page.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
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
import com.teltavik.bookreader.net.data.presenter.ChangeUserPresenter
import com.teltavik.bookreader.net.data.view.CustomView
import com.teltavik.bookreader.page.register.RegisterSucceedActivity
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.RegExUtils
import com.teltavik.bookreader.util.ShaUtils

/**
 * Serves both as the screen and as the CustomView that the presenter calls back with a BaseBean
 * result.
 */
class ChangePwdActivity : BaseVBActivity<ActivityChangePwdBinding>(), CustomView<BaseBean> {

    /**
     * Each flag records whether its field currently shows plain text; all start false, so the
     * first tap on an eye icon reveals that field.
     */
    private var isOldPasdShow = false
    private var isPasdShow = false
    private var isConfirmPasdShow = false

    /**
     * Set only in initPresenter; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mChangeUserPresenter: ChangeUserPresenter
    /**
     * When true, no old password is asked for or sent, and success just closes the screen instead
     * of logging out.
     */
    var isLinkedEmail = false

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

        viewBinding?.tvTip?.visibility = View.GONE

        // A missing extra or a null intent keeps the current value, false.
        isLinkedEmail = intent?.getBooleanExtra(KEY_IS_LINKED_EMAIL, isLinkedEmail) ?: isLinkedEmail
        var email = intent?.getStringExtra(KEY_EMAIL)
        // An empty or absent email extra falls back to the stored user's email, which may be null
        // and then leaves the field empty.
        if (email.isNullOrEmpty()) {
            val user = LoginUtils.getUser()
            email = user?.email
        }
        viewBinding?.etEmail?.setText(email)
        // Linked mode hides the old-password row and swaps the explanatory text and title.
        if (isLinkedEmail) {
            viewBinding?.flPasswordOld?.visibility = View.GONE
            viewBinding?.tvEmailText?.setText(R.string.tip_set_pwd_when_link_email)
            viewBinding?.tvTitle?.setTitle(R.string.title_set_pwd_when_link_email)
        }

        // Only afterTextChanged does anything; every edit in any of the three fields recomputes
        // the button state.
        viewBinding?.etPasswordOld?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                enableBtn()
            }
        })
        viewBinding?.etPasswordNew?.addTextChangedListener(object : TextWatcher {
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

        // Flips between plain and masked text and swaps the icon; because changing the
        // transformation method can move the cursor, the selection is put back at the end before
        // the new state is logged.
        viewBinding?.ivPasswordShowNew?.setOnClickListener {
            if (!isPasdShow) {
                viewBinding?.etPasswordNew?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                isPasdShow = true
                viewBinding?.ivPasswordShowNew?.setImageResource(R.mipmap.login_pasd_show_bg)
            } else {
                viewBinding?.etPasswordNew?.transformationMethod = PasswordTransformationMethod.getInstance()
                isPasdShow = false
                viewBinding?.ivPasswordShowNew?.setImageResource(R.mipmap.login_pasd_noshow_bg)
            }
            viewBinding?.etPasswordNew?.setSelection(viewBinding?.etPasswordNew?.text?.length ?: 0)
            LogManager.logClick(this, it, "pwdVisibleNow = $isPasdShow")
        }
        // Same toggle for the confirm field, with its own flag and icon.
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
        // Same toggle for the old-password field.
        viewBinding?.ivPasswordShowOld?.setOnClickListener {
            if (!isOldPasdShow) {
                viewBinding?.etPasswordOld?.transformationMethod = HideReturnsTransformationMethod.getInstance()
                isOldPasdShow = true
                viewBinding?.ivPasswordShowOld?.setImageResource(R.mipmap.login_pasd_show_bg)
            } else {
                viewBinding?.etPasswordOld?.transformationMethod = PasswordTransformationMethod.getInstance()
                isOldPasdShow = false
                viewBinding?.ivPasswordShowOld?.setImageResource(R.mipmap.login_pasd_noshow_bg)
            }
            viewBinding?.etPasswordOld?.setSelection(viewBinding?.etPasswordOld?.text?.length ?: 0)
            LogManager.logClick(this, it, "pwdOldVisibleNow = $isOldPasdShow")
        }
        viewBinding?.tvConfirm?.setOnClickListener {
            // Ignore repeated taps
            if (it.isSingleTap()) {
                LogManager.logClick(this, it, "confirm")
                // Checks run in order, format of the new password first and then equality with the
                // confirm field, so a request goes out only when both pass; for example, new abc12
                // with confirm abc13 shows register_tip13.
                if (!RegExUtils.isPwdValid(viewBinding?.etPasswordNew)) {
                    ToastUtils.show(R.string.register_tip12)
                } else if (viewBinding?.etPasswordNew?.text.toString() != viewBinding?.etPasswordConfirm?.text.toString()) {
                    ToastUtils.show(R.string.register_tip13)
                } else {
                    val map = HashMap<String, String>()
                    map["newPassword"] = ShaUtils.sha1(viewBinding?.etPasswordNew?.text.toString())
                    // In linked mode the old password is sent as an empty string instead of being
                    // passed through sha1.
                    map["oldPassword"] = if (isLinkedEmail) "" else ShaUtils.sha1(viewBinding?.etPasswordOld?.text.toString())
                    mChangeUserPresenter.changePwd(map)
                }
            }
        }
    }

    // Confirm is enabled only when each new password is 1 to 16 characters long
    private fun enableBtn() {
        // Besides the length rule, the old password must pass isPwdValid; in linked mode it counts
        // as valid.
        val passwordOldStatus = if (!isLinkedEmail) RegExUtils.isPwdValid(viewBinding?.etPasswordOld) else true
        // Lengths are measured after trimming, so spaces alone count as 0 and keep the button off,
        // and a 17-character entry also disables it, while the click handler compares the
        // untrimmed text.
        val passwordNew = viewBinding?.etPasswordNew?.text?.toString()?.trim().toString()
        val passwordNewConfirm = viewBinding?.etPasswordConfirm?.text?.toString()?.trim().toString()
        val passwordNewStatus = passwordNew.length in 1..16
        val passwordNewConfirmStatus = passwordNewConfirm.length in 1..16
        viewBinding?.tvConfirm?.isEnabled = passwordOldStatus && passwordNewStatus && passwordNewConfirmStatus
    }

    /**
     * Code 200 means success and any other code shows the returned msg; on success, linked mode
     * only toasts, while a normal change opens RegisterSucceedActivity with the change-password
     * texts and calls LoginUtils.logout, and both paths finish this screen.
     */
    override fun withData(data: BaseBean) {
        if (data.code == 200) {
            if (isLinkedEmail) {
                ToastUtils.show(R.string.txt_success)
            } else {
                RegisterSucceedActivity.start(this, true, R.string.setting_change_pwd, R.string.tip_change_pwd)
                LoginUtils.logout()
            }
            finish()
        } else {
            ToastUtils.show(data.msg)
        }
    }

    /**
     * Creates the presenter and attaches this activity as the view that receives its callbacks.
     */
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

    /**
     * Request errors only show a toast; the form keeps its input so the user can retry.
     */
    override fun showErr(err: String?) {
        ToastUtils.show(err)
    }

    companion object {

        /**
         * Extra keys shared by start and initViews; both sides must use the same key or the value
         * is lost.
         */
        private const val KEY_EMAIL = "key_email"
        private const val KEY_IS_LINKED_EMAIL = "key_is_linked_email"
        /**
         * isLinkedEmail defaults to false, the normal change-password flow; the launch goes
         * through ActivityUtils.startActivitySafety.
         */
        fun start(context: Context, email: String?, isLinkedEmail: Boolean = false) {
            Intent(context, ChangePwdActivity::class.java).let {
                it.putExtra(KEY_EMAIL, email)
                it.putExtra(KEY_IS_LINKED_EMAIL, isLinkedEmail)
                ActivityUtils.startActivitySafety(context, it)
            }
        }
    }

}
