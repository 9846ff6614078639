/*
 * Tracks paid coins and bonus coins as numeric strings, where each balance is the granted amount
 * minus the amount recorded as used. consume spends bonus first and falls back to coins, and
 * addBounds raises the bonus grant.
 */
package com.teltavik.bookreader.bean

data class WalletBean(

    private val coins: String?,

    private var bonus: String?,

    private var coinsRemain: String?,

    private var bonusRemain: String?


) {
    /**
     * Null or non-numeric strings count as 0, so coins "10" with coinsRemain "3" gives 7.
     */
    val coinsLeft: Int get() {
        return (coins?.toIntOrNull() ?: 0) - (coinsRemain?.toIntOrNull() ?: 0)
    }

    val bonusLeft: Int get() {
        return (bonus?.toIntOrNull() ?: 0) - (bonusRemain?.toIntOrNull() ?: 0)
    }

    val total: Int get() {
        return coinsLeft + bonusLeft
    }

    /**
     * When no branch matches, such as a count above total, nothing is recorded.
     */
    fun consume(count: Int) {
        // 使用赠送币后不会有余额
        if (bonusLeft >= count) {
            bonusRemain = ((bonusRemain?.toIntOrNull() ?: 0) + count).toString()
        } else if (bonusLeft > 0 && total >= count) {
            // This must run before bonusRemain changes, because that change drops bonusLeft
            // to 0. For example, with 5 bonus left, consuming 8 adds 3 to coinsRemain and 5 to
            // bonusRemain.
            coinsRemain =
                ((coinsRemain?.toIntOrNull() ?: 0) + (count - bonusLeft)).toString()
            bonusRemain = ((bonusRemain?.toIntOrNull() ?: 0) + bonusLeft).toString()
        } else if (coinsLeft >= count) {
            coinsRemain = ((coinsRemain?.toIntOrNull() ?: 0) + count).toString()
        }
    }

    /**
     * bonusLeft rises by count, because bonusRemain is left unchanged.
     */
    fun addBounds(count: Int) {
        bonus = ((bonus?.toIntOrNull() ?: 0) + count).toString()
    }
}
