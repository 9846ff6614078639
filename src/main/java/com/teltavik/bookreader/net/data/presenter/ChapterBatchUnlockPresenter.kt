/*
 * Sends a batch chapter-unlock request through the model under Token.API_BATCH_UNLOCK and reports
 * progress and outcome to a ChapterBatchUnlockView. It takes a read-only Map rather than a HashMap
 * and passes it to the model unchanged, with this presenter as the Callback.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.ChapterBatchUnlockModel
import com.teltavik.bookreader.net.data.view.ChapterBatchUnlockView
import com.teltavik.bookreader.util.Token

class ChapterBatchUnlockPresenter: BasePresenter<ChapterBatchUnlockView>(), Callback<BaseBean> {

    fun batchUnlock(params: Map<String,String>){
        if(!isViewAttached)return
        var batchUnlockModel = DataModelManager().request(Token.API_BATCH_UNLOCK) as ChapterBatchUnlockModel?
        batchUnlockModel?.execute(params,this)
    }

    override fun onStart() {
        if(isViewAttached){
            view?.showLoading()
        }
    }

    /**
     * Only a non-null BaseBean reaches withChapterBatchUnlock. The response content is not
     * inspected here, so deciding what it means is left to the view.
     */
    override fun onSuccess(data: BaseBean?) {
        if (isViewAttached && null != data) {
            view?.withChapterBatchUnlock(data)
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
