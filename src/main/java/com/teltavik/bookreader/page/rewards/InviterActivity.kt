/*
 * Sets up a screen whose back icon routes taps to the back-press dispatcher and whose system bars
 * are styled through ImmersionBar; it needs no presenter.
 */
package com.teltavik.bookreader.page.rewards

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityInviterBinding
import com.teltavik.bookreader.ktx.setOnTapCallback

class InviterActivity : BaseVBActivity<ActivityInviterBinding>() {
    override fun initViews(savedInstanceState: Bundle?) {
        this.viewBinding?.ivBack?.setOnTapCallback {
            onBackPressedDispatcher.onBackPressed()
        }

        // Auto dark mode is off, so status text and navigation icons stay light regardless of
        // theme.
        ImmersionBar.with(this, false)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(false)
            .navigationBarColor(R.color.color_C55954)
            .autoDarkModeEnable(false)
            .fitsSystemWindows(false)
            .init()

    }

    override fun initPresenter() {}
}
