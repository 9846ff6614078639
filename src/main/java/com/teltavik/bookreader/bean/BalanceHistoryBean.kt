/*
 * Holds one wallet balance record and builds its display amount: a sign from optType, then
 * optQuantity, then, unless the record is usage, a space and the capitalised coinType.
 */
package com.teltavik.bookreader.bean

data class BalanceHistoryBean(
    val id: String?,
    val userId: String?,
    val walletCoinId: String?,
    val recordType: Int?,
    val coinType: String?,
    val optQuantity: Int?,
    val optType: Int?,
    val bookId: String?,
    val bookName: String?,
    val chapterId: String?,
    val chapterName: String?,
    val chapterOrder: String?,
    val reOrderId: String?,
    val payTransId: String?,
    val payTime: String?,
    val reStepId: String?,
    val rePlanId: String?,
    val expireDate: String?,
    val expireDateLong: Long?,
    val createTime: String?,
    val createTimeLong: Long,
    val isTrail: Boolean = false
) {
    fun isUsage(): Boolean {
        // Only recordType 4 counts as usage; null never does.
        return recordType == 4
    }

    fun getMoneyDisplay(): String {
        // Example: optType 1, optQuantity 50, coinType "coin" and recordType 2 give "+50 Coin"; a
        // null quantity shows as 0.
        return getSign() + (optQuantity ?: 0) + if (isUsage()) {
            ""
        } else {
            " " + getUnit()
        }
    }

    // Coin type with its first letter capitalised, e.g. "coin" -> "Coin"
    private fun getUnit(): String {
        return if (!coinType.isNullOrEmpty()) {
            coinType.first().uppercase() + coinType.substring(1)
        } else {
            ""
        }
    }

    private fun getSign(): String {
        // Any other optType, null included, gives a minus.
        return if (optType == 1) "+" else "-"
    }
}
