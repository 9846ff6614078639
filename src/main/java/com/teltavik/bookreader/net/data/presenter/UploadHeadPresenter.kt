/*
 * Uploads the head, refreshes user info and reads the activity total bonus for UploadHeadView.
 * uploadHead and getUserInfo both get the model for Token.API_UPLOAD_HEAD_DATA and report to the
 * presenter's own Callback overrides. As a result, both reach withUploadHeadData and drive the
 * same loading indicator. showTotalBonus uses a separate private callback that forwards only
 * success and ignores every other event.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.UploadHeadDataBean
import com.teltavik.bookreader.bean.res.ActiveTotalBonusBean
import com.teltavik.bookreader.net.data.model.ActivesGetTotalBonusModel
import com.teltavik.bookreader.net.data.model.UploadHeadModel
import com.teltavik.bookreader.net.data.view.UploadHeadView
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.util.Token

class UploadHeadPresenter : BasePresenter<UploadHeadView?>(), Callback<UploadHeadDataBean?> {
    fun uploadHead(params: HashMap<String, String>) {
        if (!isViewAttached) {
            return
        }
        val baseModel =
            DataModelManager().request(Token.API_UPLOAD_HEAD_DATA) as UploadHeadModel?
        baseModel?.execute(params, this)
    }

    /**
     * Shares both the model and the callbacks with uploadHead, so the callbacks cannot tell which
     * of the two requests answered.
     */
    fun getUserInfo() {
        if (!isViewAttached) {
            return
        }
        val baseModel =
            DataModelManager().request(Token.API_UPLOAD_HEAD_DATA) as UploadHeadModel?
        baseModel?.getUserInfo(this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    override fun onSuccess(data: UploadHeadDataBean?) {
        //更新用户信息
        if (data != null && data.code == 200) {
            LoginUtils.saveUserInfo(data.data)
        }

        if (isViewAttached && data != null) {
            view?.withUploadHeadData(data)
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

    /**
     * Unlike the presenter's own overrides, this callback shows no loading and no error, so a
     * failed bonus request leaves the view unchanged.
     */
    private val totalBonusCallback: Callback<ActiveTotalBonusBean> = object : Callback<ActiveTotalBonusBean> {
        override fun onStart() {
        }

        override fun onSuccess(data: ActiveTotalBonusBean?) {
            if (isViewAttached && data != null) {
                view?.withGetActivesTotalBonus(data)
            }
        }

        override fun onFailure(msg: String?) {
        }

        override fun onError(responseMsg: String?) {
        }

        override fun onComplete() {
        }
    }

    fun showTotalBonus() {
        // Returns before creating the model, so no request is sent while the view is detached.
        if (!isViewAttached) return
        val baseModel =
            DataModelManager().request(Token.API_ACTIVE_TOTAL_BONUS) as ActivesGetTotalBonusModel?
        baseModel?.executeNull(totalBonusCallback)
    }
}
