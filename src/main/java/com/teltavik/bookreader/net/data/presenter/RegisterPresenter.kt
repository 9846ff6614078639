/*
 * Submits registration parameters and passes the LoginDataBean result to RegisterView. register
 * gets the model for Token.API_REGISTER_DATA and registers the presenter itself as the Callback.
 * Its overrides show loading, deliver data or messages, and hide loading, each only while the view
 * is attached.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.LoginDataBean
import com.teltavik.bookreader.net.data.model.RegisterModel
import com.teltavik.bookreader.net.data.view.RegisterView
import com.teltavik.bookreader.util.Token

class RegisterPresenter : BasePresenter<RegisterView?>(), Callback<LoginDataBean?> {
    fun register(params: HashMap<String, String>) {
        if (!isViewAttached) {
            return
        }
        val baseModel =
            DataModelManager().request(Token.API_REGISTER_DATA) as RegisterModel?
        baseModel?.execute(params, this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    /**
     * Only a non-null body reaches withRegisterData; a null one leaves the view with no result and
     * no error.
     */
    override fun onSuccess(data: LoginDataBean?) {
        if (isViewAttached && data != null) {
            view?.withRegisterData(data)
        }
    }

    override fun onFailure(msg: String?) {
        if (isViewAttached) {
            view?.showErr(msg)
        }
    }

    /**
     * Hides the indicator here as well as in onComplete, so this path does not depend on
     * onComplete running.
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
