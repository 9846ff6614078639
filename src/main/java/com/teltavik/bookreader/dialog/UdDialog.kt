/*
 * Decides whether to show an app-update prompt and shows it as a dialog fragment. getVersion first
 * checks a cached VersionBean in SPUtils, then posts a VersionRequest and caches the response as
 * JSON. A per-day date stamp limits how often a non-forced prompt appears. show creates the
 * fragment and stores it in sInstance, and onDismiss clears it, so getVersion can skip a call
 * while a prompt is open. The dialog's confirm button opens the Play store listing, and its close
 * button is visible only for a non-forced update.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.tools.SPUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialogFragment
import com.teltavik.bookreader.bean.VersionBean
import com.teltavik.bookreader.bean.req.VersionRequest
import com.teltavik.bookreader.bean.res.VersionResponse
import com.teltavik.bookreader.databinding.DialogUdBinding
import com.teltavik.bookreader.engine.GooglePlayEngine
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.read.local.ReadSettingManager
import java.text.SimpleDateFormat

class UdDialog @JvmOverloads constructor(private val bean: VersionBean? = null,
               private val dismissCallback: (() -> Unit)? = null) : BaseDialogFragment() {
    companion object {
        private const val KEY_UD_INFO = "key_ud_info"
        /**
         * Holds the last successful response as JSON; an empty string means no cached update.
         */
        private const val KEY_UD_INFO_REAL = "key_ud_info_43"
        private const val KEY_UD_SHOW_DATE = "key_ud_show_date"

        /**
         * Set by show and cleared in onDismiss.
         */
        private var sInstance: UdDialog? = null

        /**
         * 获取是否有更新缓存，仅返回缓存，不进行网络访问
         */
        fun hasNewVersion(): Boolean {
            // True whenever a non-empty JSON string is cached, whether or not it still parses.
            return !SPUtils.getInstance().getString(KEY_UD_INFO_REAL).isNullOrEmpty()
        }

        /**
         * 获取版本更新信息
         */
        fun getVersion(activity: FragmentActivity, finishCallback: (Boolean) -> Unit) {
            // Returns without invoking finishCallback, so callers get no result while a prompt is
            // already open.
            if (sInstance?.isShown == true) return
            val cacheInfo = SPUtils.getInstance().getString(KEY_UD_INFO_REAL)
            if (cacheInfo.isNullOrEmpty().not()) {
                val bean: VersionBean? = try {
                    Gson().fromJson(cacheInfo, VersionBean::class.java)
                } catch (e: Throwable) {
                    LogManager.logThrowable(e)
                    null
                }
                // A cached forced update that was already shown today is shown again from cache,
                // without a network call.
                if (bean?.forceUd() == true && todayIsShown()) {
                    val dialog = show(activity, bean) {
                        finishCallback.invoke(false)
                    }
                    if (dialog.isShown) {
                        saveShowState()
                        return
                    }
                }
            }
            Http.post(VersionRequest(), VersionResponse::class.java, { _ ->
                finishCallback.invoke(false)
                // On a failed request the flag is reset along with reporting false.
                SPUtils.getInstance().put("sp_key_new_version", false)
            }) { resp ->
                SPUtils.getInstance().put("sp_key_new_version", resp.isSucceed && resp.data?.forceUd() == false)
                if (resp.isSucceed && resp.data != null) {
                    try {
                        // With data non-null this is true for a forced update, or for a non-forced
                        // one not yet shown today. Example: a non-forced update already shown
                        // today takes the else branch and reports true without a prompt.
                        if (resp.data?.forceUd() != false || !todayIsShown()) {
                            SPUtils.getInstance().put(KEY_UD_INFO_REAL, Gson().toJson(resp.data))
                            val dialog = show(activity, resp.data!!) {
                                // Reports true after dismissal only when the update was not
                                // forced.
                                finishCallback.invoke(resp.data?.forceUd() == false)
                            }
                            if (dialog.isShown) {
                                saveShowState()
                                // Skips the trailing finishCallback(false), since the dismiss
                                // callback reports the result.
                                return@post
                            }
                        } else {
                            finishCallback.invoke(true) //已经弹窗过了
                            return@post
                        }
                    } catch (e: Throwable) {
                        // Serialization or display failures are logged and then fall through to
                        // report false.
                        LogManager.logThrowable(e)
                    }
                } else {
                    // A failed or empty response clears the cache, so hasNewVersion turns false.
                    SPUtils.getInstance().put(KEY_UD_INFO_REAL, "")
                }
                finishCallback.invoke(false)
            }
        }

        /**
         * 判断今天的提示是否显示过了
         */
        private fun todayIsShown(): Boolean {
            val showDate = SPUtils.getInstance().getString(KEY_UD_SHOW_DATE)
            if (showDate.isNullOrEmpty()) return false
            // Both strings use the yyyyMMdd pattern in the default time zone, so a match means the
            // same calendar day.
            return showDate == getTodayFormat()
        }

        /**
         * 保存已经显示过的日期
         */
        private fun saveShowState() {
            SPUtils.getInstance().put(KEY_UD_SHOW_DATE, getTodayFormat())
        }

        private fun getTodayFormat(): String {
            return SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())
        }

        /**
         * 显示更新弹窗
         */
        fun show(superActivity: FragmentActivity,
                 bean: VersionBean,
                 dismissCallback: (() -> Unit)? = null): UdDialog {
            val newDialog = UdDialog(bean, dismissCallback)
            // A forced update cannot be dismissed by back press or an outside tap.
            newDialog.isCancelable = bean.forceUd().not()
            newDialog.show(superActivity.supportFragmentManager, UdDialog::class.qualifiedName)
            sInstance = newDialog
            return newDialog
        }
    }

    private var viewBinding: DialogUdBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated once and reused if the view is recreated for the same fragment
        // instance.
        if (this.viewBinding == null) {
            val viewBinding = DialogUdBinding.inflate(inflater)
            viewBinding.tvMsg.appFont()
            viewBinding.tvConfirm.appFontBold()
            viewBinding.tvConfirm?.setOnClickListener { view ->
                // Ignore repeated taps
                if (view.isSingleTap()) {
                    GooglePlayEngine.gotoGooglePlay(view.context)
                    // Type "0" marks the update button, and "1" the close button below.
                    EventEngine.log(EventName.click(EventPoint.update_update_default), bundleOf("type" to "0"))
                    LogManager.logClick(viewBinding, view)
                }
            }
            viewBinding.tvMsg.text = bean?.upgradesDesc
            // Hidden when the update is forced or bean is null, because only an explicit false
            // shows it.
            viewBinding.ivClose.isVisible = bean?.forceUd() == false
            viewBinding.ivClose?.setOnClickListener {
                if (it.isSingleTap()) {
                    dismiss()
                    EventEngine.log(EventName.click(EventPoint.update_update_default), bundleOf("type" to "1"))
                    LogManager.logClick(viewBinding, it, "dismiss")
                }
            }
            this.viewBinding = viewBinding
        }
        // The reused root may still be attached to an old parent; it is detached first because a
        // view with a parent cannot be added again.
        val parent = this.viewBinding?.root?.parent
        if (parent is ViewGroup) {
            parent.removeView(this.viewBinding?.root)
        }
        return this.viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventEngine.log(
            EventName.show(EventPoint.update_update_default),
            bundleOf(
                "type" to if (bean?.forceUd() == true) "0" else "1"
            )
        )
    }

    override fun onStart() {
        super.onStart()
        ImmersionBar.with(this, false).apply {
            statusBarColor(R.color.login_bg)
            navigationBarColor(R.color.login_bg)
            // Dark status-bar icons are used only outside night mode.
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            autoDarkModeEnable(true)
        }.init()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's callback runs before sInstance is cleared, so getVersion still sees the
        // dialog as open during it.
        dismissCallback?.invoke()
        sInstance = null
        super.onDismiss(dialog)
    }
}
