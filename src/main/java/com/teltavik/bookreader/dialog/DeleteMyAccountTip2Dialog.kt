/*
 * Shows a confirmation dialog with a yes button and a no button, and only yes runs the optional
 * callback. Both buttons ignore rapid repeat taps and dismiss the dialog. The layout is inflated
 * once and its root reused. onStart recolors the system bars for day or night mode whenever the
 * dialog starts. Unlike the other two show() methods, this one never sets isCancelable.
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
import com.teltavik.bookreader.databinding.DialogDeleteMyAccountTip2Binding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager

class DeleteMyAccountTip2Dialog(
    private val yesCallback: (() -> Unit)? = null
) : BaseDialogFragment() {

    /**
     * Cached so that a later onCreateView reuses the same view and the listeners already attached
     * to it.
     */
    private var viewBinding: DialogDeleteMyAccountTip2Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (null == viewBinding) {
            viewBinding = DialogDeleteMyAccountTip2Binding.inflate(inflater).apply {
                tvTitle.appFontHeavy()
                tvTip1.appFont()
                tvTip2.appFont()
                tvYes.appFont()
                tvNo.appFontBold()

                // Ignore rapid repeated taps
                tvYes.setOnClickListener {
                    if (it.isSingleTap()) {
                        // The callback runs before dismiss(); with a null callback, yes behaves
                        // exactly like no.
                        yesCallback?.invoke()
                        dismiss()
                        LogManager.logClick(this, tvYes)
                    }
                }

                tvNo.setOnClickListener {
                    if (it.isSingleTap()) {
                        dismiss()
                        LogManager.logClick(this, tvNo)
                    }
                }
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        // The reused root is removed from any previous parent before it is returned, since a view
        // cannot be attached to two parents.
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // The status bar text is dark unless the reader's night mode is on, and both bars are set
        // to login_bg.
        ImmersionBar.with(this, false).statusBarColor(R.color.login_bg)
            .navigationBarColor(R.color.login_bg)
            .statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode())
            .autoDarkModeEnable(true).init()
    }

    companion object {

        /**
         * 显示自己
         * @param activity Activity
         * @param yesCallback BtnClick
         */
        fun show(
            activity: FragmentActivity, yesCallback: (() -> Unit)? = null
        ): DeleteMyAccountTip2Dialog {
            val dialog = DeleteMyAccountTip2Dialog(yesCallback)
            // isCancelable is left as the base class sets it, so this dialog follows that default.
            dialog.show(activity.supportFragmentManager, DeleteMyAccountTip2Dialog::class.qualifiedName)
            return dialog
        }
    }
}
