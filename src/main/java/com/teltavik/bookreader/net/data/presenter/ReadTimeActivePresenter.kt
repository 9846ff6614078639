/*
 * Reads the reading-time activity status and saves reading time, each through its own model looked
 * up by Token and its own private callback object. Both callbacks act only on success, handing a
 * non-null body to ReadTimeActiveView. They ignore start, failure, error and completion, so no
 * loading indicator appears and failures stay silent. Both callbacks are properties set when the
 * presenter is built, before either public method can run.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.res.ReadTimeActiveStatusResponse
import com.teltavik.bookreader.net.data.model.ReadTimeActiveModel
import com.teltavik.bookreader.net.data.model.SaveReadTimeActiveModel
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.util.Token

/**
 * 类描述：阅读时长活动
 */
class ReadTimeActivePresenter : BasePresenter<ReadTimeActiveView>() {
    //==============阅读时长活动领取状态===================
    fun getActiveReadTimeStatus() {
        if (!isViewAttached) return
        // No parameter map is passed here, unlike in saveActiveReadTime.
        val baseModel =
            DataModelManager().request(Token.API_ACTIVE_GET_READ_TIME_STATUS) as ReadTimeActiveModel?
        baseModel?.executeNull(readTimeStatusCallBack)
    }

    private val readTimeStatusCallBack: Callback<ReadTimeActiveStatusResponse> =
        object : Callback<ReadTimeActiveStatusResponse> {
            override fun onStart() {
            }

            override fun onSuccess(data: ReadTimeActiveStatusResponse?) {
                if (isViewAttached && data != null) {
                    view?.withGetActiveReadTimeStatus(data)
                }
            }

            override fun onFailure(msg: String?) {
            }

            override fun onError(responseMsg: String?) {
            }

            override fun onComplete() {
            }
        }
    //==============保存阅读时长===================
    fun saveActiveReadTime(readTime: Long) {
        if (!isViewAttached) return
        // The value type is Any? so readTime keeps its Long type and type keeps its Int type,
        // unlike the String maps the other presenters send; for example, readTime 120000 goes in
        // as 120000L.
        val param: MutableMap<String, Any?> = HashMap<String, Any?>()
        param["readTime"] = readTime
        param["type"] = 2
        val baseModel =
            DataModelManager().request(Token.API_ACTIVE_SAVE_READ_TIME_STATUS) as SaveReadTimeActiveModel?
        baseModel?.executeMapAny(param, saveReadTimeStatusCallBack)
    }

    private val saveReadTimeStatusCallBack: Callback<BaseBean> = object : Callback<BaseBean> {
        override fun onStart() {
        }

        override fun onSuccess(data: BaseBean?) {
            if (isViewAttached && data != null) {
                view?.withSaveActiveReadTime(data)
            }
        }

        override fun onFailure(msg: String?) {
        }

        override fun onError(responseMsg: String?) {
        }

        override fun onComplete() {
        }
    }
}
