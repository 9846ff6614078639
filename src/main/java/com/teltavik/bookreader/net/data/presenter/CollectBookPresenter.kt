/*
 * Submits a request through the model under Token.API_COLLECT_BOOK_DATA, passing the caller's
 * params unchanged, and relays the outcome to a CollectBookView. This presenter is the Callback:
 * showLoading is called in onStart, and hideLoading is called in onError and onComplete.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.CollectBookModel
import com.teltavik.bookreader.net.data.view.CollectBookView
import com.teltavik.bookreader.util.Token

class CollectBookPresenter : BasePresenter<CollectBookView>(),Callback<BaseBean> {

    fun collectBook(params: HashMap<String, String>){
        // Without an attached view, no request is sent at all.
        if (!isViewAttached) return
        val collectBookModel = DataModelManager().request(Token.API_COLLECT_BOOK_DATA) as CollectBookModel?
        collectBookModel?.execute(params,this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    /**
     * A null response produces no view call, so the view sees only hideLoading if onComplete
     * follows.
     */
    override fun onSuccess(data: BaseBean?) {
        if (isViewAttached && null != data) {
            view?.withCollectBookData(data)
        }
    }

    override fun onFailure(msg: String?){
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
