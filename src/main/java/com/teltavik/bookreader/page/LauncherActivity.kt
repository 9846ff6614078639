package com.teltavik.bookreader.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.teltavik.bookreader.page.home.ui.MainActivity

/**
 * The launcher: starts MainActivity with its splash, hands on an app link as "deeplink" and a
 * notification's "url", then finishes.
 */
class LauncherActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val main = Intent(this, MainActivity::class.java).putExtra("need_splash", true)
        intent.data?.let { main.putExtra("deeplink", it.toString()) }
        intent.getStringExtra(MainActivity.KEY_PUSH_URL)?.let { main.putExtra(MainActivity.KEY_PUSH_URL, it) }
        startActivity(main)
        finish()
    }
}
