/*
 * Fetches one chapter's content through the model that DataModelManager returns for
 * Token.API_BOOK_CONTENT_DATA and passes the result or error to a BookContentView. Each request
 * gets its own anonymous callback that captures the chapter id. Every success or error is
 * therefore reported together with the chapter it belongs to, even when several chapters are
 * requested through one presenter.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BookContentDataBean
import com.teltavik.bookreader.net.data.model.BookContentModel
import com.teltavik.bookreader.net.data.view.BookContentView
import com.teltavik.bookreader.util.Token

class BookContentPresenter: BasePresenter<BookContentView>() {
    private val TAG = "BookContentPresenter"

    fun getBookContent(params: HashMap<String, String>){
        if(!isViewAttached){
            return
        }
        // A params map without "chapterId" ends the call here with no request and no view
        // callback. For example, {"chapterId": "12"} later produces withBookContentData("12",
        // data).
        var chapterId = params["chapterId"]?: return
        // A null result from request makes the safe call skip execute silently.
        var  bookContentModel = DataModelManager().request(Token.API_BOOK_CONTENT_DATA)as BookContentModel?
        bookContentModel?.execute(params,object : Callback<BookContentDataBean>{
            override fun onStart() {
                if(!isViewAttached)return
            }

            override fun onSuccess(data: BookContentDataBean?) {
                if(isViewAttached && null != data) {
                    view?.withBookContentData(chapterId,data)
                }
            }

            override fun onFailure(msg: String?) {
                if (isViewAttached) {
                    view?.showErr(chapterId,msg)
                }
            }

            override fun onError(responseMsg: String?) {
                if (isViewAttached){
                    view?.showErr(chapterId,responseMsg)
                }
            }

            override fun onComplete() {
                if(!isViewAttached)return
            }

        })
    }

}
