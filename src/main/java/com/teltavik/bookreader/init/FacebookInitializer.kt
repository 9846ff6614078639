/*
 * Completes Facebook SDK initialization as one of StartInitializer's startup dependencies.
 */
package com.teltavik.bookreader.init

import android.content.Context
import com.facebook.FacebookSdk

class FacebookInitializer : SecondInitializer() {

    override fun create(context: Context) {
        FacebookSdk.fullyInitialize()
    }
}
