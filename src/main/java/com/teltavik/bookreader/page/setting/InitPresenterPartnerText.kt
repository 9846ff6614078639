/*
 * One-argument callback taking a nullable string; its invoke does nothing.
 */
package com.teltavik.bookreader.page.setting

import kotlin.jvm.internal.Lambda

internal object InitPresenterPartnerText : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(text: String?) {

    }
}
