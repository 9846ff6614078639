/*
 * Receives the BaseBean that ReadBookPresenter gets back from a successful read-book request.
 */
package com.teltavik.bookreader.net.data.view

import com.teltavik.bookreader.base.BaseView
import com.teltavik.bookreader.bean.BaseBean

interface ReadBookView: BaseView {

    fun withReadBookData(data: BaseBean)

}
