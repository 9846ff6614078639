/*
 * Mavericks state for auto-unlock. One NetworkState tracks a call returning EmptyResponse and the
 * other tracks loading AutoUnlockListResponse; both start as Init.
 */
package com.teltavik.bookreader.state

import com.airbnb.mvrx.MavericksState
import com.teltavik.bookreader.bean.res.AutoUnlockListResponse
import com.teltavik.bookreader.bean.res.EmptyResponse

data class AutoUnlockState(
    val autoUnlockState: NetworkState<EmptyResponse> = NetworkState.Init(),
    val autoUnlockStateGet: NetworkState<AutoUnlockListResponse> = NetworkState.Init(),
) : MavericksState
