/*
 * Requests a verification code and relays the request's progress to SendCodeView. sendCode gets
 * the model for Token.API_SEND_CODE_DATA and uses the presenter itself as the Callback. Each
 * override does nothing once the view is detached.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.SendCodeModel
import com.teltavik.bookreader.net.data.view.SendCodeView
import com.teltavik.bookreader.util.Token

class SendCodePresenter : BasePresenter<SendCodeView?>(), Callback<BaseBean?> {
    fun sendCode(params: Map<String, String>) {
        if (!isViewAttached) {
            return
        }
        val baseModel =
            DataModelManager().request(Token.API_SEND_CODE_DATA) as SendCodeModel?
        baseModel?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    /**
     * A null response body is dropped silently, with no error shown.
     */
    override fun onSuccess(data: BaseBean?) {
        if (isViewAttached && data != null) {
            view?.withSendCodeData(data)
        }
    }

    override fun onFailure(msg: String?) {
        if (isViewAttached) {
            view?.showErr(msg)
        }
    }

    /**
     * Hides loading before showing the message, so the indicator comes down on this path even
     * without onComplete.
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
