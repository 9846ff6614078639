/*
 * Hands an ArrayList of strings to the model under Token.API_DELETE_HISTORY_DATA, with this
 * presenter as the Callback, and maps the five callbacks onto a DeleteHistoryView. Every handler
 * does nothing once the view is detached.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.DeleteHistoryModel
import com.teltavik.bookreader.net.data.view.DeleteHistoryView
import com.teltavik.bookreader.util.Token

class DeleteHistoryPresenter : BasePresenter<DeleteHistoryView>(), Callback<BaseBean> {

    fun deleteHistory(params: ArrayList<String>) {
        if (!isViewAttached) {
            return
        }
        // The nullable cast lets a missing model end the call quietly: no request is made, and
        // neither showLoading nor an error reaches the view.
        val deleteHistoryModel =
            DataModelManager().request(Token.API_DELETE_HISTORY_DATA) as DeleteHistoryModel?
        deleteHistoryModel?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    override fun onSuccess(data: BaseBean?) {
        if (isViewAttached && null != data) {
            view?.withDeleteHistoryData(data)
        }
    }

    override fun onFailure(msg: String?) {
        if (isViewAttached) {
            view?.showErr(msg)
        }
    }

    /**
     * Here the loading indicator is hidden before the error is shown, whereas onFailure shows the
     * error without hiding it.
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
