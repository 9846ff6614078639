/*
 * Holds nullable bonus strings, an Int totalBonus and nullable activityDrawTitle.
 */
package com.teltavik.bookreader.bean

data class RewardsGetResultBean(
        val bonus: List<String>?,
        val totalBonus: Int,
        val activityDrawTitle: String?
)
