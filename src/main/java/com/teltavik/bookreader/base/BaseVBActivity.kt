/*
 * Gives Activities a content view built from a ViewBinding instead of a layout id. initWindows
 * creates the binding and makes its root the content view. The snackbar and loading-state helpers
 * rely on that binding and on the dialog methods of BaseActivity.
 */
package com.teltavik.bookreader.base

import android.app.Dialog
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.engine.FeedbackSnackBarEngine
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.ktx.getVBClass
import com.teltavik.bookreader.state.NetworkState

/**
 *  使用 ViewBinding 的 Activity 基类
 */
abstract class BaseVBActivity<VB : ViewBinding> : BaseActivity() {
    private var loadingDialog: Dialog? = null
    var viewBinding: VB? = null
        protected set

    override fun initWindows() {
        viewBinding =
            createViewBinding()?.apply {
                // Content is set only when a binding was created; with null, no content view is
                // set here.
                setContentView(root)
            }
    }

    override fun showErrorSnackBar(eventPage: EventPage) {
        viewBinding?.root?.let {
            // Shown only once a binding exists, so nothing appears before initWindows.
            FeedbackSnackBarEngine.showError(it, false, eventPage)
        }
    }

    override fun showErrorSnackBar() {
        showErrorSnackBar(eventPage)
    }

    /**
     * Final and fixed at 0, so subclasses cannot supply a layout id alongside the binding.
     */
    final override fun getLayoutId(): Int = 0

    /**
     * 优先使用反射创建 ViewBinding 子类对象
     */
    protected open fun createViewBinding(): VB? {
        // Calls the static inflate(LayoutInflater) of the class from getVBClass, returning null
        // when getVBClass finds none.
        return getVBClass<VB>()?.run {
            getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as? VB
        }
    }


    /**
     *  @param onError 默认弹出一个Toast
     *  @param onSucceed 成功时回调结果
     */
    protected fun <T> handleLoadingState(
        state: NetworkState<T>,
        onError: ((msg: String?) -> Unit)? = null,
        onSucceed: (result: T) -> Unit
    ) = when (state) {
        is NetworkState.Init -> {}
        is NetworkState.Loading -> {
            showLoadingDialog()
        }
        is NetworkState.Succeed<T> -> {
            dismissLoadingDialog()
            onSucceed(state.result)
        }
        is NetworkState.Error -> {
            dismissLoadingDialog()
            if (onError == null) {
                // With no onError, the error message goes to a Toast.
                ToastUtils.show(state.msg)
            } else onError(state.msg)
        }
    }
}
