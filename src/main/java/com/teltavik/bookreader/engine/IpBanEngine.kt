/*
 * Holds one ban message in memory; setBanMsgs overwrites it, and getMsg reads it, null until set.
 */
package com.teltavik.bookreader.engine

class IpBanEngine private constructor() {
    companion object {
            private var msg : String?=null

            fun getMsg(): String? = msg

            fun setBanMsgs(msg: String?) {
                this.msg = msg
            }
    }
}
