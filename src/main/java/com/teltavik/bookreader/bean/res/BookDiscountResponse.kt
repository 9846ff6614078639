/*
 * Response envelope whose payload is a single BookDiscountBean.
 */
package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.BookDiscountBean

class BookDiscountResponse : BaseResponse<BookDiscountBean>()
