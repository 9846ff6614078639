/*
 * Pairs an event name with a Gson JsonObject of parameters; both are nullable and private to the
 * class.
 */
package com.teltavik.bookreader.bean

import com.google.gson.JsonObject

data class EventLogUploadBean(
    private val eventName: String?,
    private val eventParams: JsonObject?
)
