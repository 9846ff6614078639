package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BookListMoreRequest
import com.teltavik.bookreader.bean.res.BookListMoreResponse
import com.teltavik.bookreader.state.SingleState

class BookListMoreVM(state: SingleState<BookListMoreResponse>) :
    BaseSingleVM<BookListMoreResponse>(state) {

    fun getMore(id:String,num:Int){
        // num is the 1-based page number and the page size is fixed at 10.
        loadData(BookListMoreRequest(cityResourcePositionID = id, pageNum = num, pageSize = 10))
    }
}
