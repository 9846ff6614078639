package com.teltavik.bookreader.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.teltavik.bookreader.base.BookApplication

/**
 * Device facts added to every event.
 */
object EventUtils {

    /**
     * "wifi", "mobile", "ethernet", "other" or "none" for the active network.
     */
    fun getNetworkType(): String {
        val cm = BookApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = cm?.activeNetwork?.let { cm.getNetworkCapabilities(it) } ?: return "none"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }

    /**
     * MCC + MNC of the SIM's operator, "" without a SIM.
     */
    fun getOperatorId(): String {
        val tm = BookApplication.instance.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return try {
            tm?.simOperator.orEmpty()
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * Screen size in pixels as "<width>x<height>".
     */
    val screenSize: String
        get() {
            val dm = BookApplication.instance.resources.displayMetrics
            return "${dm.widthPixels}x${dm.heightPixels}"
        }
}
