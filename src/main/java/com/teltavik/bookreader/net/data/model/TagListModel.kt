/*
 * Fetches the book tag list with no request parameters, parses it into a TagListDataBean and
 * relays the task's start, success, failure and finish events to the callback. TagListPresenter
 * obtains this model through DataModelManager and starts it with executeNull.
 */
package com.teltavik.bookreader.net.data.model

import com.teltavik.bookreader.base.BaseModel
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.bean.TagListDataBean
import com.teltavik.bookreader.net.http.CacheMode
import com.teltavik.bookreader.net.http.HttpTask
import com.teltavik.bookreader.net.http.JsonHttpParam
import com.teltavik.bookreader.net.inter.OnHttpTaskListener
import com.teltavik.bookreader.net.json.HttpResult

class TagListModel: BaseModel<TagListDataBean>() {

    override fun executeNull(callback: Callback<TagListDataBean>) {
        super.executeNull(callback)
        // No putParam call follows, so the request carries only the sub-URL and the
        // CACHE_NET_DISTINCT cache mode.
        val param = JsonHttpParam(subUrl = "book/tags", cacheMode = CacheMode.CACHE_NET_DISTINCT)
        HttpTask(object : OnHttpTaskListener<TagListDataBean?> {
            override fun onStart() {
                callback.onStart()
            }
            // A null body is passed on unchanged, and TagListPresenter then ignores it.
            override fun onSuccess(data: TagListDataBean?) {
                callback.onSuccess(data)
            }
            override fun onFail(responseMsg: String?) {
                callback.onError(responseMsg)
            }
            override fun onFinish() {
                callback.onComplete()
            }
        }, HttpResult(TagListDataBean::class.java)).startTask(BookApplication.instance, param, false)
    }
}
