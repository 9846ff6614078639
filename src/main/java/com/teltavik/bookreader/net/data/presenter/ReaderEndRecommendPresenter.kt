/*
 * Fetches end-of-book recommendations for one book and hands them to ReaderEndRecommendView.
 * getReaderEndRecommendData sends the book id under the key readBookId through the model for
 * Token.API_READER_END_RECOMMEND, with a private callback object. Failure and error both go to
 * withReaderEndRecommendDataError, so the view handles them alike, and no loading indicator is
 * driven.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.ReaderEndRecommendBean
import com.teltavik.bookreader.net.data.model.ReaderEndRecommendMode
import com.teltavik.bookreader.net.data.view.ReaderEndRecommendView
import com.teltavik.bookreader.util.Token

class ReaderEndRecommendPresenter : BasePresenter<ReaderEndRecommendView>() {

    fun getReaderEndRecommendData(bookId: String) {
        // An empty bookId sends no request and notifies nothing, so the view gets neither data nor
        // an error.
        if (!isViewAttached || bookId.length == 0) return
        val param: MutableMap<String, String> = HashMap<String, String>()
        param["readBookId"] = bookId
        val baseModel =
            DataModelManager().request(Token.API_READER_END_RECOMMEND) as ReaderEndRecommendMode?
        baseModel?.execute(param, readerEndRecommendCallBack)
    }

    private val readerEndRecommendCallBack: Callback<ReaderEndRecommendBean> = object : Callback<ReaderEndRecommendBean> {
        override fun onStart() {
            if (isViewAttached) {
            }
        }

        override fun onSuccess(data: ReaderEndRecommendBean?) {
            // A null body is dropped without reaching the error path.
            if (isViewAttached && data != null) {
                view?.withReaderEndRecommendData(data)
            }
        }

        override fun onFailure(msg: String?) {
            if (isViewAttached) {
                view?.withReaderEndRecommendDataError(msg)
            }
        }

        override fun onError(responseMsg: String?) {
            if (isViewAttached) {
                view?.withReaderEndRecommendDataError(responseMsg)
            }
        }

        override fun onComplete() {
            if (isViewAttached) {
            }
        }
    }
}
