/*
 * Shows one URL in a WebView. open puts the URL into the intent, and initViews reads it back,
 * styles the system bars, turns on JavaScript and DOM storage, and loads the URL. The
 * WebChromeClient drives the progress bar, which hides once progress reaches 100, and sets the
 * title bar text from the page's title.
 */
package com.teltavik.bookreader.page

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseVBActivity
import com.teltavik.bookreader.databinding.ActivityWebBinding
import com.teltavik.bookreader.util.ActivityUtils

/**
 * In-app web page: the title comes from the loaded page.
 */
class WebActivity : BaseVBActivity<ActivityWebBinding>() {
    companion object {
        private const val KEY_URL = "key_url"

        fun open(context: Context, url: String?) {
            // A null or empty URL starts nothing, so callers can pass an unchecked value.
            if (url.isNullOrEmpty()) return
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra(KEY_URL, url)
            ActivityUtils.startActivitySafety(context, intent)
        }
    }

    override fun initPresenter() {}

    @SuppressLint("SetJavaScriptEnabled")
    override fun initViews(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra(KEY_URL)
        // This check also covers launches that do not go through open, such as an intent without
        // KEY_URL. The activity closes before any view setup.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        ImmersionBar.with(this).statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg).fitsSystemWindows(true).autoDarkModeEnable(true)
            .init()
        viewBinding?.wvContent?.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
            // handing it to another app.
            webViewClient = WebViewClient()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, progress: Int) {
                    super.onProgressChanged(view, progress)
                    // coerceIn keeps the value within 0..100. For example, 100 fills the bar, and
                    // the next line then hides it.
                    viewBinding?.pbProgress?.progress = progress.coerceIn(0, 100)
                    viewBinding?.pbProgress?.visibility =
                        if (progress >= 100) View.GONE else View.VISIBLE
                }

                override fun onReceivedTitle(view: WebView?, title: String?) {
                    super.onReceivedTitle(view, title)
                    viewBinding?.tvTitle?.setTitle(title)
                }
            }
            loadUrl(url)
        }
    }
}
