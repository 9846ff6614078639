/*
 * Shows a bottom sheet whose action button is tied to a toggle: tapping the select icon flips its
 * state, and the button's enabled state follows it. A single tap on the button runs onClick and
 * then dismisses, and each dismissal, by the button or otherwise, runs the optional onDismiss. The
 * primary constructor is private, so callers get instances only through show(). The no-arg
 * constructor and onCreate deal with system recreation.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogDeleteMyAccountTip1Binding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap

class DeleteMyAccountTip1Dialog private constructor(
    private val onClick: () -> Unit,
    private val onDismiss: (() -> Unit)? = null
) : BaseBottomDialogFragment() {

    /**
     * The framework recreates the dialog through this constructor, so a recreated dialog has empty
     * callbacks.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this({}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private var viewBinding: DialogDeleteMyAccountTip1Binding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (null == viewBinding) {
            viewBinding = DialogDeleteMyAccountTip1Binding.inflate(inflater).apply {
                tvContent.appFont()
                tvBtn.appFontMedium()
                ivSelect.setOnClickListener {
                    // The button mirrors the icon, so unticking it disables the button again.
                    it.isSelected = !it.isSelected
                    tvBtn.isEnabled = it.isSelected
                    LogManager.logClick(this, it, "select, isSelect = ${it.isSelected}")
                }
                // Ignore rapid repeated taps
                tvBtn.setOnClickListener {
                    if (it.isSingleTap()) {
                        // onClick runs before dismiss(), so the dismissal and its onDismiss
                        // callback come after it.
                        onClick.invoke()
                        dismiss()
                        LogManager.logClick(this, tvBtn)
                    }
                }
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        // The cached root is detached from any earlier parent before reuse, because a view can
        // belong to only one parent.
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the base class handles the dismissal. A dialog recreated
        // through the no-arg constructor has an empty lambda here, so nothing happens.
        onDismiss?.invoke()
        super.onDismiss(dialog)
    }

    companion object {

        /**
         * 显示自己
         * @param activity Activity
         * @param onClick BtnClick
         * @param onDismiss Dismiss
         */
        fun show(
            activity: FragmentActivity, onClick: () -> Unit, onDismiss: (() -> Unit)? = null
        ): DeleteMyAccountTip1Dialog {
            val dialog = DeleteMyAccountTip1Dialog(onClick, onDismiss)
            // With cancelling off, the back press and outside taps are ignored, so the sheet
            // closes through the button or a dismiss call on the returned instance.
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, DeleteMyAccountTip1Dialog::class.simpleName)
            return dialog
        }
    }
}
