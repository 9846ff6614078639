/*
 * Sends the caller's parameters to the chapter-history sync endpoint, parses the response into a
 * BaseBean and forwards each stage of the HTTP task to the given callback.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.net.http.HttpTask
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.net.inter.OnHttpTaskListener
import com.teltavik.bookreader.net.json.HttpResult

class SyncChapterModel: BaseModel<BaseBean>() {

    override fun execute(params: Any, callback: Callback<BaseBean>) {
        super.execute(params, callback)
        val param = JsonHttpParam(subUrl = "book/history/chapter/sync")
        // The whole params object goes to putParam as it is, and no fields are picked out here.
        param.putParam(params)
        HttpTask(object : OnHttpTaskListener<BaseBean?> {
            override fun onStart() {
                callback.onStart()
            }
            override fun onSuccess(data: BaseBean?) {
                callback.onSuccess(data)
            }
            // A failed request reaches the callback as onError, never onFailure, so listeners must
            // handle request failures there.
            override fun onFail(responseMsg: String?) {
                callback.onError(responseMsg)
            }
            override fun onFinish() {
                callback.onComplete()
            }
        }, HttpResult(BaseBean::class.java)).startTask(BookApplication.instance, param, true)
    }
}
