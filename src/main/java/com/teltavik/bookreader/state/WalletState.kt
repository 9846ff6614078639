/*
 * Mavericks state holding the single request result for free bonus expiry, defaulting to Init.
 */
package com.teltavik.bookreader.state

import com.airbnb.mvrx.MavericksState
import com.teltavik.bookreader.bean.res.FreeBonusExpireResponse

data class WalletState(
    val freeBonusExpireState: NetworkState<FreeBonusExpireResponse> = NetworkState.Init()
) : MavericksState
