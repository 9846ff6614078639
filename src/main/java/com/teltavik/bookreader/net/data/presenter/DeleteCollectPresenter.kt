/*
 * Passes a list of strings unchanged to the model under Token.API_DELETE_COLLECT_BOOK_DATA, then
 * reports loading, the result and errors to a DeleteCollectView. Unlike the map-based presenters,
 * the input is an ArrayList, so the caller supplies values without keys.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.DeleteCollectModel
import com.teltavik.bookreader.net.data.view.DeleteCollectView
import com.teltavik.bookreader.util.Token

class DeleteCollectPresenter : BasePresenter<DeleteCollectView>(), Callback<BaseBean> {

    fun deleteBooks(params: ArrayList<String>) {
        if (!isViewAttached) {
            return
        }
        val deleteCollectModel =
            DataModelManager().request(Token.API_DELETE_COLLECT_BOOK_DATA) as DeleteCollectModel?
        deleteCollectModel?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    /**
     * withDeleteCollectData receives the BaseBean as it is, and an empty list is still sent, since
     * nothing here checks the list's size.
     */
    override fun onSuccess(data: BaseBean?) {
        if (isViewAttached && null != data) {
            view?.withDeleteCollectData(data)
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
