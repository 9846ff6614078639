package com.teltavik.bookreader.util

/**
 * A pair whose two values can be changed in place.
 */
data class LocalPair<A, B>(var first: A, var second: B)
