/*
 * One reward whose reported count is wishNum when positive, otherwise bonus.
 */
package com.teltavik.bookreader.bean

data class RewardsResultBean(val bonus: String?, val wishNum: String?) {
    fun isWish(): Boolean {
        // Null or non-numeric wishNum counts as zero.
        return (wishNum?.toIntOrNull() ?: 0) > 0
    }

    fun getRewardsCount(): String? {
        return if (isWish()) {
            wishNum;
        } else {
            bonus
        }
    }
}
