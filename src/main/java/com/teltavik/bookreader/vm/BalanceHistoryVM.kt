/*
 * Loads one page of wallet records per call, fifty per page, through the shared single-result
 * loading of BaseSingleVM.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.EmptyPageRequest
import com.teltavik.bookreader.bean.res.BalanceHistoryResponse
import com.teltavik.bookreader.state.SingleState

class BalanceHistoryVM(initState: SingleState<BalanceHistoryResponse>) :
    BaseSingleVM<BalanceHistoryResponse>(initState) {
    fun getList(page: Int) {
        loadData(EmptyPageRequest(page, 50, "wallet/record"))
    }
}
