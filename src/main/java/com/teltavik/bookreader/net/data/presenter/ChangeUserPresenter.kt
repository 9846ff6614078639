/*
 * Runs five account operations through the one model under Token.API_CHANGE_USER:
 * sendVerificationCode, verificationCode, updateInfo, changePwd and verifyCode. Each public method
 * looks the model up afresh and calls a different model method. All of them pass this presenter as
 * the Callback, so every result lands in the same withData handler as a BaseBean. Nothing here
 * marks which operation a result came from, so the view has to track what it asked for.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.ChangeUserModel
import com.teltavik.bookreader.net.data.view.CustomView
import com.teltavik.bookreader.util.Token

class ChangeUserPresenter : BasePresenter<CustomView<BaseBean>>(), Callback<BaseBean> {

    fun sendEmailCode(params: HashMap<String, String>) {
        if (!isViewAttached) {
            return
        }
        // If the cast yields null, the request is skipped and no callbacks run, so the view gets
        // neither a loading indicator nor an error.
        val changeUserModel =
            DataModelManager().request(Token.API_CHANGE_USER) as ChangeUserModel?
        changeUserModel?.sendVerificationCode(params, this)
    }


    fun verificationCode(params: HashMap<String, String>) {
        if (!isViewAttached) {
            return
        }
        val changeUserModel =
            DataModelManager().request(Token.API_CHANGE_USER) as ChangeUserModel?
        changeUserModel?.verificationCode(params, this)
    }

    fun updateUserInfo(params: HashMap<String, String>) {
        if (!isViewAttached) {
            return
        }
        val changeUserModel =
            DataModelManager().request(Token.API_CHANGE_USER) as ChangeUserModel?
        changeUserModel?.updateInfo(params, this)
    }

    fun changePwd(params: HashMap<String, String>) {
        if (!isViewAttached) {
            return
        }
        val changeUserModel =
            DataModelManager().request(Token.API_CHANGE_USER) as ChangeUserModel?
        changeUserModel?.changePwd(params, this)
    }

    fun verifyCode(params: HashMap<String, String>) {
        if (!isViewAttached) {
            return
        }
        val changeUserModel =
            DataModelManager().request(Token.API_CHANGE_USER) as ChangeUserModel?
        changeUserModel?.verifyCode(params, this)
    }


    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    override fun onSuccess(data: BaseBean?) {
        if (isViewAttached && null != data) {
            view?.withData(data)
        }
    }

    override fun onFailure(msg: String?) {
        if (isViewAttached) {
            view?.showErr(msg)
        }
    }

    /**
     * onError hides the loading indicator before showing the message, while onFailure shows the
     * message without hiding it.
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
