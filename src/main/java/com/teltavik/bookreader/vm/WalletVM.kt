/*
 * Loads free bonus expiry information with caching turned off and keeps the Loading, Error or
 * Succeed result in WalletState.
 */
package com.teltavik.bookreader.vm

import com.airbnb.mvrx.MavericksViewModel
import com.teltavik.bookreader.bean.req.FreeBonusExpireRequest
import com.teltavik.bookreader.bean.res.FreeBonusExpireResponse
import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.WalletState

class WalletVM(initialState: WalletState) : MavericksViewModel<WalletState>(initialState) {

    fun getFreeBonusExpireInfo() {
        val request = FreeBonusExpireRequest(CacheMode.NO_CACHE)
        // copy is called positionally, so each state lands in WalletState's first constructor
        // parameter; Loading is set before the post is made.
        setState { copy(NetworkState.Loading()) }
        Http.post(request, FreeBonusExpireResponse::class.java, {
            setState { copy(NetworkState.Error(it)) }
        }, {
            setState { copy(NetworkState.Succeed(it)) }
        })
    }
}
