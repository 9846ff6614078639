/*
 * Describes an available app version; an upgradesType of 2 means a forced upgrade.
 */
package com.teltavik.bookreader.bean

data class VersionBean(
    val appVersion: String = "",
    val appVersionCode: Int = 0,
    val upgradesDesc: String = "",
    val channel: String = "",
    val upgradesType: Int
) {
    fun forceUd(): Boolean = upgradesType == 2
}
