package com.teltavik.bookreader.bean.res

import com.teltavik.bookreader.bean.WalletBean

/**
 * 钱包信息
 */
class WalletResponse(
    code: Int = -1,
    msg: String? = "",
    data: WalletBean? = null
) : BaseResponse<WalletBean>(code, msg, data)
