package com.teltavik.bookreader.bean.req

import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.UuidUtil

/**
 * 充值成功上报
 * @param currency  币种
 * @param amount    金额
 * @param bouns     整套赠送金币
 * @param orderTrans    购买事务json格式
 * @param orderNo       订单
 * @param coins         充值金币
 * @param orderOrigin   订单来源
 */
class RechargeCheckRequest(
    val amount: String?,
    val bouns: String?,
    val coins: String?,
    private val currency: String?,
    val orderNo: String?,
    val orderTrans: String?,
    val planId: String?,
    val stepId: String?,
    val orderOrigin: Int?,
    val productId: String?
) : BaseRequest("pay/saveOrder") {
    /**
     * These constants are the same for every instance: paid, via google, from android.
     */
    private val client = "android"
    private val payState = "paid"
    private val payChannel = "google"
    /**
     * Both values are read once, when the request is constructed. userId stays null if no user is
     * logged in.
     */
    private val deviceId = UuidUtil.getUUID(BookApplication.instance)
    private val userId = LoginUtils.getUser()?.userId
}
