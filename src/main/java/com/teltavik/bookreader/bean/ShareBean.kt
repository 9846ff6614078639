/*
 * Holds imgId, name and type as mutable fields for one share entry.
 */
package com.teltavik.bookreader.bean

data class ShareBean(var imgId: Int, var name: String, var type: Int)
