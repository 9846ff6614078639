/*
 * Fetches a chapter list through the model under Token.API_BOOK_CHAPTER_LIST_DATA. It routes
 * loading state, the BookChapterListDataBean and error text to a ChapterListView, with this
 * presenter acting as the Callback.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BookChapterListDataBean
import com.teltavik.bookreader.net.data.model.ChapterListModel
import com.teltavik.bookreader.net.data.view.ChapterListView
import com.teltavik.bookreader.util.Token

class ChapterListPresenter : BasePresenter<ChapterListView>(), Callback<BookChapterListDataBean> {

    fun getChapterList(params: Map<String, String>) {
        if (!isViewAttached) {
            return
        }
        // The model is looked up on every call rather than held in a field; a null lookup ends the
        // call without any callback.
        val bookListModel = DataModelManager().request(Token.API_BOOK_CHAPTER_LIST_DATA) as ChapterListModel?
        bookListModel?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    override fun onSuccess(data: BookChapterListDataBean?) {
        if (isViewAttached && null != data) {
            view?.withChapterListData(data)
        }
    }


    override fun onFailure(msg: String?) {
        if (isViewAttached) {
            view?.showErr(msg)
        }
    }

    /**
     * Both error paths show the message, but only this one also hides the loading indicator.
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
