/*
 * Response envelope whose payload is a single HasRechargeBean.
 */
package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.HasRechargeBean

class HasRechargeResponse : BaseResponse<HasRechargeBean>()
