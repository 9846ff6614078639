/*
 * Mavericks state tracking eight independent reward-related requests, such as activity status,
 * check-in, reward claiming, sign state, Facebook follow and check-in coupons. Each request has
 * its own NetworkState starting at Init, so a result in one slot leaves the others untouched.
 */
package com.teltavik.bookreader.state

import com.airbnb.mvrx.MavericksState
import com.teltavik.bookreader.bean.res.CheckInCouponEnableResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.bean.res.RewardsActivityStatusResponse
import com.teltavik.bookreader.bean.res.RewardsCheckInResponse
import com.teltavik.bookreader.bean.res.RewardsGetResponse
import com.teltavik.bookreader.bean.res.UserIsSignResponse

/**
 * userSignState uses the same response type as rewardsActivityState but is a separate slot.
 * checkInCouponState shares RewardsCheckInResponse with rewardsCheckInState.
 */
data class RewardsState (
    val rewardsActivityState: NetworkState<RewardsActivityStatusResponse> = NetworkState.Init(),
    val rewardsCheckInState: NetworkState<RewardsCheckInResponse> = NetworkState.Init(),
    val getRewardsState: NetworkState<RewardsGetResponse> = NetworkState.Init(),
    val userIsSignState: NetworkState<UserIsSignResponse> = NetworkState.Init(),
    val userSignState: NetworkState<RewardsActivityStatusResponse> = NetworkState.Init(),
    val followFacebookState: NetworkState<EmptyResponse> = NetworkState.Init(),
    val checkInCouponState : NetworkState<RewardsCheckInResponse> = NetworkState.Init(),
    val checkInCouponEnableState : NetworkState<CheckInCouponEnableResponse> = NetworkState.Init(),
): MavericksState
