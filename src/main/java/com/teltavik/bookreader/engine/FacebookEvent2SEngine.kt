/*
 * Forwards an analytics event to the server by copying every Bundle key and its string value into
 * a map and posting it. Any throwable raised while building or posting the request is swallowed.
 */
package com.teltavik.bookreader.engine

import android.os.Bundle
import com.teltavik.bookreader.bean.req.FacebookEventRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.net.http.Http

//Facebook事件上报服务器统计
class FacebookEvent2SEngine private constructor() {
    companion object {
        fun event2Service(name: String, parameters: Bundle) {
            try {
                val data = HashMap<String, String?>()
                val keyIt = parameters.keySet().iterator()
                while (keyIt.hasNext()) {
                    val k = keyIt.next()
                    // getString yields null for values that are not Strings, so such parameters
                    // are sent as null despite the cast to a non-null map type below.
                    data[k] = parameters.getString(k)
                }
                @Suppress("UNCHECKED_CAST")
                val payload = FacebookEventRequest(name, data as Map<String, String>)
                Http.post(payload, EmptyResponse::class.java)
            } catch (t: Throwable) {
            }
        }
    }
}
