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
    /**
     * Both the flag and the status must equal 1; a null in either counts as not first.
     */
    fun isFirst() = firstChargeStatusFlag == 1 && firstChargeStatus == 1

    fun isRepurchase() =
        repurchaseChargeStatus == 1

    /**
     * First and repurchase can both be true; the "Only" checks leave out that overlap.
     */
    fun isFirstOnly() = isFirst() && !isRepurchase()

    fun isRepurchaseOnly() = isFirst().not() && isRepurchase()

    fun isDiscount() = isFirst() || isRepurchase()
}
