/*
 * Response envelope whose payload is the RewardsCheckInBean check-in result.
 */
package com.teltavik.bookreader.bean.res

class RewardsCheckInResponse : BaseResponse<RewardsCheckInBean>()
