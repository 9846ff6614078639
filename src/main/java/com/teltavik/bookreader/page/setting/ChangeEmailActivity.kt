/*
 * Lets the user type a new email address and ask the server to send a verification code to it,
 * then hands that address to ChangeEmailCodeActivity. start() puts the isLinkedEmail flag in the
 * intent, and initViews reads it back. initViews also wires a text watcher that turns the send
 * button on or off, plus a click handler that checks the address again and calls
 * mChangeUserPresenter.sendEmailCode. The presenter reports back through the CustomView callbacks,
 * and withData opens the next screen on success. The click handler uses the lateinit presenter,
 * which initPresenter assigns, so initPresenter must run before any tap.
 */
package com.teltavik.bookreader.page.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.databinding.ActivityInputEmailCommonBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.net.data.presenter.ChangeUserPresenter
import com.teltavik.bookreader.net.data.view.CustomView
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.RegExUtils

class ChangeEmailActivity : BaseVBActivity<ActivityInputEmailCommonBinding>(), CustomView<BaseBean> {

    lateinit var mChangeUserPresenter: ChangeUserPresenter
    /**
     * Holds the address last sent to sendEmailCode; withData forwards this value, not whatever is
     * in the field when the response arrives.
     */
    var emailText = ""

    /**
     * Not used on this screen except to pass it on unchanged to ChangeEmailCodeActivity; it is
     * false unless the caller sets it.
     */
    private var isLinkedEmail = false


    companion object {

        private const val KEY_IS_LINKED_EMAIL = "key_is_linked_email"

        fun start(context: Context, isLinkedEmail: Boolean = false) {
            val intent = Intent(context, ChangeEmailActivity::class.java)
            intent.putExtra(KEY_IS_LINKED_EMAIL, isLinkedEmail)
            ActivityUtils.startActivitySafety(context, intent)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The current value is used as the default, so a missing extra or a null intent leaves the
        // flag false.
        isLinkedEmail = intent?.getBooleanExtra(KEY_IS_LINKED_EMAIL, isLinkedEmail) ?: isLinkedEmail


        ImmersionBar.with(this)
                .statusBarColor(R.color.login_bg)
                .navigationBarColor(R.color.login_bg)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true)
                .init()

        // UI
        viewBinding?.tvEmailText?.appFontMedium()
        viewBinding?.etEmail?.appFont()
        viewBinding?.tvGetCode?.appFontMedium()

        viewBinding?.tvTitle?.setTitle(R.string.update_email)
        viewBinding?.tvEmailText?.setText(R.string.change_email_tip1)
        viewBinding?.etEmail?.setHint(R.string.change_email_tip2)

        // data
        val userEmail = LoginUtils.getUser()?.email
        viewBinding?.etEmail?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val email = s?.trim()?.toString()
                // The button is enabled only for a syntactically valid address that differs from
                // the account's email. For example, retyping the current address disables it.
                // userEmail is read once when the screen is set up, not on each keystroke.
                viewBinding?.tvGetCode?.isEnabled = RegExUtils.isEmailValid(email) && email != userEmail
            }
        })

        // listener
        viewBinding?.tvGetCode?.setOnClickListener { view ->
            if (view.isSingleTap()) {
                val email = viewBinding?.etEmail?.text?.trim().toString()
                // The login email is read again at click time, so this check uses the account's
                // current value rather than the one the text watcher captured.
                val loginEmail = LoginUtils.getUser()?.email
                LogManager.logClick(this, view, "sendCode, email = $email, loginEmail = $loginEmail")
                // The same-address check runs before format validation, so the same-address toast
                // takes priority when both checks would fail.
                if (loginEmail == email) {
                    ToastUtils.show(R.string.user_info_tip6)
                    return@setOnClickListener
                }
                if (!RegExUtils.isEmailValid(email)) {
                    ToastUtils.show(R.string.user_info_tip7)
                    return@setOnClickListener
                }
                // Stored before the request so that withData can forward exactly the address the
                // code was sent to.
                emailText = email
                val map = HashMap<String, String>()
                map["email"] = emailText
                mChangeUserPresenter.sendEmailCode(map)
            }
        }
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
        // A 200 code opens the code-entry screen and closes this one. The server message is shown
        // as a toast whether the request succeeded or failed.
        if (data.code == 200) {
            ChangeEmailCodeActivity.start(this, emailText, isLinkedEmail)
            finish()
        }
        ToastUtils.show(data.msg)
    }
}
