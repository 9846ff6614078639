/*
 * Sends a read-book request and reports its progress to a ReadBookView. The presenter is its own
 * Callback: readBook passes this to the model, and the five lifecycle methods map onto the view's
 * loading, data and error methods. Each of those methods does nothing while no view is attached.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.data.model.ReadBookModel
import com.teltavik.bookreader.net.data.view.ReadBookView
import com.teltavik.bookreader.util.Token

class ReadBookPresenter: BasePresenter<ReadBookView>(), Callback<BaseBean> {

    /**
     * 阅读书本
     * [params] 参数
     */
    fun readBook(params:MutableMap<String, String>){
        // With no view attached the request is never sent, so none of the callbacks below run.
        if(!isViewAttached){
            return
        }
        val model = DataModelManager().request(Token.API_READ_BOOK_DATA) as? ReadBookModel
        // The params map goes to the model unchanged; if the cast above yields null, nothing is
        // sent.
        model?.execute(params, this)
    }

    override fun onStart() {
        if(isViewAttached){
            view?.showLoading()
        }
    }

    override fun onSuccess(data: BaseBean?) {
        if(isViewAttached){
            data?.let { view?.withReadBookData(it) }
        }
    }

    /**
     * Unlike onError, a failure shows the message without hiding the loading indicator; only
     * onError and onComplete hide it.
     */
    override fun onFailure(msg: String?) {
        if(isViewAttached){
            view?.showErr(msg)
        }
    }

    /**
     * An error first hides the loading indicator and then shows the message.
     */
    override fun onError(responseMsg: String?) {
        if(isViewAttached){
            view?.hideLoading()
            view?.showErr(responseMsg)
        }
    }

    override fun onComplete() {
        if(isViewAttached){
            view?.hideLoading()
        }
    }

}
