/*
 * Generic Mavericks state wrapping one request result whose type must extend BaseResponse.
 */
package com.teltavik.bookreader.state

import com.airbnb.mvrx.MavericksState
import com.teltavik.bookreader.bean.res.BaseResponse

data class SingleState<Res : BaseResponse<*>>(
    val state: NetworkState<Res> = NetworkState.Init()
) : MavericksState
