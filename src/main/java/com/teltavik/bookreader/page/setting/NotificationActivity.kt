/*
 * Shows two notification switches, one for favorite updates and one for check-in, plus a banner
 * when system notification permission is off. The switch values live in two mutable fields. They
 * start from NotificationEngine's cached values, taps flip them, and each tap sends both values to
 * the view model through set. The observer in initPresenter then writes the view model's response
 * back into the fields, the engine cache and the switch views. onResume rechecks permission, so
 * coming back from system settings updates the banner.
 */
package com.teltavik.bookreader.page.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.viewModel
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.bean.res.NotificationStateResponse
import com.teltavik.bookreader.databinding.ActivityNotificationBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.NotificationEngine
import com.teltavik.bookreader.engine.NotificationPermissionEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.vm.NotificationStateVM

class NotificationActivity : BaseVBActivity<ActivityNotificationBinding>(), MavericksView {
    private val viewModel: NotificationStateVM by viewModel()
    /**
     * These hold the last value sent or received for each switch. Every set call sends both of
     * them, so toggling one switch also resends the other's current value.
     */
    var isSwitchCollectTemp = true
    var isSwitchCheckInTemp = true

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.login_bg)
            navigationBarColor(R.color.login_bg)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            autoDarkModeEnable(true)
        }.init()
        viewBinding?.tvTitle?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = ImmersionBar.getStatusBarHeight(this@NotificationActivity)
        }
        viewBinding?.tvSwitchCollect?.appFontMedium()
        viewBinding?.tvSysOffTitle?.appFontMedium()
        viewBinding?.tvSysOffTip?.appFont()
        viewBinding?.tvGoSetting?.appFontMedium()
        viewBinding?.tvSwitchCheckIn?.appFontMedium()
        viewBinding?.tvSwitchCheckInTip?.appFont()
        viewBinding?.tvGoSetting?.setOnClickListener {
            // Taps that isSingleTap rejects are dropped, so repeated taps don't fire repeated
            // permission requests.
            if (!it.isSingleTap()) return@setOnClickListener
            NotificationPermissionEngine.requestNotificationPermission(this)
            LogManager.logClick(this, it, "goSystemSetting")
        }
        viewBinding?.ivSwitchFavorite?.isSelected = NotificationEngine.collectState
        viewBinding?.ivSwitchFavorite?.setOnClickListener {
            // Toggle based on the switch's current display state
            isSwitchCollectTemp = !(viewBinding?.ivSwitchFavorite?.isSelected ?: isSwitchCollectTemp)
            // The switch view isn't flipped here. It changes only when the observer in
            // initPresenter applies the response, and if the response has no data, this flipped
            // value is what gets applied.
            viewModel.set(isSwitchCollectTemp, isSwitchCheckInTemp)
            logSwitch()
            LogManager.logClick(this, it, "SwitchFavoriteNow = $isSwitchCollectTemp")
        }
        viewBinding?.ivSwitchCheckIn?.setOnClickListener {
            // The field is used as the base only when the binding or view is null.
            isSwitchCheckInTemp = !(viewBinding?.ivSwitchCheckIn?.isSelected ?: isSwitchCheckInTemp)
            viewModel.set(isSwitchCollectTemp, isSwitchCheckInTemp)
            logSwitch()
            LogManager.logClick(this, it, "SwitchCheckInhNow = $isSwitchCheckInTemp")
        }
        // Until the observer applies the fetched state, the cached engine values below are what
        // the switches show.
        viewModel.get()
        isSwitchCollectTemp = NotificationEngine.collectState
        isSwitchCheckInTemp = NotificationEngine.checkInState
        viewBinding?.ivSwitchFavorite?.isSelected = isSwitchCollectTemp
        viewBinding?.ivSwitchCheckIn?.isSelected = isSwitchCheckInTemp
    }

    private fun logSwitch() {
        // Each switch is encoded as "1" or "0", so favorite on and check-in off logs
        // update_status=1, check_in_status=0.
        EventEngine.log(
            EventName.click(EventPoint.notifi_switch_profile_settings), bundleOf(
                "update_status" to if (isSwitchCollectTemp) "1" else "0",
                "check_in_status" to if (isSwitchCheckInTemp) "1" else "0"
            )
        )
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume because tvGoSetting can send the user off to change permission
        // and come back.
        val granted = NotificationPermissionEngine.isNotificationPermissionGranted(this)
        viewBinding?.llSysOff?.visibility = if (!granted) View.VISIBLE else View.GONE
    }

    override fun initPresenter() {
        // uniqueOnly runs the block only when the state differs from the last one seen.
        viewModel.onEach(SingleState<NotificationStateResponse>::state, uniqueOnly()) { state ->
            handleLoadingState(state) { response ->
                isSwitchCollectTemp = response?.data?.isFavoriteOn() ?: isSwitchCollectTemp
                isSwitchCheckInTemp = response?.data?.isCheckInOn() ?: isSwitchCheckInTemp
                // The engine cache is updated here so the next time this screen opens, the
                // switches start from the latest values.
                NotificationEngine.collectState = isSwitchCollectTemp
                NotificationEngine.checkInState = isSwitchCheckInTemp
                viewBinding?.ivSwitchFavorite?.isSelected = isSwitchCollectTemp
                viewBinding?.ivSwitchCheckIn?.isSelected = isSwitchCheckInTemp
            }
        }
    }

    /**
     * Left empty because the onEach subscription above updates the views directly.
     */
    override fun invalidate() {}
}
