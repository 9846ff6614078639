/*
 * Plain holder for three boolean flags: isEea, permitUserData, permitPersonalization.
 */
package com.teltavik.bookreader.bean

data class DmaBean(
    val isEea: Boolean,
    val permitUserData: Boolean,
    val permitPersonalization: Boolean
)
