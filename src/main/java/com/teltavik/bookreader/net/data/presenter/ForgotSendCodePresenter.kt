/*
 * Asks the forgot-password send-code endpoint to send a code and reports that request's progress
 * to ForgotSendCodeView. sendCode gets the model for Token.API_FORGOT_SEND_CODE_DATA and passes
 * the presenter itself as the Callback, so the overrides below receive the events. Each override
 * first checks isViewAttached, because a response can arrive after the view has gone.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.ForgotSendCodeModel
import com.teltavik.bookreader.net.data.view.ForgotSendCodeView
import com.teltavik.bookreader.util.Token

class ForgotSendCodePresenter : BasePresenter<ForgotSendCodeView?>(), Callback<BaseBean?> {
    fun sendCode(params: Map<String, String>) {
        if (!isViewAttached) {
            return
        }
        // If this cast gets a non-null object of another type, it throws; if it gets null, the
        // next line does nothing.
        val baseModel =
            DataModelManager().request(Token.API_FORGOT_SEND_CODE_DATA) as ForgotSendCodeModel?
        baseModel?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    override fun onSuccess(data: BaseBean?) {
        if (isViewAttached && data != null) {
            view?.withForgotSendCodeData(data)
        }
    }

    /**
     * Unlike onError, this leaves the loading indicator showing, so hiding it depends on
     * onComplete.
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
