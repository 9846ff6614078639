/*
 * Requests one page of wallet usage records from wallet/used_record, fifty per page, with the page
 * number passed through as given.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.EmptyPageRequest
import com.teltavik.bookreader.bean.res.UsageHistoryResponse
import com.teltavik.bookreader.state.SingleState

class UsageHistoryVM(initState: SingleState<UsageHistoryResponse>) : BaseSingleVM<UsageHistoryResponse>(initState) {
    fun getList(page: Int) {
        loadData(EmptyPageRequest(page, 50, "wallet/used_record"))
    }
}
