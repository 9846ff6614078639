/*
 * Request that sends the age setting as a 0/1 flag.
 */
package com.teltavik.bookreader.bean.req

/**
 * 更新年龄设置
 * @param isTeenager 是否是青少年
 *
 */
class PreferenceSaveRequest(isTeenager: Boolean) : BaseRequest("user/user_preference") {
    /**
     * A teenager gives 1.
     */
    private val teenagerCon = if (isTeenager) 1 else 0;
}
