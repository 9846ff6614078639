package com.teltavik.bookreader.bean.req

/**
 * 更新隐私设置
 * @param on 是否允许传输个性化数据
 */
class DataPSaveRequest(on: Boolean) : BaseRequest("user/user_personalization") {
    /**
     * true becomes 1 and false becomes 0, so the field holds an Int rather than a Boolean.
     */
    private val personalization = if (on) 1 else 0;
}
