/*
 * Shows a confirmation screen after an account step, with a title and message chosen by the
 * caller. The start helper packs the title and message resources and a go-to-login flag into the
 * intent. initViews reads them back and treats 0 as "keep the layout's default". The single button
 * finishes the screen. When the flag is set, the button's label changes and it first opens
 * LoginActivity. No presenter is used, so the loading and error hooks do nothing.
 */
package com.teltavik.bookreader.page.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityRegisterSucceedBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.util.ActivityUtils

class RegisterSucceedActivity : BaseVBActivity<ActivityRegisterSucceedBinding>() {
    companion object {
        /**
         * A resource argument of 0 means "not given", so initViews leaves that view as the layout
         * defines it.
         */
        fun start(
            context: Context,
            toLogin: Boolean,
            @StringRes titleRes: Int = 0,
            @StringRes msgRes: Int = 0
        ) {
            val intent = Intent(context, RegisterSucceedActivity::class.java)
            // These literal keys equal the private KEY_ constants below, which initViews uses to
            // read the values back.
            intent.putExtra("KEY_TITLE", titleRes)
            intent.putExtra("KEY_MSG", msgRes)
            intent.putExtra("KEY_IS_JUMP_LOGIN", toLogin)
            ActivityUtils.startActivitySafety(context, intent)
        }

        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MSG = "KEY_MSG"
        private const val KEY_IS_JUMP_LOGIN = "KEY_IS_JUMP_LOGIN"
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg).fitsSystemWindows(true).autoDarkModeEnable(true)
            .init()
        viewBinding?.tvMsg.appFont()
        viewBinding?.tvDone.appFontMedium()
        val titleRes = intent.getIntExtra(KEY_TITLE, 0)
        val msgRes = intent.getIntExtra(KEY_MSG, 0)
        val toLogin = intent.getBooleanExtra(KEY_IS_JUMP_LOGIN, false)

        // A zero check guards each setter, because 0 is the default for a missing extra and is not
        // a valid resource ID.
        if (titleRes != 0) viewBinding?.tvTitle?.setTitle(titleRes)
        if (msgRes != 0) viewBinding?.tvMsg?.setText(msgRes)

        if (toLogin) viewBinding?.tvDone?.text = resources.getText(R.string.login_tip7)

        viewBinding?.tvDone?.setOnClickListener { view ->
            if (view.isSingleTap()) {
                // LoginActivity is started before finish, so it opens while this screen closes.
                // Without the flag, the button only closes the screen.
                if (toLogin) jumpLogin()
                finish()
                LogManager.logClick(this, view, "signIn = $toLogin")
            }
        }
    }

    fun jumpLogin() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    /**
     * The base contract needs these hooks, but nothing on this screen loads data or reports
     * errors.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showErr(err: String?) {

    }

    override fun initPresenter() {

    }
}
