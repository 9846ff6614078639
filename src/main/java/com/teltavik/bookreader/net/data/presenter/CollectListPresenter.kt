/*
 * Loads a list through the model under Token.API_COLLECT_BOOK_LIST_DATA and splits each
 * BookListDataBean result between two view methods according to its type field. The same params
 * map and Callback serve both kinds of result.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BookListDataBean
import com.teltavik.bookreader.net.data.model.CollectListModel
import com.teltavik.bookreader.net.data.view.CollectListView
import com.teltavik.bookreader.util.Token

class CollectListPresenter : BasePresenter<CollectListView>(), Callback<BookListDataBean> {

    fun getCollectBookList(params: HashMap<String, String>) {
        if (!isViewAttached) {
            return
        }
        // A null lookup skips the request and all callbacks.
        val collectListPresent = DataModelManager().request(Token.API_COLLECT_BOOK_LIST_DATA) as CollectListModel?
        collectListPresent?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    override fun onSuccess(data: BookListDataBean?) {
        if (isViewAttached && null != data) {
            // A type of 0 goes to withTopRecommendListData, and any other value, e.g. 1 or -1,
            // goes to withCollectListData, so type alone decides which list the view updates.
            if (data.type == 0) view?.withTopRecommendListData(data) else view?.withCollectListData(data)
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
