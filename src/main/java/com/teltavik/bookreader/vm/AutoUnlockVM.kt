/*
 * Runs two auto-unlock requests and writes each one's progress to its own field of
 * AutoUnlockState. One request turns auto-unlock off for a single book and the other fetches the
 * books that have it on. Each call sets Loading before posting, and Http's callbacks then replace
 * it with Error or Succeed, so observers see the stages in order.
 */
package com.teltavik.bookreader.vm

import com.airbnb.mvrx.MavericksViewModel
import com.teltavik.bookreader.bean.req.AutoUnlockUpdateRequest
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.AutoUnlockListResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.state.AutoUnlockState
import com.teltavik.bookreader.state.NetworkState

class AutoUnlockVM(initialState: AutoUnlockState) : MavericksViewModel<AutoUnlockState>(initialState) {

    fun offAutoUnlock(bid: String?) {
        // A value of 0 switches auto-unlock off; bid is sent as given, even when null.
        val request = AutoUnlockUpdateRequest(autoUnlock = 0, bid = bid)
        setState { copy(autoUnlockState = NetworkState.Loading()) }
        Http.post(request,
            EmptyResponse::class.java,
            {
                setState { copy(autoUnlockState = NetworkState.Error(it)) }
            },
            {
                setState { copy(autoUnlockState = NetworkState.Succeed(it)) }
            })
    }

    fun getAutoUnlockList() {
        // Only the first page is requested, capped at 100 books, so any books past that are not
        // fetched.
        val request = BaseRequest(
            subUrl = "pay/get_auto_unlock_book_list?page=1&pageSize=100"
        )
        setState { copy(autoUnlockStateGet = NetworkState.Loading()) }
        Http.post(request,
            AutoUnlockListResponse::class.java,
            {
                setState { copy(autoUnlockStateGet = NetworkState.Error(it)) }
            },
            {
                setState { copy(autoUnlockStateGet = NetworkState.Succeed(it)) }
            })
    }

}
