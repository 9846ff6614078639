/*
 * Response envelope whose payload is a single DiscountBookBean.
 */
package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.DiscountBookBean

class DiscountDialogContentResponse : BaseResponse<DiscountBookBean>()
