/*
 * Registry of BaseActivity instances in the order callers add them; nothing here adds or removes
 * them automatically.
 */
package com.teltavik.bookreader.base

import java.util.Stack

object AppManager {
    private val activityList = Stack<BaseActivity>()

    fun addActivity(aty: BaseActivity) {
        activityList.add(aty)
    }

    fun removeActivity(aty: BaseActivity) {
        activityList.remove(aty)
    }

    val topActivity: BaseActivity?
        get() {
            // Searches newest first for a resumed activity, else falls back to the last added one,
            // or null when the registry is empty.
            val activity = activityList.run {
                asReversed().find { it.isAtyResumed }
            }
            return activity ?: activityList.lastOrNull()
        }
}
