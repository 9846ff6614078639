/*
 * Keeps the user's wallet in memory and tells registered callbacks when it changes. fetchWallet
 * replaces the cache with the server's copy and always notifies. consume and addBounds change the
 * cached copy locally and notify only when the caller asks for it. All state sits in the companion
 * object, so it is shared process-wide.
 */
package com.teltavik.bookreader.engine

import com.teltavik.bookreader.bean.WalletBean
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.res.WalletResponse
import com.teltavik.bookreader.net.http.Http
import java.util.LinkedList

class WalletEngine private constructor() {

    companion object {
        private var walletCache: WalletBean? = null

        fun getWallet() = walletCache

        fun setWallet(wallet: WalletBean?) {
            // A null wallet is ignored, so the old cached value is kept. fetchWallet does not do
            // this and stores whatever data arrives.
            if (wallet == null) return

            walletCache = wallet
        }

        fun fetchWallet(errorCallback: Function1<String, Unit>? = null) {
            Http.post(
                BaseRequest("wallet/surplus"),
                WalletResponse::class.java,
                errorCallback
            ) {
                // Replaces the cache even when data is null.
                walletCache = it.data
                notifyListeners(true)
            }
        }

        /**
         * Holds callbacks in the order they were registered; notification walks them in that
         * order.
         */
        private val callbackList = LinkedList<Function1<WalletBean?, Unit>>()

        fun addCallback(callback: Function1<WalletBean?, Unit>) {
            // Duplicate registration is ignored, so each callback runs at most once per
            // notification.
            if (!callbackList.contains(callback)) {
                callbackList.add(callback)
            }
        }

        fun removeCallback(callback: Function1<WalletBean?, Unit>) {
            if (callbackList.contains(callback)) {
                callbackList.remove(callback)
            }
        }

        /**
         * Changes only the local copy with no server call, and does nothing if no wallet is cached
         * yet. Listeners can still be notified, in which case they receive null.
         */
        fun consume(count: Int, notifyListener: Boolean = false) {
            walletCache?.consume(count)

            notifyListeners(notifyListener)
        }

        fun addBounds(count: Int, notifyListener: Boolean = false) {
            walletCache?.addBounds(count)

            notifyListeners(notifyListener)
        }

        /**
         * Each callback gets the current cache, which may be null.
         */
        private fun notifyListeners(notifyListener: Boolean) {
            if (notifyListener) {
                for (item in callbackList) {
                    item.invoke(walletCache)
                }
            }
        }
    }
}
