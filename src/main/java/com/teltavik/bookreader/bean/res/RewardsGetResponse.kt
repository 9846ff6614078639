/*
 * Response envelope whose payload is a single RewardsGetResultBean.
 */
package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.RewardsGetResultBean

class RewardsGetResponse : BaseResponse<RewardsGetResultBean>()
