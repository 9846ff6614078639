/*
 * Fetches the content of the user's discount pop-up with a single request handed to the inherited
 * loadData.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.DiscountDialogContentResponse
import com.teltavik.bookreader.state.SingleState

class DiscountDialogContentVM(state: SingleState<DiscountDialogContentResponse>) :
    BaseSingleVM<DiscountDialogContentResponse>(state) {

    fun getDiscount() {
        // No method is given here, so whatever default BaseRequest has applies.
        val req = BaseRequest(
            subUrl = "discount/showUserDiscountPop"
        )
        loadData(req)
    }
}
