/*
 * Property reference that reads unlinkState from a SettingState; get casts its receiver, so any
 * other receiver type throws ClassCastException.
 */
package com.teltavik.bookreader.page.setting

import com.teltavik.bookreader.state.SettingState
import kotlin.jvm.internal.PropertyReference1Impl

internal object InitPresenterUnlinkState : PropertyReference1Impl(
    SettingState::class.java,
    "unlinkState",
    "getUnlinkState()Lcom/teltavik/bookreader/state/NetworkState;",
    0
) {
    override fun get(receiver: Any?): Any? {
        return (receiver as SettingState).unlinkState
    }
}
