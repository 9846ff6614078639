/*
 * Fetches the wish task list: get() passes one fixed request, a path plus a base URL, to the
 * inherited loadData, with state typed to WishTaskListResponse.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.WishTaskListResponse
import com.teltavik.bookreader.state.SingleState

class WishTaskListVM(
    initState: SingleState<WishTaskListResponse>
) : BaseSingleVM<WishTaskListResponse>(initState) {

    fun get() {
        loadData(
            BaseRequest("/prize/showUserPrizeInfoTask", "https://api.novel-app.example/api")
        )
    }

}
