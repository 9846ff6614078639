/*
 * Sends user feedback by opening an email through EmailUtils, optionally with an uploaded log file
 * attached. start puts a page label and the source EventPage into the intent; initViews reads the
 * source page back to log a show event, and sendEmail reads the label. The log toggle's selected
 * state, together with uploadedLog (set from UploadLogActivity's result), decides whether Done
 * sends at once or first shows a confirm dialog. A stored preference flag limits that dialog to
 * one showing.
 */
package com.teltavik.bookreader.page.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityFeedbackBinding
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.EmailUtils
import com.teltavik.bookreader.util.LauncherUtils

class FeedbackActivity : BaseVBActivity<ActivityFeedbackBinding>() {

    companion object {
        private const val KEY_SHOW_PAGE = "key_show_page"
        private const val KEY_FROM_PAGE = "key_from_page"
        /**
         * Preference key set to true once the upload-log dialog has been offered, so it is not
         * offered again while the stored value remains.
         */
        private const val KEY_SP_IS_SHOWED_UPLOAD_LOG_CONFIRM_DIALOG =
            "key_sp_is_showed_upload_log_confirm_dialog"

        /**
         * Page labels passed to start as pageShow and forwarded to EmailUtils.feedback as
         * showPage.
         */
        const val PAGE_REPORT_DETAIL = "story page"
        const val PAGE_REPORT_READ = "chapter"
        const val PAGE_CRASH = "crash"
        private const val PAGE_TOPUP_MOBILE = "topup mobile"
        private const val PAGE_TOPUP_DESKTOP = "topup desktop"
        const val PAGE_PROFILE = "profile"
        const val PAGE_RATING = "rate"
        const val PAGE_DELETE_MY_ACCOUNT = "delete account"
        const val PAGE_TOPUP_PROFILE = "topup profile"
        const val PAGE_TOPUP_READ = "topup chapter"
        const val PAGE_TOPUP_ERROR = "order status error"
        const val PAGE_REQUEST_ERROR = "request error"


        /**
         * fromPage is stored as an extra and read back with getSerializableExtra for the show
         * event's last_page value.
         */
        fun start(context: Context, pageShow: String, fromPage: EventPage) {
            val intent = Intent(context, FeedbackActivity::class.java)
            intent.putExtra(KEY_SHOW_PAGE, pageShow)
            intent.putExtra(KEY_FROM_PAGE, fromPage)
            ActivityUtils.startActivitySafety(context, intent)
        }
    }

    /**
     * Only a RESULT_OK result from the upload page sets uploadedLog; a cancelled result leaves it
     * unchanged.
     */
    private val logLauncher = LauncherUtils.getCommonLauncher(this) {
        if (it.resultCode == Activity.RESULT_OK) {
            uploadedLog = true
        }
    }
    /**
     * Never reset here, so after one successful upload later Done taps skip the dialog.
     */
    private var uploadedLog = false

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .fitsSystemWindows(true)
            .autoDarkModeEnable(true)
            .init()
        viewBinding?.tvMsg?.appFont()
        viewBinding?.tvDone?.appFontMedium()
        viewBinding?.tvUpdateLog?.appFont()

        viewBinding?.tvUpdateLog?.apply {
            setOnClickListener {
                // The selected state is the upload-log choice read by Done.
                isSelected = !isSelected
                LogManager.logClick(this@FeedbackActivity,this,"uploadStateNow = ${isSelected}")
            }
        }
        viewBinding?.ivTool?.setOnClickListener {
            if (it.isSingleTap()) {
                logLauncher.launch(UploadLogActivity.getIntent(this@FeedbackActivity))
                LogManager.logClick(this, it, "openUploadPage, uploadLogState = ${viewBinding?.tvUpdateLog?.isSelected}")
            }
        }
        viewBinding?.tvDone?.setOnClickListener {
            if (it.isSingleTap()) {
                val isUploadLogMode =
                    viewBinding?.tvUpdateLog?.isSelected == true
                // Used only in the click log, to record whether the dialog was shown.
                var showDialog = false
                // Example: no upload yet, toggle unselected and flag unset gives the dialog; if
                // any of the three differs, the email is sent directly with the toggle's state.
                if (!uploadedLog && !isUploadLogMode && !SPUtils.getInstance().getBoolean(
                        KEY_SP_IS_SHOWED_UPLOAD_LOG_CONFIRM_DIALOG, false
                    )
                ) {
                    // The flag is stored before the dialog appears, so the dialog counts as shown
                    // even if it is dismissed without a choice.
                    SPUtils.getInstance().put(KEY_SP_IS_SHOWED_UPLOAD_LOG_CONFIRM_DIALOG, true)
                    showDialog = true
                    ConfirmDialog.show(
                        supportFragmentManager,
                        R.string.user_info_tip2,
                        R.string.txt_confirm,
                        R.string.msg_upload_log_dialog,
                        {},
                        {
                            // The first callback does nothing; this one sends without a log.
                            sendEmail(false)
                        }, {
                            // Selecting the toggle first keeps the UI and the click log consistent
                            // with sending the log.
                            viewBinding?.tvUpdateLog?.isSelected = true
                            sendEmail(true)
                        })
                } else {
                    sendEmail(isUploadLogMode)
                }
                LogManager.logClick(this, it, "sendEmail, uploadLogState = ${viewBinding?.tvUpdateLog?.isSelected}, showDialog = $showDialog")
            }
        }
        EventEngine.log(
            EventName.show(EventPoint.suggestion_page_default),
            bundleOf("last_page" to ((intent?.getSerializableExtra(KEY_FROM_PAGE) as? EventPage)
                ?: EventEngine.lastPage).name())
        )
    }

    private fun sendEmail(isUploadLogMode: Boolean) {
        // Falls back to "None" when the activity was started without a page label.
        val showPage = intent?.getStringExtra(KEY_SHOW_PAGE) ?: "None"
        if (isUploadLogMode) {
            // With a log, the email is built inside the upload callback using the produced file;
            // without one, it is sent at once with a null file.
            LogManager.uploadFile({ file ->
                EmailUtils.feedback(
                    this@FeedbackActivity,
                    showPage,
                    isUploadLogMode,
                    file
                )
            }, null)
        } else {
            EmailUtils.feedback(this, showPage, isUploadLogMode, null)
        }
    }


    override fun initPresenter() {
    }
}
