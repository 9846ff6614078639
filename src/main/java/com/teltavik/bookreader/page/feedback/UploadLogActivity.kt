/*
 * Screen that uploads the app's log file when the done button is tapped. It shows a loading dialog
 * while LogManager uploads, then hides it, shows a success or failure toast, and sets RESULT_OK
 * only when the upload succeeded.
 */
package com.teltavik.bookreader.page.feedback

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityUploadLogBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap

/**
 * 意见反馈
 */
class UploadLogActivity : BaseVBActivity<ActivityUploadLogBinding>() {

    /**
     * Callers get the launch intent here, with no extras.
     */
    companion object {
        fun getIntent(context: Context): Intent {
            return Intent(context, UploadLogActivity::class.java)
        }
    }

    override fun initPresenter() {
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()

        viewBinding?.tvTxt.appFontBold()
        viewBinding?.tvMsg.appFont()
        viewBinding?.tvDone.appFontMedium()
        viewBinding?.tvDone?.setOnClickListener {
            if (it.isSingleTap()) {
                showLoadingDialog()
                LogManager.uploadFile {
                    // The upload reports back after a delay, so a closed screen skips the dialog,
                    // result and toast.
                    if (isFinishing || isDestroyed)
                        return@uploadFile

                    dismissLoadingDialog()
                    // Here `it` is the upload's Boolean outcome. It shadows the clicked view.
                    if (it) {
                        setResult(RESULT_OK)
                    }
                    ToastUtils.show(
                        if (it)
                            R.string.tip_upload_success
                        else
                            R.string.tip_upload_failed
                    )
                }
                // Outside the upload lambda, `it` is the clicked view again. The click is logged
                // right after the upload starts, without waiting for the outcome.
                LogManager.logClick(this, it)
            }
        }
    }
}
