/*
 * Generic response envelope with a status code, message and nullable payload; equality and hashing
 * both use all three fields, so equal responses hash equally.
 */
package com.teltavik.bookreader.bean.res

/**
 * 基类
 */
open class BaseResponse<Bean>(
    var code: Int = -1,
    var msg: String? = "",
    var data: Bean? = null
) {
    /**
     * Success means the code is exactly 200, so the default code of -1 reads as failure.
     */
    val isSucceed: Boolean
        get() = 200 == code

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseResponse<*>

        if (code != other.code) return false
        if (msg != other.msg) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code
        result = 31 * result + (msg?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }
}
