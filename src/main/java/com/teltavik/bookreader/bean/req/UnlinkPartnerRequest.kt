/*
 * Sends the nullable channel and thirdToken to the third-party unbinding path.
 */
package com.teltavik.bookreader.bean.req

class UnlinkPartnerRequest(
    private val channel: String?,
    private val thirdToken: String?
) : BaseRequest("user/third_unbinding")
