/*
 * Loads the user's prize records from /prize/userPrizeRecord twenty per page, passing the explicit
 * prize baseUrl as the fourth EmptyPageRequest argument.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.EmptyPageRequest
import com.teltavik.bookreader.bean.res.WishRecordResponse
import com.teltavik.bookreader.state.SingleState

class WishRecordVM(initState: SingleState<WishRecordResponse>) : BaseSingleVM<WishRecordResponse>(initState) {
    fun get(page:Int){
        loadData(EmptyPageRequest(page,20,"/prize/userPrizeRecord","https://api.reader-host.example/api"))
    }
}
