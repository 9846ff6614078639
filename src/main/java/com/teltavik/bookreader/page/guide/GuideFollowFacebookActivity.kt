/*
 * Guide screen with one bold button that opens the follow-on-Facebook page in an in-app web view.
 * The address comes from RemoteConfig each time the button is tapped, not once when the screen
 * loads.
 */
package com.teltavik.bookreader.page.guide

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityGuideFollowFacebookBinding
import com.teltavik.bookreader.engine.RemoteConfig
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.util.ActivityUtils

class GuideFollowFacebookActivity : BaseVBActivity<ActivityGuideFollowFacebookBinding>() {

    override fun initPresenter() {

    }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()

        viewBinding?.tvGo.appFontBold()
        viewBinding?.tvGo?.setOnClickListener {
            if (it.isSingleTap()) {
                // The URL is read at tap time, so each tap uses RemoteConfig's current value.
                ActivityUtils.goWeb(this, RemoteConfig.getFollowFacebookUrl())
            }
        }
    }

}
