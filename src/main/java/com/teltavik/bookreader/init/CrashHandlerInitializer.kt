/*
 * Starts CrashHandler as one of StartInitializer's startup dependencies.
 */
package com.teltavik.bookreader.init

import android.content.Context
import com.teltavik.bookreader.engine.CrashHandler

class CrashHandlerInitializer : SecondInitializer() {

    override fun create(context: Context) {
        CrashHandler.start()
    }
}
