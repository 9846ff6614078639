/*
 * Immutable Mavericks state holding six separate request results for settings: upload, user,
 * login, partner login info, unlink and logout, each starting as Init.
 */
package com.teltavik.bookreader.state

import com.airbnb.mvrx.MavericksState
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.bean.res.PartnerLoginInfoResponse
import com.teltavik.bookreader.bean.res.UserResponse

/**
 * uploadState and userState share UserResponse yet stay separate, so each request keeps its own
 * progress.
 */
data class SettingState(
    val uploadState:NetworkState<UserResponse> = NetworkState.Init(),
    val userState:NetworkState<UserResponse> = NetworkState.Init(),
    val loginState:NetworkState<LoginResponse> = NetworkState.Init(),
    val partnerState: NetworkState<PartnerLoginInfoResponse> = NetworkState.Init(),
    val unlinkState: NetworkState<EmptyResponse> = NetworkState.Init(),
    val logoutState: NetworkState<EmptyResponse> = NetworkState.Init(),
) : MavericksState
