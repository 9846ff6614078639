/*
 * Selectable serializable tag whose equality, hashCode and copy use only name, not the body
 * properties.
 */
package com.teltavik.bookreader.bean

import java.io.Serializable

data class TagBean(var name: String) : Serializable{
    var isSelect: Boolean = false
    var id: String = ""
    var sort: Int = 1
    var gmtEnable: Int = 0
    var gmtCreateTime: String = ""
    var gmtUpdateTime: String = ""
}
