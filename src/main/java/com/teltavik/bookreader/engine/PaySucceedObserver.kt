/*
 * Holds pay-success callbacks keyed by LifecycleOwner and runs every one of them when
 * notifySucceed is called.
 */
package com.teltavik.bookreader.engine

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap

class PaySucceedObserver {
    companion object {
        private val callbacks = ConcurrentHashMap<LifecycleOwner, () -> Unit>()

        fun addCallback(lifecycleOwner: LifecycleOwner, callback: (() -> Unit)?) {
            if (callback == null) {
                return
            }
            // Each owner has one callback, and a later call replaces the earlier one.
            callbacks[lifecycleOwner] = callback
        }

        fun removeCallback(lifecycleOwner: LifecycleOwner) {
            runCatching {
                callbacks.remove(lifecycleOwner)
            }
        }


        fun notifySucceed() {
            // Callbacks stay registered after running until removeCallback drops them.
            for (callback in callbacks) {
                callback.value.invoke()
            }
        }
    }
}
