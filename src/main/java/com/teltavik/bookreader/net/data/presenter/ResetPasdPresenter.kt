/*
 * Sends reset-password parameters and reports the outcome to ResetPasdView. resetPasd gets the
 * model for Token.API_RESET_PASD_DATA and passes the presenter itself as the Callback. Every
 * override checks isViewAttached first, since the reply can come back after the screen is closed.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.ResetPasdModel
import com.teltavik.bookreader.net.data.view.ResetPasdView
import com.teltavik.bookreader.util.Token

class ResetPasdPresenter : BasePresenter<ResetPasdView?>(), Callback<BaseBean?> {
    fun resetPasd(params: Map<String, String>) {
        if (!isViewAttached) {
            return
        }
        val baseModel =
            DataModelManager().request(Token.API_RESET_PASD_DATA) as ResetPasdModel?
        baseModel?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    /**
     * A null body reaches neither withResetPasdData nor showErr.
     */
    override fun onSuccess(data: BaseBean?) {
        if (isViewAttached && data != null) {
            view?.withResetPasdData(data)
        }
    }

    /**
     * Only onError and onComplete hide the loading indicator; this path leaves it to onComplete.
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
