/*
 * A single stateless no-argument callback whose invoke does nothing.
 */
package com.teltavik.bookreader.page.setting

internal object SettingInitNoOp : () -> Unit {
    override fun invoke() {
    }
}
