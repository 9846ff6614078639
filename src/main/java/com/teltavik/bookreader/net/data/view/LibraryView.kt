/*
 * Receives LibraryPresenter's results: ActiveDataBean for the two status queries,
 * ActiveSignDataBean for the sign action, and withSignError for a failed or empty sign response.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.ActiveDataBean
import com.teltavik.bookreader.bean.ActiveSignDataBean

interface LibraryView: BaseView {

    fun withSignActiveExist(data: ActiveDataBean)

    fun withHasSignActive(data: ActiveDataBean)

    fun withSignActive(data: ActiveSignDataBean)

    fun withSignError()

}
