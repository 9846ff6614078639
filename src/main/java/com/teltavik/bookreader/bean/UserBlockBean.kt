/*
 * Block state whose save() overwrites a shared companion slot.
 */
package com.teltavik.bookreader.bean

data class UserBlockBean(
    private val state: Int?,
) {
    companion object {
        var instance: UserBlockBean? = null
    }

    val isExit: Boolean get() = state != null && state == 2
    val isLimit: Boolean get() = state != null && state == 0
    /**
     * States 0..2 count, so isExit and isLimit imply it.
     */
    val isInBlack: Boolean get() = state != null && state in 0..2

    fun save() {
        instance = this
    }
}
