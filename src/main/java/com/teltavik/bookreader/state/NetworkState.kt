/*
 * Models a request's lifecycle as Init, Loading, Succeed carrying the typed result, or Error with
 * an optional message.
 */
package com.teltavik.bookreader.state

sealed class NetworkState<T> {

    data class Init<T>(val msg: String? = null) : NetworkState<T>()

    data class Loading<T>(val msg: String? = null) : NetworkState<T>()

    data class Succeed<T>(val result: T) : NetworkState<T>()

    data class Error<T>(val msg: String?) : NetworkState<T>()

}
