/*
 * Answers connectivity questions from the capabilities of the active network.
 */
package com.teltavik.bookreader.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtil {

    private fun getCapabilities(context: Context?): NetworkCapabilities? {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return null
        // Returns null when there is no connectivity service or no active network, so both checks
        // below then report false.
        return cm.getNetworkCapabilities(cm.activeNetwork ?: return null)
    }

    /**
     * True when the active network offers internet access.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context?): Boolean {
        // A null capability set compares unequal to true, so a null context also yields false.
        return getCapabilities(context)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    /**
     * True when the active network is cellular.
     */
    @JvmStatic
    fun isMobile(context: Context?): Boolean {
        return getCapabilities(context)?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true
    }
}
