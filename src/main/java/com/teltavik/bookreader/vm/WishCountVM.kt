/*
 * Fetches the user's prize count from /prize/showUserPrizeNum, giving the request an explicit
 * baseUrl, as the other prize view models also do.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.StringResponse
import com.teltavik.bookreader.state.SingleState

class WishCountVM(initState: SingleState<StringResponse>) : BaseSingleVM<StringResponse>(initState) {

    fun get() {
        loadData(BaseRequest("/prize/showUserPrizeNum", baseUrl = "https://api.reader-host.example/api"))
    }
}
