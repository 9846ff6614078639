/*
 * Callback that does nothing, for dialog actions that need no effect.
 */
package com.teltavik.bookreader.page.setting

internal data object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
