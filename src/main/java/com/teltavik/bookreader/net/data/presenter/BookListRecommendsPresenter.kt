/*
 * Loads recommended book lists for one tab through the model under Token.API_BOOK_TAG_LIST_DATA
 * and relays loading state, data and errors to a BookListRecommendsView. The presenter is its own
 * Callback, so all requests made through one instance report through the same five handlers.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BookListRecommendsBean
import com.teltavik.bookreader.net.data.model.BookListRecommendsModel
import com.teltavik.bookreader.net.data.view.BookListRecommendsView
import com.teltavik.bookreader.util.Token

class BookListRecommendsPresenter : BasePresenter<BookListRecommendsView>(), Callback<BookListRecommendsBean>{

    fun getBookListRecommends( tabPosition :Int){
        if(!isViewAttached) return
        var bookListRecommendsModel = DataModelManager().request(Token.API_BOOK_TAG_LIST_DATA) as BookListRecommendsModel?
        var params = HashMap<String,String>()
        params.put("tabPosition",tabPosition.toString())
        bookListRecommendsModel?.execute(params,this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    /**
     * A null payload is ignored, and the view gets no data call for that request.
     */
    override fun onSuccess(data: BookListRecommendsBean?) {
        if (isViewAttached && null != data) {
            view?.withBookListRecommendsData(data)
        }
    }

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
