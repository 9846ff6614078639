/*
 * Wraps a personalization code; isOn treats only 1 as enabled.
 */
package com.teltavik.bookreader.bean

data class DataPBean(
    private val personalization: Int
) {

    fun isOn():Boolean{
        return personalization == 1
    }

}
