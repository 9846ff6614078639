/*
 * Loads the user's reading-history book list and hands it to HistoryListView. getHistoryBookList
 * gets the model for Token.API_HISTORY_BOOK_LIST_DATA and registers the presenter itself as the
 * Callback. Every event is dropped once the view is detached, so a late response never touches a
 * destroyed screen.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BookListDataBean
import com.teltavik.bookreader.net.data.model.HistoryListModel
import com.teltavik.bookreader.net.data.view.HistoryListView
import com.teltavik.bookreader.util.Token

class HistoryListPresenter : BasePresenter<HistoryListView?>(), Callback<BookListDataBean?> {
    fun getHistoryBookList(params: HashMap<String, String>) {
        if (!isViewAttached) {
            return
        }
        val baseModel =
            DataModelManager().request(Token.API_HISTORY_BOOK_LIST_DATA) as HistoryListModel?
        baseModel?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    /**
     * A null body is dropped, so the view gets neither a list nor an error for it.
     */
    override fun onSuccess(data: BookListDataBean?) {
        if (isViewAttached && data != null) {
            view?.withHistoryListData(data)
        }
    }

    override fun onFailure(msg: String?) {
        if (isViewAttached) {
            view?.showErr(msg)
        }
    }

    /**
     * Hides the indicator before showing the message, so it comes down on this path without
     * relying on onComplete.
     */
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
