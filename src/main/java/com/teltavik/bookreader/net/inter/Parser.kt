/*
 * Turns a response string into an instance of the given class, or null.
 */
package com.teltavik.bookreader.net.inter

interface Parser<T> {
    fun parser(content: String, tClass: Class<T>): T?
}
