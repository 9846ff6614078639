/*
 * Response envelope whose payload is a single TopUpDiscountBean.
 */
package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.TopUpDiscountBean

class TopUpDiscountResponse : BaseResponse<TopUpDiscountBean>()
