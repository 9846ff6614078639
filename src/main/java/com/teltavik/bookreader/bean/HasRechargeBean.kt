/*
 * Wraps a single non-null boolean, as a plain class without data-class equality.
 */
package com.teltavik.bookreader.bean

class HasRechargeBean(
    val hasRecharge: Boolean
)
