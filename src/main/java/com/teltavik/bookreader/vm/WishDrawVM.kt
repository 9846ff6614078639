/*
 * Triggers a prize draw through /prize/drawPrize on the same explicit baseUrl as the other prize
 * calls; each draw() call issues one request.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.WishDrawResponse
import com.teltavik.bookreader.state.SingleState

class WishDrawVM(initState: SingleState<WishDrawResponse>) : BaseSingleVM<WishDrawResponse>(initState) {

    fun draw() {
        loadData(BaseRequest("/prize/drawPrize", baseUrl = "https://api.reader-host.example/api"))
    }
}
