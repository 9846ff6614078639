/*
 * Sends collect-state changes for lists of ids to callbacks held in a shared companion map, one
 * per LifecycleOwner. Registering the same owner again replaces its callback, and the callback
 * stays until removeCallback is called.
 */
package com.teltavik.bookreader.engine

import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.ConcurrentHashMap

class CollectStateObserver {

    companion object {
        public fun addCallback(lifecycleOwner: LifecycleOwner, callback: ((ids: List<String>, state: Boolean) -> Unit)?) {
            if (callback == null) {
                return
            }
            callbacks[lifecycleOwner] = callback
        }

        public fun removeCallback(lifecycleOwner: LifecycleOwner) {
            callbacks.remove(lifecycleOwner)
        }

        public fun notify(id: String?, collectState: Boolean) {
            if (id == null) {
                return
            }
            // A single id is wrapped in a one-element list so both overloads reach the same
            // callbacks.
            notify(listOf(id), collectState)
        }

        public fun notify(ids: List<String>, collectState: Boolean) {
            callbacks.forEach { it.value.invoke(ids, collectState) }
        }

        private val callbacks = ConcurrentHashMap<LifecycleOwner, ((ids: List<String>, state: Boolean) -> Unit)>()
    }
}
