/*
 * Loads banners for one display position, passing the position straight into the request through
 * BaseSingleVM.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BannerRequest
import com.teltavik.bookreader.bean.res.BannerResponse
import com.teltavik.bookreader.state.SingleState

class BannerVM(initState: SingleState<BannerResponse>) : BaseSingleVM<BannerResponse>(initState) {
    fun getList(position: Int) {
        loadData(BannerRequest(position))
    }
}
