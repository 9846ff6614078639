/*
 * Holds three nullable integers, google, mate and apple, as one immutable value.
 */
package com.teltavik.bookreader.bean

data class EeaBean(val google: Int?, val mate: Int?, val apple: Int?)
