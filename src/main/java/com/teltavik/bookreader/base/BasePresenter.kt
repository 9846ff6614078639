/*
 * Deprecated presenter holding one view reference: attachView sets it, detachView clears it, and
 * isViewAttached reports whether one is set.
 */
package com.teltavik.bookreader.base

@Deprecated("use MVVM")
open class BasePresenter<V : BaseView?> {
    var view: V? = null
        private set

    fun attachView(mvpView: V) {
        view = mvpView
    }

    fun detachView() {
        view = null
    }

    val isViewAttached: Boolean
        get() = view != null
}
