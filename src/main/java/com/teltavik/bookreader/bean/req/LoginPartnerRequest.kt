package com.teltavik.bookreader.bean.req

/**
 * 第三方登录
 * @param channel         登录渠道 google/facebook
 * @param thirdToken      用户access_token
 * @param thirdUserName   用户名
 * @param email           用户邮箱
 * @param actType         1：登录
第三方授权后，第一次需要调用激活操作。
2：激活ad 没有完成ad注册的用户
3：注册的

注意激活失败后，用户流程重新走第三方登录
 */
class LoginPartnerRequest(
    private val channel: String?,
    private val thirdToken: String?,
    private val thirdUserName: String?,
    private val email: String?,
    private val headImage: String?,
    private val thirdLoginId: String?,
    private val actType: Int = 1
) : BaseRequest("user/third_login") {
    /**
     * Fixed to "android" on every instance. This is separate from channel, which holds the login
     * provider.
     */
    private val clientChannel = "android"
}
