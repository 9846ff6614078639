/*
 * Chooses its path from isFirst: the first-charge save path when true, the repurchase save path
 * otherwise; type defaults to 3.
 */
package com.teltavik.bookreader.bean.req

import com.google.gson.annotations.Expose

@Suppress("UNUSED")
data class TopUpDiscountSaveRequest(
    @Expose private val isFirst: Boolean,
    private val showArea: Int,
    private val type: Int = 3,
) : BaseRequest(
    if(isFirst) "firstCharge/saveFirstCharge" else "repurchase/saveRepurchase"
) {
    /**
     * Fixed for every instance and not a constructor property, so data-class equals and copy
     * ignore it.
     */
    private val userChannel = "android"
}
