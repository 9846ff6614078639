package com.teltavik.bookreader.bean

import java.io.Serializable

/**
 * 充值记录上报实体类
 * @property currency String
 * @property payChannel String
 * @property productId String?
 * @property reOrderId String?
 * @property orderTrans String?
 * @property rePlanId String?
 * @property reStepId String?
 * @property paymentTimestamp Long?
 */
class PurchaseRecordUploadBean(
    private val currency: String = "USD",
    private val payChannel: String = "google",
    private val productId: String? = null,
    private val reOrderId: String? = null,
    private val orderTrans: String? = null,
    private val rePlanId: String? = null,
    private val reStepId: String? = null,
    private val paymentTimestamp: Long? = 0
) : Serializable
