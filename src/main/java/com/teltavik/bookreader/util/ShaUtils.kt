package com.teltavik.bookreader.util

import java.security.MessageDigest

object ShaUtils {
    /**
     * Lowercase hex SHA-1 of the UTF-8 text; null counts as "".
     */
    fun sha1(text: String?): String = hash("SHA-1", text.orEmpty())

    /**
     * Request signature: lowercase hex SHA-256 of the signing string built in HttpRequest.
     */
    fun signAPI(text: String): String = hash("SHA-256", text)

    private fun hash(algorithm: String, text: String): String {
        val digest = MessageDigest.getInstance(algorithm).digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }
}
