/*
 * Runs the sign-in flow for a library screen through three requests: whether a sign activity
 * exists, whether the user has already signed, and the sign action itself. Each entry point looks
 * up a model from a new DataModelManager by its Token code, casts it to the expected model type
 * and runs it with its own callback. That callback passes the result to the attached LibraryView.
 * Entry points return early when no view is attached, and callbacks check again before touching
 * the view, because results can arrive after it detaches. The sign request alone reports errors
 * and keeps the isSigning flag.
 */
package com.teltavik.bookreader.net.data.presenter

import com.teltavik.bookreader.base.BasePresenter
import com.teltavik.bookreader.base.Callback
import com.teltavik.bookreader.base.DataModelManager
import com.teltavik.bookreader.bean.ActiveDataBean
import com.teltavik.bookreader.bean.ActiveSignDataBean
import com.teltavik.bookreader.net.data.model.ActiveIsSignModel
import com.teltavik.bookreader.net.data.model.ActiveSignExistModel
import com.teltavik.bookreader.net.data.model.ActiveSignModel
import com.teltavik.bookreader.net.data.view.LibraryView
import com.teltavik.bookreader.util.Token

class LibraryPresenter : BasePresenter<LibraryView>() {

    /**
     * Set to true by signActive and cleared by signCallBack on success, failure, error or
     * completion; it is public so that callers can read it.
     */
    var isSigning = false

    /**
     * A result reaches withSignActiveExist only when the request succeeds with non-null data;
     * start, failure, error and completion do nothing.
     */
    fun getSignActiveIsExist() {
        if (!isViewAttached) {
            return
        }
        // The as? cast yields null when the manager returns another model type, and then no
        // request runs and no callback fires.
        val model: ActiveSignExistModel? =
            (DataModelManager().request(Token.API_SIGN_ACTIVE_CODE) as? ActiveSignExistModel)
        model?.executeNull(signActiveIsExistCallBack)
    }

    private val signActiveIsExistCallBack = object : Callback<ActiveDataBean> {
        override fun onStart() {

        }

        override fun onSuccess(data: ActiveDataBean?) {
            if (isViewAttached) {
                data?.let {
                    view?.withSignActiveExist(it)
                }
            }
        }

        override fun onFailure(msg: String?) {

        }

        override fun onError(responseMsg: String?) {

        }

        override fun onComplete() {

        }

    }

    /**
     * Has the same shape as getSignActiveIsExist, but non-null success data goes to
     * withHasSignActive.
     */
    fun getActiveIsSign() {
        if (!isViewAttached) {
            return
        }
        val model: ActiveIsSignModel? =
            (DataModelManager().request(Token.API_IS_SIGN_CODE) as? ActiveIsSignModel)
        model?.executeNull(isSignCallBack)
    }

    private val isSignCallBack = object : Callback<ActiveDataBean> {
        override fun onStart() {

        }

        override fun onSuccess(data: ActiveDataBean?) {
            if (isViewAttached) {
                data?.let {
                    view?.withHasSignActive(it)
                }
            }
        }

        override fun onFailure(msg: String?) {

        }

        override fun onError(responseMsg: String?) {

        }

        override fun onComplete() {

        }

    }

    /**
     * Unlike the two queries, every failed outcome of this request reaches the view through
     * withSignError.
     */
    fun signActive() {
        if (!isViewAttached) {
            return
        }
        isSigning = true
        val model: ActiveSignModel? =
            (DataModelManager().request(Token.API_SIGN_CODE) as? ActiveSignModel)
        model?.executeNull(signCallBack)
    }

    private val signCallBack = object : Callback<ActiveSignDataBean> {
        override fun onStart() {

        }

        // A success with null data counts as a failure, so the view gets withSignError instead of
        // withSignActive.
        override fun onSuccess(data: ActiveSignDataBean?) {
            // The flag is cleared before the attachment check, so it drops back to false even
            // after the view has gone.
            isSigning = false
            if (isViewAttached) {
                data?.let {
                    view?.withSignActive(it)
                } ?: kotlin.run {
                    view?.withSignError()
                }
            }
        }

        override fun onFailure(msg: String?) {
            isSigning = false
            if (isViewAttached) {
                view?.withSignError()
            }
        }

        override fun onError(responseMsg: String?) {
            isSigning = false
            if (isViewAttached) {
                view?.withSignError()
            }
        }

        // Clears the flag here too, so that a completion on its own also leaves it false.
        override fun onComplete() {
            isSigning = false
        }

    }

}
