/*
 * Initializes Mavericks at startup with the application context rather than the passed context.
 */
package com.teltavik.bookreader.init

import android.content.Context
import com.airbnb.mvrx.Mavericks

class MavericksInitializer : SecondInitializer() {

    override fun create(context: Context) {
        Mavericks.initialize(context.applicationContext)
    }
}
