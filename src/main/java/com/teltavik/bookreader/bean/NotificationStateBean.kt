/*
 * Turns two integer switches into booleans, where only the value 1 counts as on.
 */
package com.teltavik.bookreader.bean

data class NotificationStateBean(
    private val notification: Int,
    private val signNotification: Int
) {
    fun isFavoriteOn(): Boolean = notification == 1

    fun isCheckInOn() = signNotification==1
}
