/*
 * Base Fragment that inflates its ViewBinding once and keeps it for later view creations, handing
 * the same root back each time. onCreateView creates or reuses the binding, calls initPresenter,
 * and returns the root. onViewCreated then calls initView. Each lifecycle callback logs to
 * LogManager after calling super. handleLoadingState maps a NetworkState onto the single loading
 * dialog in mDialog and the caller's callbacks.
 */
package com.teltavik.bookreader.base

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.getVBClass
import com.teltavik.bookreader.state.NetworkState
import com.teltavik.bookreader.util.BaseDialogUtil

@Suppress("LeakingThis")
abstract class BaseVBFragment<VB : ViewBinding> : Fragment() {
    /**
     * Holds the currently shown loading dialog. It is null when none is shown.
     */
    private var mDialog: Dialog? = null

    var viewBinding: VB? = null
        protected set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated only on the first call. Later view recreations return the same
        // root.
        if (viewBinding == null) {
            viewBinding = createViewBinding()
        }
        // Runs on every onCreateView, including when the binding is reused.
        initPresenter()
        // 复用的根布局需先从旧父布局中移除
        (viewBinding?.root?.parent as ViewGroup?)?.removeView(viewBinding?.root)

        LogManager.logPageAction(this, "onCreateView")

        // Returns null when createViewBinding produced no binding.
        return viewBinding?.root
    }

    /**
     * Never returns null. While detached it falls back to BookApplication.instance.
     */
    override fun getContext(): Context = super.getContext() ?: BookApplication.instance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        LogManager.logPageAction(this, "onViewCreated")
        // Runs after onCreateView has returned the root, so initView can use viewBinding.
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each lifecycle override calls super first and then logs its event, so the log follows
        // the framework work.
        LogManager.logLifecycle(this, Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_START)
    }

    override fun onResume() {
        super.onResume()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_DESTROY)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        LogManager.logPageAction(this, "onDestroyView")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        LogManager.logPageAction(this, "onAttach")
    }

    override fun onDetach() {
        super.onDetach()

        LogManager.logPageAction(this, "onDetach")
    }


    abstract fun initPresenter()

    protected abstract fun initView()


    /**
     * 优先使用反射创建 ViewBinding 子类对象
     */
    protected open fun createViewBinding(): VB? {
        // Same reflective lookup as the Activity base: invokes the static inflate(LayoutInflater)
        // on the class from getVBClass. It returns null if no class is found.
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
            // Loading shows the dialog and Init leaves the UI unchanged.
            showLoadingDialog()
        }
        is NetworkState.Succeed<T> -> {
            dismissLoadingDialog()
            onSucceed(state.result)
        }
        is NetworkState.Error -> {
            dismissLoadingDialog()
            if (onError == null) {
                ToastUtils.show(state.msg)
            } else onError(state.msg)
        }
    }

    // =========================== 加载框 ============================
    /**
     * 显示对话框
     */
    fun showLoadingDialog() {
        // A new dialog is created only when none is showing, so repeated Loading states don't
        // stack dialogs.
        if (mDialog == null || !mDialog!!.isShowing) {
            mDialog = BaseDialogUtil.showLoadDialog(activity)
        }
    }

    /**
     * 关闭对话框
     */
    fun dismissLoadingDialog() {
        if (null != mDialog && mDialog!!.isShowing) {
            // A failure from dismiss is swallowed, and mDialog is cleared either way.
            runCatching {
                mDialog?.dismiss()
            }
            mDialog = null
        }
    }

    /**
     * 失败后的重试操作
     */
    protected fun onRetryBtnClick() {}
}
