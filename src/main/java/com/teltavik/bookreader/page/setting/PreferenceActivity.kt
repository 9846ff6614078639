/*
 * Shows a single teenager-mode toggle. On open it colors the system bars, moves the title below
 * the status bar and shows the mode held by TeenagerDialog, then asks PreferenceVM for the stored
 * value if the user is logged in. A tap sends the flipped value through the view model when logged
 * in, or applies it locally at once otherwise. Each new view-model state writes the resulting
 * value back to both TeenagerDialog and the toggle.
 */
package com.teltavik.bookreader.page.setting

import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.res.PreferenceResponse
import com.teltavik.bookreader.databinding.ActivityPreferenceBinding
import com.teltavik.bookreader.dialog.TeenagerDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.vm.PreferenceVM

class PreferenceActivity : BaseVBActivity<ActivityPreferenceBinding>(), MavericksView {

    private val viewModel: PreferenceVM by viewModel()
    /**
     * Holds the toggle's value from before the latest tap, so a response with no data puts the
     * switch back where it was.
     */
    private var isTeenagerTemp = true

    override fun initPresenter() {
        viewModel.onEach(SingleState<PreferenceResponse>::state, uniqueOnly()) { state ->
            handleLoadingState(state) { response ->
                // Fall back to the last known switch value when the server sends no preference
                val isTeenager = response?.data?.isTeenager ?: isTeenagerTemp
                TeenagerDialog.setTeenager(isTeenager)
                viewBinding?.ivTeenager?.isSelected = isTeenager
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode())
            .autoDarkModeEnable(true)
            .init()
        viewBinding?.tvTitle?.let { tvTitle ->
            tvTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The bars are immersive, so the title needs this margin to clear the status bar.
                topMargin = ImmersionBar.getStatusBarHeight(this@PreferenceActivity)
            }
        }
        viewBinding?.tvTeenager?.appFontMedium()
        viewBinding?.ivTeenager?.isSelected = TeenagerDialog.isTeenager()
        isTeenagerTemp = TeenagerDialog.isTeenager()
        viewBinding?.ivTeenager?.setOnClickListener {
            // Example: a selected toggle gives true here, so false is requested. The fallback only
            // applies once the binding is gone.
            isTeenagerTemp = viewBinding?.ivTeenager?.isSelected ?: !isTeenagerTemp
            if (LoginUtils.isLogin()) viewModel.set(!isTeenagerTemp)
            else {
                TeenagerDialog.setTeenager(!isTeenagerTemp)
                viewBinding?.ivTeenager?.isSelected = !isTeenagerTemp
            }

            LogManager.logClick(this, it, "switch = $isTeenagerTemp")

        }
        // Logged-out users keep the local value shown above.
        if (LoginUtils.isLogin()) viewModel.get()
    }

    override fun invalidate() {

    }
}
