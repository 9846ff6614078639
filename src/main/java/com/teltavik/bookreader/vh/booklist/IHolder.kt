/*
 * Contract for holders that fill their views from one item of type T.
 */
package com.teltavik.bookreader.vh.booklist

interface IHolder<T> {
    fun onBindViewHolder(t: T)
}
