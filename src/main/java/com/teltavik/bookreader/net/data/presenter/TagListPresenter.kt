/*
 * Loads the book tag list for an attached TagListView and maps the model's callbacks onto the
 * view's loading, data and error methods. Every callback checks isViewAttached again, because the
 * view may detach before the request ends.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.TagListDataBean
import com.teltavik.bookreader.net.data.model.TagListModel
import com.teltavik.bookreader.net.data.view.TagListView
import com.teltavik.bookreader.util.Token

class TagListPresenter: BasePresenter<TagListView>(), Callback<TagListDataBean> {

    fun getTagList() {
        if (!isViewAttached) {
            return
        }
        // The cast accepts null, and then no request is made. A non-null model of another type
        // would throw instead.
        val tagListModel = DataModelManager().request(Token.API_BOOK_TAG_LIST_DATA) as TagListModel?
        tagListModel?.executeNull(this)
    }

    override fun onStart() {
        if (isViewAttached) {
            view?.showLoading()
        }
    }

    override fun onSuccess(data: TagListDataBean?) {
        // A null result is dropped, so the view gets no data and no error.
        data?.let {
            if (isViewAttached) {
                view?.withTagListData(data)
            }
        }
    }

    override fun onFailure(msg: String?) {
        if (isViewAttached) {
            view?.showErr(msg)
        }
    }

    /**
     * onError both hides the loading indicator and shows the message, while onFailure only shows
     * it.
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
