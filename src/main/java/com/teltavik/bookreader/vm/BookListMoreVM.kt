package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BookListMoreRequest
import com.teltavik.bookreader.bean.res.BookListMoreResponse
import com.teltavik.bookreader.state.SingleState

class BookListMoreVM(state: SingleState<BookListMoreResponse>) :
    BaseSingleVM<BookListMoreResponse>(state) {

    fun getMore(id:String,num:Int){
        // num is the start offset and the limit is fixed at 10, so num = 20 asks for up to 10
        // items from position 20.
        loadData(BookListMoreRequest(id = id,start = num, limit = 10))
    }
}
