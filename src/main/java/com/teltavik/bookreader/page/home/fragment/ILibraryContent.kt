/*
 * Actions a library tab exposes for edit, selection and removal.
 */
package com.teltavik.bookreader.page.home.fragment

interface ILibraryContent {

    fun selectAll(selectAll: Boolean)

    fun editMode(isEdit: Boolean)

    fun hasSelected(): Boolean

    fun remove()

}
