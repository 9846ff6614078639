/*
 * Singleton no-argument callback whose invoke does nothing; InitPresenterLogout passes it as the
 * Google logout completion.
 */
package com.teltavik.bookreader.page.setting

import kotlin.jvm.internal.Lambda

internal object GoogleLogoutDone : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
