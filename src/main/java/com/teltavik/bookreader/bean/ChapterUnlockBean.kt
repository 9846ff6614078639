/*
 * Holds the coins and bonus consumed to unlock a chapter, plus a wallet.
 */
package com.teltavik.bookreader.bean

data class ChapterUnlockBean(
    val consumeCoins: String?,
    val consumeBonus: String?,
    val wallet: WalletBean?
) {
    /**
     * Declared outside the constructor, so the generated data class members skip it; the equals
     * and hashCode overrides below add it back.
     */
    var chapterId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ChapterUnlockBean

        if (consumeCoins != other.consumeCoins) return false
        if (consumeBonus != other.consumeBonus) return false
        if (wallet != other.wallet) return false
        if (chapterId != other.chapterId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = consumeCoins?.hashCode() ?: 0
        result = 31 * result + (consumeBonus?.hashCode() ?: 0)
        result = 31 * result + (wallet?.hashCode() ?: 0)
        result = 31 * result + (chapterId?.hashCode() ?: 0)
        return result
    }

    /**
     * chapterId is left out, so two beans that differ only in chapterId print the same text but
     * are not equal.
     */
    override fun toString(): String {
        return "ChapterUnlockBean(consumeCoins=$consumeCoins, consumeBonus=$consumeBonus, wallet=$wallet)"
    }
}
