/*
 * Base for fragments that inflate a layout chosen by the subclass once and keep that view when
 * their view is recreated. initPresenter runs on every onCreateView, and initView runs once the
 * view exists. It also tracks a single loading dialog, which BaseDialogUtil shows and dismissed
 * through dismissLoadingDialog.
 */
package com.teltavik.bookreader.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.teltavik.bookreader.util.BaseDialogUtil

abstract class BaseFragment : Fragment(), BaseView {

    private var rootView: View? = null

    private var mDialog: Dialog? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout is inflated only the first time, and later calls reuse rootView with its
        // existing state.
        if (rootView == null) {
            rootView = inflater.inflate(loadWindowLayout(), container, false)
        }
        initPresenter()
        // A reused view may still be attached to its previous container, and it must be detached
        // before it is returned because a view with a parent cannot be added again.
        rootView!!.parent?.let {
            (it as ViewGroup).removeView(rootView)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(rootView!!)
    }

    protected fun onRetryBtnClick() {

    }

    abstract fun initPresenter()

    @LayoutRes
    protected abstract fun loadWindowLayout(): Int

    protected abstract fun initView(view: View)

    fun showLoadingDialog() {
        // At most one loading dialog; repeated calls while one is showing do nothing.
        if (mDialog?.isShowing != true) {
            mDialog = BaseDialogUtil.showLoadDialog(activity)
        }
    }

    fun dismissLoadingDialog() {
        if (mDialog?.isShowing == true) {
            // Any failure while dismissing is swallowed, and the reference is cleared either way,
            // so a later call can show a new dialog.
            runCatching {
                mDialog?.dismiss()
            }
            mDialog = null
        }
    }

}
