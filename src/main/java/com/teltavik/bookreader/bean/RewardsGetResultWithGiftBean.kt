/*
 * Groups reward draw results with a total bonus and a title.
 */
package com.teltavik.bookreader.bean

data class RewardsGetResultWithGiftBean(val totalBonus: Int, val rewards: List<RewardsResultBean?>?,
                                        val activityDrawTitle: String?) {
    fun hasWish(): Boolean {
        // A null list or null entries count as no wish.
        return rewards?.any { it?.isWish() == true } == true
    }
}
