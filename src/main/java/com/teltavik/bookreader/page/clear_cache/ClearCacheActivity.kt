/*
 * Lets the user clear app data, picking what to clear with two radio options and handing the work
 * to DataCleanManager. initViews styles the system bars, moves the title below the status bar and
 * wires the clear button. While clearing, the button is disabled and relabelled. It is restored
 * 1500 ms after DataCleanManager reports completion.
 */
package com.teltavik.bookreader.page.clear_cache

import android.os.Bundle
import android.view.ViewGroup
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityClearCacheBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.DataCleanManager

class ClearCacheActivity : BaseVBActivity<ActivityClearCacheBinding>() {


    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false)
            .statusBarColor(R.color.d_f7f7f7_n_black)
            .navigationBarColor(R.color.d_f7f7f7_n_black)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            .autoDarkModeEnable(true)
            .init()
        viewBinding?.tvTitle?.apply {
            // The top margin is set to the status bar height so the title sits below it; the
            // params are assigned back so the view is laid out again.
            val lParams = layoutParams as ViewGroup.MarginLayoutParams
            lParams.topMargin = ImmersionBar.getStatusBarHeight(this@ClearCacheActivity)
            layoutParams = lParams
        }

        viewBinding?.tvClear?.setOnClickListener {
            val isClearOfflineDownloadChapter =
                viewBinding?.radioClearDownloadedChapters?.isChecked == true
            val isClearCachedFiles = viewBinding?.radioClearCachedFiles?.isChecked == true
            LogManager.logClick(this, it, "clear , ClearDownloadedChapters = ${isClearOfflineDownloadChapter}, ClearCachedFiles = $isClearCachedFiles")
            // Clearing runs only when at least one option is checked; with neither checked the
            // click is only logged.
            if (viewBinding?.radioClearDownloadedChapters?.isChecked == true
                || viewBinding?.radioClearCachedFiles?.isChecked == true
            ) {
                // Disabling the clicked view keeps a second tap from starting another run while
                // the first is still in progress.
                it.isEnabled = false
                viewBinding?.tvClear?.text = getString(R.string.txt_clearing)
                // Only the downloaded-chapters option adds a path, the app cacheDir; the
                // cached-files option goes as a separate flag, so with only that one checked the
                // list is empty.
                val paths = mutableListOf<String>().apply {
                    if (viewBinding?.radioClearDownloadedChapters?.isChecked == true) {
                        add(applicationContext.cacheDir.absolutePath)
                    }
                }
                DataCleanManager.clearCaches(
                    applicationContext,
                    paths,
                    viewBinding?.radioClearCachedFiles?.isChecked == true
                ) {
                    // The completion callback does not reset the UI at once: after 1500 ms, posted
                    // on the clicked view, it re-enables the button, restores its label and
                    // unchecks both options.
                    it.postDelayed({
                        it.isEnabled = true
                        viewBinding?.tvClear?.text = getString(R.string.txt_clear)
                        viewBinding?.radioClearCachedFiles?.isChecked = false
                        viewBinding?.radioClearDownloadedChapters?.isChecked = false
                    }, 1500L)
                }
            }
        }
    }

    override fun initPresenter() {


    }


}
