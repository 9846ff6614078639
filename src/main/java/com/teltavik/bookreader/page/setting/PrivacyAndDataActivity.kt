/*
 * Builds a settings screen whose rows open ProtocolUtils pages, the privacy options form, the data
 * personalization screen and account deletion. initViews styles the system bars and fonts, decides
 * whether the llPs row appears, and wires each row's click behind an isSingleTap check. The delete
 * row only starts a request on deleteAccountJudgeVM, while initPresenter subscribes to that view
 * model's state and chooses the next screen from the returned boolean, so the delete flow needs
 * both methods.
 */
package com.teltavik.bookreader.page.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.res.BooleanResponse
import com.teltavik.bookreader.databinding.ActivitySettingPadBinding
import com.teltavik.bookreader.dialog.DeleteMyAccountAuthorDialog
import com.teltavik.bookreader.engine.GoogleUMPManager
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.DeleteMyAccountActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.ProtocolUtils
import com.teltavik.bookreader.vm.DeleteAccountJudgeVM

//隐私和数据
class PrivacyAndDataActivity : BaseVBActivity<ActivitySettingPadBinding>(), MavericksView {
    /**
     * Obtained through Mavericks' viewModel delegate; its state is observed in initPresenter and
     * its get() is triggered by the delete row.
     */
    val deleteAccountJudgeVM: DeleteAccountJudgeVM by viewModel()

    override fun initViews(savedInstanceState: Bundle?) {
        // Dark status bar icons are used only when the reader is not in night mode.
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.main_tab_bg)
            navigationBarColor(R.color.d_f7f7f7_n_black)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode())
            autoDarkModeEnable(true)
            init()
        }
        (viewBinding?.tvTitle)?.let {
            // Pushes the title down by exactly the status bar height, so it starts below the
            // status bar area.
            it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = ImmersionBar.getStatusBarHeight(this@PrivacyAndDataActivity)
            }
        }

        viewBinding?.tvTsTitle.appFont()
        viewBinding?.tvPpTitle.appFont()
        viewBinding?.tvDpTitle.appFont()
        viewBinding?.tvDeleteAccount.appFont()
        viewBinding?.tvPsTitle.appFont()

        // The llPs row is shown only when GoogleUMPManager reports that privacy options are
        // required; otherwise it is removed from layout with GONE.
        viewBinding?.llPs?.visibility =
            if (GoogleUMPManager.getInstance().isPrivacyOptionsRequired()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The divider follows the row's visibility; a null binding yields false, hiding the line.
        viewBinding?.vLinePs?.isVisible = viewBinding?.llPs?.isVisible == true

        // isSingleTap drops rapid repeat taps; the click log uses the row title's current text as
        // its label.
        viewBinding?.llTs?.setOnClickListener {
            if (it.isSingleTap()) {
                ProtocolUtils.openTS(this)
                LogManager.logClick(this, it, viewBinding?.tvTsTitle?.text?.toString())
            }
        }

        viewBinding?.llPp?.setOnClickListener {
            if (it.isSingleTap()) {
                ProtocolUtils.openPP(this)
                LogManager.logClick(this, it, viewBinding?.tvPpTitle?.text?.toString())
            }
        }

        viewBinding?.llPs?.setOnClickListener {
            if (it.isSingleTap()) {
                GoogleUMPManager.getInstance().showPrivacyOptionsForm(this)
            }
        }

        viewBinding?.llDp?.setOnClickListener {
            if (it.isSingleTap()) {
                startActivity(Intent(this, DataPersonalizationActivity::class.java))
                LogManager.logClick(this, it, viewBinding?.tvDpTitle?.text?.toString())
            }
        }

        // Logged-out users get a toast and no request; for logged-in users the answer arrives
        // asynchronously through the subscription in initPresenter.
        viewBinding?.llDeleteAccount?.setOnClickListener {
            if (it.isSingleTap()) {
                if (!LoginUtils.isLogin()) {
                    ToastUtils.show(R.string.tip_login_first)
                    return@setOnClickListener
                }

                deleteAccountJudgeVM.get()
                LogManager.logClick(this, it, viewBinding?.tvDeleteAccount?.text?.toString())
            }
        }

    }

    override fun initPresenter() {
        // uniqueOnly reacts only to distinct state values. true opens the deletion screen, false
        // shows the author dialog, and a missing response or data shows a load error toast.
        deleteAccountJudgeVM.onEach(SingleState<BooleanResponse>::state, uniqueOnly()) {
            handleLoadingState(it) {
                val data = it?.data
                when (data) {
                    true -> {
                        DeleteMyAccountActivity.open(this)
                    }
                    false -> {
                        DeleteMyAccountAuthorDialog.show(this)
                    }
                    else -> {
                        ToastUtils.show(R.string.tip_load_error_first)
                    }
                }
            }
        }
    }

    /**
     * Left empty because this screen renders through the onEach subscription rather than through
     * invalidate.
     */
    override fun invalidate() {
    }
}
