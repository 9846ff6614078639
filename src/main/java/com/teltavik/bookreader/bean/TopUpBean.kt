/*
 * Holds one top-up option as nullable server fields and derives discount flags from the status
 * integers, each test being an equality with 1.
 */
package com.teltavik.bookreader.bean

open class TopUpBean(
    val id: String?,
    val planId: String?,
    val coinsQuantity: Int?,
    val bonusQuantity: Int?,
    val personalSort: Int?,
    val personalShow: Int?,
    val readShow: Int?,
    val readSort: Int?,
    val bonusScale: Int?,
    val amount: String?,
    val productId: String?,
    val angleMark: String?,
    val angleMarkStatus: Int?,
    val firstChargeStatus: Int?,
    val firstChargeStatusFlag: Int?,
    val repurchaseChargeStatus: Int?,
    val showBounsQuantity: Int?,
    val showCoinsQuantity: Int?,
    val tag: String?,
    val tagStatus: Int?,
    val background: String?,
    val backgroundStatus: Int?,
) {
    val isFirst get() = firstChargeStatusFlag == 1 && firstChargeStatus == 1

    val isRepurchase get() =
        repurchaseChargeStatus == 1

    /**
     * A null status compares unequal to 1, so nulls read as false; with both flags set, neither
     * Only variant holds, only isDiscount.
     */
    val isFirstOnly get() = isFirst && !isRepurchase

    val isRepurchaseOnly get() = isFirst.not() && isRepurchase

    val isDiscount get() = isFirst || isRepurchase
}
