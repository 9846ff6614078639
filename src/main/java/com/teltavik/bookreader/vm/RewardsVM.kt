/*
 * Runs the rewards and check-in network calls and publishes each outcome into RewardsState. Each
 * public method builds one request, sends it through Http.post and, in the error or response
 * callback, uses setState to copy a single NetworkState field to Error or Succeed. Each method
 * writes its own field, so no call overwrites another's result and the code needs no call order.
 * Only some methods set Loading before sending, so observers of the other fields see just the last
 * finished result.
 */
package com.teltavik.bookreader.vm

import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.req.RewardsActivityStatusRequest
import com.teltavik.bookreader.bean.req.RewardsCheckInRequest
import com.teltavik.bookreader.bean.req.RewardsGetRequest
import com.teltavik.bookreader.bean.req.UserIsSignRequest
import com.teltavik.bookreader.bean.res.CheckInCouponEnableResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.bean.res.RewardsActivityStatusResponse
import com.teltavik.bookreader.bean.res.RewardsCheckInResponse
import com.teltavik.bookreader.bean.res.RewardsGetResponse
import com.teltavik.bookreader.bean.res.UserIsSignResponse
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.state.RewardsState
import com.airbnb.mvrx.MavericksViewModel

/**
 * The state starts from whatever initialState Mavericks supplies and changes only through the
 * setState copy calls below.
 */
class RewardsVM(initialState: RewardsState) :
    MavericksViewModel<RewardsState>(initialState) {

    fun getRewardsActivityStatus() {
        val request = RewardsActivityStatusRequest(0)
        // Loading is written before the post, so observers get a progress state at once; if the
        // method is called again while a request is pending, the field returns to Loading and the
        // last setState to run decides the final value.
        setState { copy(rewardsActivityState = NetworkState.Loading()) }
        Http.post(
            request,
            RewardsActivityStatusResponse::class.java,
            errorCallback = {
                setState {
                    copy(
                        rewardsActivityState = NetworkState.Error(it)
                    )
                }
            },
            onResponse = {
                setState {
                    copy(
                        rewardsActivityState = NetworkState.Succeed(it)
                    )
                }
            }
        )
    }

    /**
     * Uses the same response type as checkInCoupon, but writes to rewardsCheckInState, so the two
     * check-in flows stay separate even though their replies parse alike.
     */
    fun checkIn() {
        val request = RewardsCheckInRequest()
        setState { copy(rewardsCheckInState = NetworkState.Loading()) }
        Http.post(
            request,
            RewardsCheckInResponse::class.java,
            errorCallback = {
                setState {
                    copy(
                        rewardsCheckInState = NetworkState.Error(it)
                    )
                }
            },
            onResponse = {
                setState {
                    copy(
                        rewardsCheckInState = NetworkState.Succeed(it)
                    )
                }
            }
        )
    }

    fun getRewards(type: Int) {
        // The type argument is passed on unchanged as a named parameter; this method does no range
        // check or validation.
        val request = RewardsGetRequest(type = type)
        setState { copy(getRewardsState = NetworkState.Loading()) }
        Http.post(
            request,
            RewardsGetResponse::class.java,
            errorCallback = {
                setState {
                    copy(
                        getRewardsState = NetworkState.Error(it)
                    )
                }
            },
            onResponse = {
                setState {
                    copy(
                        getRewardsState = NetworkState.Succeed(it)
                    )
                }
            }
        )
    }

    /**
     * 获取签到活动状态
     */
    fun getSignActivityStatus() {
        // Same request and response types as getRewardsActivityStatus, told apart only by the
        // argument 1 instead of 0. The result goes to userSignState, not
        // rewardsActivityState.
        val request = RewardsActivityStatusRequest(1)
        // No Loading state is set here, so userSignState keeps its previous value until the
        // reply arrives.
        Http.post(
            request,
            RewardsActivityStatusResponse::class.java,
            errorCallback = {
                setState {
                    copy(
                        userSignState = NetworkState.Error(it)
                    )
                }
            },
            onResponse = {
                setState {
                    copy(
                        userSignState = NetworkState.Succeed(it)
                    )
                }
            }
        )
    }

    /**
     * 获取是否签到
     */
    fun userIsSign() {
        // Like getSignActivityStatus, this method sets no Loading state, so userIsSignState keeps
        // its previous Error or Succeed until the new reply lands.
        val request = UserIsSignRequest()
        Http.post(
            request,
            UserIsSignResponse::class.java,
            errorCallback = {
                setState {
                    copy(
                        userIsSignState = NetworkState.Error(it)
                    )
                }
            },
            onResponse = {
                setState {
                    copy(
                        userIsSignState = NetworkState.Succeed(it)
                    )
                }
            }
        )
    }

    /**
     * Because the reply is parsed as EmptyResponse, Succeed here only signals that the call
     * completed; there is no payload to read, and no Loading state is shown while it runs.
     */
    fun followFacebook() {
        // Unlike the typed request classes above, this builds a plain BaseRequest with an explicit
        // sub-path and base URL. The same base URL string appears in three methods, so a change to
        // it has to be made in each one.
        val request = BaseRequest(
            subUrl = "/activity/saveFacebookInfo",
            baseUrl = "https://api.bookapp.example/api"
        )
        Http.post(
            request,
            EmptyResponse::class.java,
            errorCallback = {
                setState {
                    copy(
                        followFacebookState = NetworkState.Error(it)
                    )
                }
            },
            onResponse = {
                setState {
                    copy(
                        followFacebookState = NetworkState.Succeed(it)
                    )
                }
            }
        )
    }

    /**
     * Sets Loading first, then stores the parsed CheckInCouponEnableResponse in
     * checkInCouponEnableState. It sends no parameters beyond the sub-path.
     */
    fun checkInCouponEnable() {
        val request = BaseRequest(
            subUrl = "/activity/showUserFillStatus",
            baseUrl = "https://api.bookapp.example/api"
        )
        setState { copy(checkInCouponEnableState = NetworkState.Loading()) }
        Http.post(
            request,
            CheckInCouponEnableResponse::class.java,
            errorCallback = {
                setState {
                    copy(
                        checkInCouponEnableState = NetworkState.Error(it)
                    )
                }
            },
            onResponse = {
                setState {
                    copy(
                        checkInCouponEnableState = NetworkState.Succeed(it)
                    )
                }
            }
        )
    }

    /**
     * Like checkIn, the reply is parsed as RewardsCheckInResponse, but the result goes to
     * checkInCouponState. This method also shows Loading while the request is pending.
     */
    fun checkInCoupon() {
        val request = BaseRequest(
            subUrl = "/activity/fillUserSign",
            baseUrl = "https://api.bookapp.example/api"
        )
        setState { copy(checkInCouponState = NetworkState.Loading()) }
        Http.post(
            request,
            RewardsCheckInResponse::class.java,
            errorCallback = {
                setState {
                    copy(
                        checkInCouponState = NetworkState.Error(it)
                    )
                }
            },
            onResponse = {
                setState {
                    copy(
                        checkInCouponState = NetworkState.Succeed(it)
                    )
                }
            }
        )
    }

}
