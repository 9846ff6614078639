/*
 * Posts an integer autoUnlock value and nullable bid to pay/add_or_audit_book_auto_unlock.
 */
package com.teltavik.bookreader.bean.req

data class AutoUnlockUpdateRequest(
    val autoUnlock: Int,
    val bid : String?
): BaseRequest("pay/add_or_audit_book_auto_unlock")
