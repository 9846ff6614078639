/*
 * Shows a remote web page in a WebView. Once the user scrolls to its bottom, it runs a two-step
 * dialog chain that ends by opening LoginActivity and closing this screen. open() passes a URL
 * from RemoteConfig in the intent, and initViews() reads it back, sets up the title, system bars
 * and WebView, then loads it. The chrome client drives the progress bar. The view client hands
 * links that are not http to other apps and closes the screen when the main frame fails to load.
 * The isTipShowing flag keeps scroll events from stacking dialogs, and WebView timers follow the
 * activity's resume and pause.
 */
package com.teltavik.bookreader.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityWebBinding
import com.teltavik.bookreader.dialog.DeleteMyAccountTip1Dialog
import com.teltavik.bookreader.dialog.DeleteMyAccountTip2Dialog
import com.teltavik.bookreader.engine.RemoteConfig
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.util.ActivityUtils
import com.teltavik.bookreader.util.LogUtil
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceAtMost

/**
 * 删除我的账号页面
 */
class DeleteMyAccountActivity : BaseVBActivity<ActivityWebBinding>() {
    companion object {
        private const val TAG = "DeleteMyAccountActivity"
        private const val KEY_URL = "key_url"
        /**
         * Puts the URL from RemoteConfig.getPrivacyPolicyUrl() under KEY_URL, the only extra that
         * initViews() reads.
         */
        fun open(context: Context) {
            val url = RemoteConfig.getPrivacyPolicyUrl()
            val intent = Intent(context, DeleteMyAccountActivity::class.java)
            intent.putExtra(KEY_URL, url)
            context.startActivity(intent)
        }
    }

    override fun initPresenter() {}

    override fun initViews(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra(KEY_URL)
        // With no URL the activity finishes before any view or WebView setup, so nothing is
        // loaded.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        viewBinding?.let {
            it.tvTitle?.setTitle(R.string.delete_my_account)
        }
        ImmersionBar.with(this).statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg).fitsSystemWindows(true).autoDarkModeEnable(true)
            .init()
        initWebView()
        viewBinding?.wvContent?.requestFocus(View.FOCUS_DOWN)
        viewBinding?.wvContent?.loadUrl(url)
    }

    override val eventPage: EventPage get() {
        return EventPage.DeleteAccount
    }

    // One tip dialog at a time while scroll events keep arriving at the end of the page.
    private var isTipShowing = false

    private fun initWebView() {
        // Downloads are not saved here; the file URL is handed to whichever app handles
        // ACTION_VIEW for it.
        viewBinding?.wvContent?.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        viewBinding?.wvContent?.setWebChromeClient(webChromeClient)
        viewBinding?.wvContent?.setWebViewClient(webViewClient)
        setupSetting()
        viewBinding?.wvContent?.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            val reachedBottom = !v.canScrollVertically(5)
            if (reachedBottom && !isTipShowing) {
                isTipShowing = true
                // The first lambda opens the second dialog, whose callback starts LoginActivity
                // with true and finishes this screen. isTipShowing is cleared only through the
                // trailing lambda, so until that runs, further scrolls show nothing.
                DeleteMyAccountTip1Dialog.show(this@DeleteMyAccountActivity, {
                    DeleteMyAccountTip2Dialog.show(this@DeleteMyAccountActivity) {
                        LoginActivity.start(this@DeleteMyAccountActivity, true)
                        finish()
                    }
                }) { isTipShowing = false }
            }
        }
    }

    private val webChromeClient: WebChromeClient
        private get() = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, progress: Int) {
                super.onProgressChanged(view, progress)
                // At 100 the bar is filled and hidden; below that, for example at 40, the bar
                // shows that value and stays visible.
                if (progress >= 100) {
                    viewBinding?.pbProgress?.progress = progress.coerceAtMost(100)
                    viewBinding?.pbProgress?.visibility = View.GONE
                } else {
                    viewBinding?.pbProgress?.progress = progress.coerceAtLeast(0)
                    viewBinding?.pbProgress?.visibility = View.VISIBLE
                }
            }
        }
    private val webViewClient: WebViewClient
        private get() = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url
                LogUtil.e(TAG, "shouldOverrideUrlLoading url=$url")
                if (url?.toString()?.startsWith("intent://") == true) {
                    runCatching {
                        val intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent.component = null
                        intent.selector = null
                        intent
                    }.getOrNull()?.let {
                        ActivityUtils.startActivitySafety(this@DeleteMyAccountActivity, it, null, false)
                        return true
                    }
                }
                // A null URL makes this comparison false, so it falls through to super. Any scheme
                // other than http or https, case ignored, such as mailto:, is opened with
                // ACTION_VIEW and not loaded in the WebView.
                if (url?.toString()?.startsWith("http", true) == false) {
                    /*重定向跳转到 其他 App*/
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    ActivityUtils.startActivitySafety(this@DeleteMyAccountActivity, intent, null, false)
                    return true
                }
                // The default returns false, so the WebView loads http and https pages itself.
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                val code = error?.errorCode
                val msg = error?.description
                LogUtil.e(TAG, "error code=$code, msg=$msg")
                // Only a failed main-frame load shows the timeout toast and closes the page;
                // failed images or scripts are just logged.
                if (request != null && request.isForMainFrame) {
                    ToastUtils.show(R.string.net_error_time_out)
                    finish()
                }
            }
        }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupSetting() {
        viewBinding?.wvContent?.getSettings()?.apply {
            javaScriptEnabled = true
            // A wide viewport together with overview mode lays the page out at its viewport width
            // and zooms out to fit the screen.
            useWideViewPort = true
            loadWithOverviewMode = true
            supportMultipleWindows()
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            domStorageEnabled = true
            textZoom = 100
        }
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.wvContent?.onResume()
        viewBinding?.wvContent?.resumeTimers()
    }

    override fun onPause() {
        // pauseTimers() acts on every WebView in the process, so it is paired with resumeTimers()
        // in onResume(). super.onPause() runs last, after the WebView is paused.
        viewBinding?.wvContent?.pauseTimers()
        viewBinding?.wvContent?.onPause()
        super.onPause()
    }
}
