/*
 * Request sent when the discount dialog is closed.
 */
package com.teltavik.bookreader.bean.req

/**
 * 限时优惠弹窗-点击关闭回调
 */
class DiscountDialogCloseRequest(private val discountId: String?, hasDraw: Boolean) :
    BaseRequest("discount/drawDiscount") {
    /**
     * Inverted: hasDraw true gives 0.
     */
    private val status = if (hasDraw) 0 else 1
}
