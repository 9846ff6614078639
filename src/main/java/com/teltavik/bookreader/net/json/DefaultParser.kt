/*
 * Turns a JSON string into an instance of the given class with Gson, returning null for empty
 * input or when parsing fails.
 */
package com.teltavik.bookreader.net.json

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.teltavik.bookreader.net.inter.Parser
import java.io.StringReader

/**
 * 默认Parser
 */
class DefaultParser<T> : Parser<T> {
    override fun parser(content: String, tClass: Class<T>): T? {
        return if (TextUtils.isEmpty(content)) null else try {
            val jsonReader =
                JsonReader(StringReader(content.trim()))
            // Lenient mode lets Gson accept relaxed JSON, such as unquoted names or single-quoted
            // strings.
            jsonReader.isLenient = true
            Gson().fromJson(jsonReader, tClass)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
