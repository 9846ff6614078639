package com.teltavik.bookreader.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle

object ActivityUtils {

    /**
     * The activity behind context, unwrapping ContextWrappers; null when there is none.
     */
    fun getActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx != null) {
            if (ctx is Activity) return ctx
            ctx = (ctx as? ContextWrapper)?.baseContext
        }
        return null
    }

    /**
     * Opens url in an outside app, usually the browser. Empty urls and missing apps are ignored.
     */
    fun goWeb(context: Context?, url: String?) {
        if (context == null || url.isNullOrEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        startActivitySafety(context, intent)
    }

    fun isActivityDestroyed(activity: Activity?): Boolean {
        return activity == null || activity.isFinishing || activity.isDestroyed
    }

    /**
     * Starts intent, adding FLAG_ACTIVITY_NEW_TASK when newTask is set (by default when context is
     * not an activity). Returns false when no activity handles it or context is null.
     */
    fun startActivitySafety(
        context: Context?,
        intent: Intent,
        options: Bundle? = null,
        newTask: Boolean = getActivity(context) == null
    ): Boolean {
        if (context == null) return false
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent, options)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
