/*
 * Response envelope whose payload is a single WishResultBean.
 */
package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.wish.WishResultBean

class WishDrawResponse : BaseResponse<WishResultBean>()
