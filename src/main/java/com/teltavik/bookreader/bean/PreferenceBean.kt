/*
 * Wraps teenagerCon; isTeenager is true only when it equals 1.
 */
package com.teltavik.bookreader.bean

data class PreferenceBean(
    private val teenagerCon: Int
) {
    val isTeenager: Boolean
        get() = this.teenagerCon == 1
}
