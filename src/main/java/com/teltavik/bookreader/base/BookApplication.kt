/*
 * Application that stores itself as a global instance on startup. It also registers activity
 * lifecycle callbacks and initialises ToastUtils.
 */
package com.teltavik.bookreader.base

import android.app.Application
import com.hjq.toast.ToastUtils

class BookApplication : Application() {
    private val lCallback = LifecycleCallback()

    override fun onCreate() {
        isLogOpen = false
        super.onCreate()
        sInstance = this

        registerActivityLifecycleCallbacks(lCallback)

        ToastUtils.init(this)
    }

    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(lCallback)
    }


    companion object {
        var isLogOpen: Boolean = false

        val DEBUG = false


        /**
         * Throws if read before onCreate has set sInstance.
         */
        val instance: BookApplication
            get() = sInstance!!
        private var sInstance: BookApplication? = null
    }
}
