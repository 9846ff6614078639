package com.teltavik.bookreader.bean.res

/**
 * Total bonus earned in the free activities; data is the amount.
 */
class ActiveTotalBonusBean(
    var code: Int = -1,
    var msg: String? = "",
    var data: Int = 0
)
