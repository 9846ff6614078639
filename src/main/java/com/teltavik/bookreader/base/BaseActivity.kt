/*
 * Base activity for screens. onCreate sets the layout, then the presenter, then the views, in that
 * order so initViews can use both. Resumed state is kept in isAtyResumed and in the shared
 * resumedAty, which is cleared on pause or destroy only if it still points to this instance. Each
 * resume applies the forced day or night setting. Subclasses get one loading dialog at a time and
 * no-op view callbacks to override.
 */
package com.teltavik.bookreader.base

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDelegate
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.BaseDialogUtil

abstract class BaseActivity : AnalyticsActivity(), BaseView {
    /**
     * Set before super.onResume and cleared before super.onPause; AppManager.topActivity reads it.
     */
    var isAtyResumed = false
    private var mDialog: Dialog? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * 初始化View

     * @param savedInstanceState 保留了被系统干掉前的数据
     */
    protected abstract fun initViews(savedInstanceState: Bundle?)

    /**
     * 初始化 presenter
     */
    abstract fun initPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindows()
        initPresenter()
        initViews(savedInstanceState)
    }

    override fun onResume() {
        // mark activity resumed state.
        isAtyResumed = true
        // Checked on every resume, so a setting changed on another screen takes effect when this
        // one comes back.
        setupUiMode()

        super.onResume()
        resumedAty = this
    }

    override fun onPause() {
        isAtyResumed = false
        super.onPause()
        // The identity check leaves a reference set by another activity intact.
        if (resumedAty === this) resumedAty = null
    }

    override fun showLoading() {}
    override fun hideLoading() {}
    override fun showErr(err: String?) {}
    open val eventPage: EventPage
        get() = EventPage.Other

    protected open fun initWindows() {
        val layoutResID = getLayoutId()
        // A layout id of 0 skips setContentView, letting a subclass set its content another way.
        if (layoutResID != 0) setContentView(layoutResID)
    }

    // 1 forces day mode, 2 forces night mode
    private fun setupUiMode() {
        when (ReadSettingManager.getInstance().night) {
            // The default mode changes only when the current configuration does not already match,
            // so a matching mode triggers nothing; any setting other than 1 or 2 leaves the mode
            // alone.
            1 -> if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_NO) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            2 -> if (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            else -> {}
        }
    }

    open fun showErrorSnackBar(eventPage: EventPage) {}
    open fun showErrorSnackBar() {}
    open fun showLoadingDialog() {
        // A new dialog is shown only when none is held or the held one is not showing, so repeated
        // calls keep a single dialog; a failure to show is swallowed.
        if (mDialog == null || !mDialog!!.isShowing) {
            try {
                mDialog = BaseDialogUtil.showLoadDialog(this)
            } catch (_: Throwable) {}
        }
    }

    open fun dismissLoadingDialog() {
        // If dismiss throws, the throw is swallowed and the reference is kept, since the null
        // assignment is skipped.
        try {
            mDialog?.dismiss()
            mDialog = null
        } catch (_: Throwable) {}
    }

    override fun onDestroy() {
        System.gc()
        if (resumedAty === this) resumedAty = null
        super.onDestroy()
    }

    companion object {
        @Suppress("MemberVisibilityCanBePrivate")
        var resumedAty: BaseActivity? = null
            private set
    }
}
