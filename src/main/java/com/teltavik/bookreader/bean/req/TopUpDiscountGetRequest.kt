/*
 * Chooses its path from isFirst: the first-charge path when true, the repurchase popup-info path
 * otherwise; type defaults to 2.
 */
package com.teltavik.bookreader.bean.req

import com.google.gson.annotations.Expose

@Suppress("UNUSED")
data class TopUpDiscountGetRequest(
    @Expose private val isFirst: Boolean,
    private val showArea: Int,
    private val type: Int = 2,
) : BaseRequest(
    if(isFirst) "firstCharge/saveFirstCharge" else "repurchase/showRepurchasePopUpInfo"
) {
    /**
     * Fixed for every instance and not a constructor property, so data-class equals and copy
     * ignore it.
     */
    private val userChannel = "android"
}
