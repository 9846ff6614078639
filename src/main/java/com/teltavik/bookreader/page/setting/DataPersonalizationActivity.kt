/*
 * Shows one on/off switch for data personalization. initViews styles the system bars, pushes the
 * title below the status bar, makes switch taps send the opposite of the current state to the view
 * model, and then asks for the stored value. initPresenter watches the view model's single state
 * and sets the switch's selected flag from each successful result.
 */
package com.teltavik.bookreader.page.setting

import android.os.Bundle
import android.view.ViewGroup
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.res.DataPResponse
import com.teltavik.bookreader.databinding.ActivityDataPersonalizationBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.vm.DataPVM

/**
 * 数据个性化设置
 */
class DataPersonalizationActivity : BaseVBActivity<ActivityDataPersonalizationBinding>(),
    MavericksView {

    private val viewModel: DataPVM by viewModel()

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode())
            .autoDarkModeEnable(true)
            .init()
        viewBinding?.tvTitle?.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            // Replaces any top margin from the layout with the status bar height so the title is
            // not drawn under the status bar.
            params.topMargin = ImmersionBar.getStatusBarHeight(this)
            it.layoutParams = params
        }

        viewBinding?.tvName.appFontMedium()
        viewBinding?.tvDesc.appFont()

        viewBinding?.ivSwitch?.setOnClickListener {
            // If the binding is gone this falls back to true, so set(false) is sent.
            val mine = viewBinding?.ivSwitch?.isSelected ?: true
            // The switch is not flipped here; isSelected changes only when the state observer
            // below handles the result.
            viewModel.set(!mine)
            LogManager.logClick(this, it, "switch = $mine")
        }

        viewModel.get()
    }

    override fun initPresenter() {
        viewModel.onEach(SingleState<DataPResponse>::state, uniqueOnly()) { data ->
            handleLoadingState(data, onSucceed = {
                // Without a value from the server, flip the current switch state
                val value = it?.data?.isOn() ?: run {
                    // For example, a selected switch and a success with no data turns the switch
                    // off.
                    !(viewBinding?.ivSwitch?.isSelected ?: false)
                }
                viewBinding?.ivSwitch?.isSelected = value
            })
        }
    }

    override fun invalidate() = Unit
}
