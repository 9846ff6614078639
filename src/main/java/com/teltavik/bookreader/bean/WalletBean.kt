package com.teltavik.bookreader.bean

data class WalletBean(

    private val coins: String?,

    private var bonus: String?,

    private var coinsRemain: String?,

    private var bonusRemain: String?


) {
    /**
     * The *Remain fields hold amounts already spent. Null or non-numeric strings count as 0.
     */
    fun getCoinsLeft(): Int {
        return (coins?.toIntOrNull() ?: 0) - (coinsRemain?.toIntOrNull() ?: 0)
    }

    fun getBonusLeft(): Int {
        return (bonus?.toIntOrNull() ?: 0) - (bonusRemain?.toIntOrNull() ?: 0)
    }

    fun getTotal(): Int {
        return getCoinsLeft() + getBonusLeft()
    }

    fun consume(count: Int) {
        // 使用赠送币后不会有余额
        if (getBonusLeft() >= count) {
            bonusRemain = ((bonusRemain?.toIntOrNull() ?: 0) + count).toString()
        } else if (getBonusLeft() > 0 && getTotal() >= count) {
            // This must run before bonusRemain changes, because that change drops getBonusLeft()
            // to 0. For example, with 5 bonus left, consuming 8 adds 3 to coinsRemain and 5 to
            // bonusRemain.
            coinsRemain =
                ((coinsRemain?.toIntOrNull() ?: 0) + (count - getBonusLeft())).toString()
            bonusRemain = ((bonusRemain?.toIntOrNull() ?: 0) + getBonusLeft()).toString()
        } else if (getCoinsLeft() >= count) {
            coinsRemain = ((coinsRemain?.toIntOrNull() ?: 0) + count).toString()
        }
    }

    fun addBounds(count: Int) {
        bonus = ((bonus?.toIntOrNull() ?: 0) + count).toString()
    }
}
