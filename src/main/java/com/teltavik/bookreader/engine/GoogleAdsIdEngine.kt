/*
 * Caches the advertising ID in companion state and fetches it from Play services either on a new
 * thread or on the IO dispatcher. The requesting flag keeps a second fetch from starting while one
 * is running. A failed fetch leaves the value null, so later calls try again.
 */
package com.teltavik.bookreader.engine

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.teltavik.bookreader.base.BookApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GoogleAdsIdEngine private constructor() {

    companion object {
        private var gaid: String? = null
        private var requesting = false

        /**
         * Returns the cached value at once; on a first call this is usually null, while the thread
         * fills the cache for later calls.
         */
        fun getGAIDAsync(): String? {
            if (!gaid.isNullOrEmpty()) {
                return gaid
            }
            Thread {
                if (!requesting && gaid.isNullOrEmpty()) {
                    requesting = true
                    val info = kotlin.runCatching {
                        AdvertisingIdClient.getAdvertisingIdInfo(BookApplication.instance)
                    }.getOrNull()
                    gaid = info?.id
                    requesting = false
                }
            }.start()
            return gaid
        }

        /**
         * Suspends until its own fetch ends; if another fetch is already running, it returns the
         * current, possibly null, value without waiting.
         */
        suspend fun getGAIDSync(): String? {
            if (!gaid.isNullOrEmpty()) {
                return gaid
            }
            if (!requesting && gaid.isNullOrEmpty()) {
                requesting = true
                withContext(Dispatchers.IO) {
                    val info = kotlin.runCatching {
                        AdvertisingIdClient.getAdvertisingIdInfo(BookApplication.instance)
                    }.getOrNull()
                    gaid = info?.id
                }
                requesting = false
            }
            return gaid
        }
    }
}
