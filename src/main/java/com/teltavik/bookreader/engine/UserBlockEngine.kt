/*
 * Asks the server whether the current user is blacklisted. If the process is flagged to exit, it
 * stops the app. Network errors cause retries on the main thread after 500 ms. The error counter
 * is shared across all calls and never resets, so at most five failed attempts happen in the whole
 * process.
 */
package com.teltavik.bookreader.engine

import android.os.Handler
import android.os.Looper
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.UserBlockResponse
import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.Http
import kotlin.system.exitProcess

class UserBlockEngine private constructor() {

    companion object {
        private val handler by lazy { Handler(Looper.getMainLooper()) }
        private var errorCount = 0

        fun userBlockQuery() {
            Http.post(
                BaseRequest("user/blacklist", cacheMode = CacheMode.NO_CACHE),
                UserBlockResponse::class.java,
                {
                    // Errors one to four schedule a retry, and the fifth stops the retries.
                    errorCount += 1
                    if (errorCount < 5) {
                        handler.postDelayed({
                            userBlockQuery()
                        }, 500)
                    }
                },
                {
                    // The response is saved before the exit check, so the blacklist state is
                    // stored even when the process then ends.
                    it.data?.save()
                    if (it.data?.isExit == true) {
                        exitProcess(0)
                    }
                }
            )

            // Runs on every call, retries included, whatever the blacklist request returns.
            CommentPermissionEngine.getHasRecharge()
        }
    }
}
