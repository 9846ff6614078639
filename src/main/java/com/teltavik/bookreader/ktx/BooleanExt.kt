/*
 * Each function runs its block only when the receiver matches, then returns the receiver
 * unchanged, so calls chain as flag.ifTrue { }.ifFalse { }.
 */
package com.teltavik.bookreader.ktx

inline fun Boolean.ifTrue(block: () -> Unit): Boolean {
    if (this) {
        block()
    }
    return this
}

inline fun Boolean.ifFalse(block: () -> Unit): Boolean {
    if (!this) {
        block()
    }
    return this
}
