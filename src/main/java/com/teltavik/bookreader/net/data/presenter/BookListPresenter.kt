/*
 * Requests a book list through the model registered under Token.API_BOOK_LIST_DATA and forwards
 * its callbacks to a BookListView, passing itself as the Callback. Every handler checks
 * isViewAttached first, so results that arrive after the view detaches are dropped.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BookListDataBean
import com.teltavik.bookreader.net.data.model.BookListModel
import com.teltavik.bookreader.net.data.view.BookListView
import com.teltavik.bookreader.util.Token

class BookListPresenter : BasePresenter<BookListView>(), Callback<BookListDataBean> {

    fun getBookList(params: HashMap<String, String>) {
        if (!isViewAttached) return
        // The nullable cast means a missing model skips the request and no callbacks run; a model
        // of another type would throw ClassCastException.
        var bookListModel = DataModelManager().request(Token.API_BOOK_LIST_DATA) as BookListModel?
        bookListModel?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    override fun onSuccess(data: BookListDataBean?) {
        if (isViewAttached && null != data) {
            view?.withBookListData(data)
        }
    }

    /**
     * Unlike onError, this handler shows the message without hiding the loading indicator.
     */
    override fun onFailure(msg: String?) {
        if (isViewAttached) {
            view?.showErr(msg)
        }
    }

    override fun onError(responseMsg: String?) {
        if (isViewAttached) {
            view?.hideLoading()
            view?.showErr(responseMsg)
        }
    }

    override fun onComplete() {
        if (isViewAttached) {
            view?.hideLoading()
        }
    }
}
