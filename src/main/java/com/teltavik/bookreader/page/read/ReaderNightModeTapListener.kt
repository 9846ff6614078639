/*
 * Drives both the listen prompt and night mode. A single tap is either ignored, consumed as the
 * first listen tap, or toggles the reader between day and night.
 */
package com.teltavik.bookreader.page.read

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager

class ReaderNightModeTapListener(private val targetView: View, private val activity: ReadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(v.isSingleTap()){
            // Once the listen success icon shows, every later tap stops here. So the night toggle
            // below runs only while neither listen view is visible.
            if (activity.viewBinding?.ivListenSucceed?.visibility == View.VISIBLE) {
                return
            }
            // On the first listen tap, it saves the flag, swaps the badge for the icon, shows a
            // toast and logs the event. The return leaves night mode unchanged.
            if (activity.viewBinding?.tvListenNew?.visibility == View.VISIBLE) {
                LogManager.logClick(activity, targetView,"listen btn")
                //首次点击
                SPUtils.getInstance().put("read_listen_click", true)
                activity.viewBinding?.tvListenNew?.visibility = View.GONE
                activity.viewBinding?.ivListenSucceed?.visibility = View.VISIBLE
                // The toast moves to the bottom, 80dp up (160px at density 2.0). It is reset to
                // center right after showing, so other toasts keep their position.
                ToastUtils.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 80f,
                    Resources.getSystem().displayMetrics).toInt())
                ToastUtils.show(R.string.tip_listen_succeed)
                ToastUtils.setGravity(Gravity.CENTER)
                EventEngine.log(EventName.click(EventPoint.chapter_listen_button),
                    bundleOf(
                        "bid" to activity.book?.id,
                        "title" to activity.book?.title
                    ))
                return
            }
            LogManager.logClick(activity, targetView,"nightMode before = "+activity.isNightMode)
            // The flag is flipped first because the page loader, bar colours and toggleNightMode
            // all read the new value.
            activity.isNightMode = !activity.isNightMode
            activity.mPageLoader?.setNightMode(activity.isNightMode)
            // Dark status and navigation bar icons are used only in day mode, so they stay visible
            // on a light page.
            ImmersionBar.with(activity)
                .statusBarDarkFont(!activity.isNightMode)
                .navigationBarDarkIcon(!activity.isNightMode)
                .init()

            activity.toggleNightMode()
            // The choice is saved in the read settings and applied as AppCompat's app-wide default
            // night mode.
            if (activity.isNightMode) {
                ReadSettingManager.getInstance().setNightMode(true)
                ReadSettingManager.getInstance().setNight(AppCompatDelegate.MODE_NIGHT_YES)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                ReadSettingManager.getInstance().setNightMode(false)
                ReadSettingManager.getInstance().setNight(AppCompatDelegate.MODE_NIGHT_NO)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

        }
    }
}
