/*
 * Fetches discount data for one book by wrapping the given book id, possibly null, in a request
 * for the shared loadData flow.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BookDiscountRequest
import com.teltavik.bookreader.bean.res.BookDiscountResponse
import com.teltavik.bookreader.state.SingleState

/**
 * @desc：图书折扣
 */
class BookDiscountVM(initState: SingleState<BookDiscountResponse>):BaseSingleVM<BookDiscountResponse>(initState) {

    fun get(bid:String?){
        loadData(BookDiscountRequest(bid))
    }

}
