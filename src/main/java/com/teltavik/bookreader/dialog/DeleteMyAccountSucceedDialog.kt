/*
 * Shows a dialog with one button that runs an optional callback and then closes itself. show()
 * passes the callback to the constructor, turns off cancelling, and adds the dialog to the
 * activity's fragment manager. onCreateView inflates the layout once and reuses it. onStart
 * recolors the system bars each time the dialog starts.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialogFragment
import com.teltavik.bookreader.databinding.DialogDeleteMyAccountSucceedBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager

class DeleteMyAccountSucceedDialog(private val callback: (() -> Unit)? = null) : BaseDialogFragment() {

    /**
     * Cached across view recreation so the fonts and listeners are set up only once; null until
     * the first onCreateView.
     */
    private var viewBinding: DialogDeleteMyAccountSucceedBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (null == viewBinding) {
            viewBinding = DialogDeleteMyAccountSucceedBinding.inflate(inflater).apply {
                tvTitle.appFontHeavy()
                tvBtn.appFontBold()
                // Ignore rapid repeated taps
                tvBtn.setOnClickListener {
                    if (it.isSingleTap()) {
                        // The callback runs before dismiss(); an instance built through the
                        // default-argument constructor has a null callback, so the button only
                        // closes it.
                        callback?.invoke()
                        dismiss()
                        LogManager.logClick(this, tvBtn)
                    }
                }
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        // A reused root may still sit in an earlier container, and a view can have only one
        // parent, so it is detached before being returned.
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Both bars take login_bg, and the status bar text is dark in day mode and light when the
        // reader's night mode is on.
        ImmersionBar.with(this, false).statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode())
            .autoDarkModeEnable(true).init()
    }

    companion object {

        /**
         * 显示自己
         * @param activity Activity
         * @param callback BtnClick
         */
        fun show(
            activity: FragmentActivity, callback: (() -> Unit)? = null
        ): DeleteMyAccountSucceedDialog {
            val dialog = DeleteMyAccountSucceedDialog(callback)
            // Turning off cancelling means neither the back press nor a tap outside closes it.
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, DeleteMyAccountSucceedDialog::class.qualifiedName)
            return dialog
        }
    }
}
