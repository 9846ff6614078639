/*
 * Nullable check-in result; getTotalBonus counts null bonuses as zero, so 5 plus null gives 5.
 */
package com.teltavik.bookreader.bean.res

/**
 * 签到返回
 */
data class RewardsCheckInBean(
    val bonus: Int?,
    val otherBonus: Int?,
    val day: Int?,
    val status: Boolean?,
    val message: String?,
    val wishNum: Int?
) {
    fun getTotalBonus() = (bonus ?: 0) + (otherBonus ?: 0)
}
