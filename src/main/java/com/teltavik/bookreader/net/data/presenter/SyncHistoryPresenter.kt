/*
 * Sends a list of strings to the model resolved from Token.API_SYNC_HISTORY_DATA, with the
 * presenter acting as its own callback. Non-null success data goes to withSyncHistoryData, and
 * both failure and error show their message through showErr. Start and completion change nothing
 * on the view.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.SyncHistoryModel
import com.teltavik.bookreader.net.data.view.SyncHistoryView
import com.teltavik.bookreader.util.Token

class SyncHistoryPresenter: BasePresenter<SyncHistoryView>(), Callback<BaseBean> {

    /**
     * 同步历史记录
     */
    fun syncHistory(params:ArrayList<String>){
        // With no view attached the sync is never sent; an as? cast that yields null below also
        // skips it.
        if(!isViewAttached){
            return
        }
        val model = DataModelManager().request(Token.API_SYNC_HISTORY_DATA) as? SyncHistoryModel
        model?.execute(params, this)
    }

    override fun onStart() {
    }

    override fun onSuccess(data: BaseBean?) {
        if(isViewAttached){
            data?.let { view?.withSyncHistoryData(it) }
        }
    }

    override fun onFailure(msg: String?) {
        if(isViewAttached){
            view?.showErr(msg)
        }
    }

    override fun onError(responseMsg: String?) {
        if(isViewAttached){
            view?.showErr(responseMsg)
        }
    }

    /**
     * Completion has no effect on the view, with or without one attached.
     */
    override fun onComplete() {
        if(isViewAttached){
        }
    }

}
