package com.teltavik.bookreader.util

import android.content.Context
import com.luck.picture.lib.tools.SPUtils
import java.util.UUID

object UuidUtil {
    private const val KEY_UUID = "key_device_uuid"

    /**
     * This install's device id: a random UUID made on first use and kept in preferences.
     */
    @Synchronized
    fun getUUID(context: Context): String {
        val sp = SPUtils.getInstance()
        val saved = sp.getString(KEY_UUID)
        if (!saved.isNullOrEmpty()) return saved
        val uuid = UUID.randomUUID().toString()
        sp.put(KEY_UUID, uuid, true)
        return uuid
    }
}
