package com.teltavik.bookreader.util

import android.os.Environment
import android.os.StatFs

object StorageUtils {
    /**
     * Free bytes on the internal data partition.
     */
    fun getAvailableInternalMemorySize(): Long {
        return StatFs(Environment.getDataDirectory().path).availableBytes
    }
}
