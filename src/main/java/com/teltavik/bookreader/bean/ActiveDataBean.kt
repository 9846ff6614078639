package com.teltavik.bookreader.bean

import java.io.Serializable

/**
 * Check-in badge state: whether the activity runs, whether today is signed and today's bonus.
 */
data class ActiveDataBean(
    val isAtyExist: Boolean,
    val isSigned: Boolean,
    val todayBonus: Int
) : Serializable
