/*
 * Shows a non-cancelable bottom sheet confirming a top-up. Its optional title, coins and bounds
 * text go to the tusv view in the layout, and a callback runs when that view's button is pressed.
 * The two show overloads differ only in whether a title is passed. Each builds a new dialog,
 * blocks cancelling and adds it under the class's qualified name as the tag.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogTopUpSuccessBinding

/**
 * @des Top up success dialog
 */
class TopUpSuccessDialog private constructor(
    private val title: String? = null,
    private val coins: String? = null,
    private val bounds: String? = null,
    private val btnCallback: () -> Unit,
) : BaseBottomDialogFragment() {

    /**
     * Used when the system recreates the fragment; title, coins and bounds are then null and the
     * button only dismisses.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(null, null, null, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private var viewBinding: DialogTopUpSuccessBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated on first use and reused afterwards; its root is detached from an
        // old parent before being returned.
        viewBinding = viewBinding ?: DialogTopUpSuccessBinding.inflate(inflater)
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The handler dismisses before calling btnCallback, the reverse of the order used by the
        // login confirm dialog.
        viewBinding?.tusv?.init(title, coins, bounds) {
            dismiss()
            btnCallback()
        }
    }

    companion object {
        fun show(
            activity: FragmentActivity,
            coins: String?,
            bounds: String?,
            btnCallback: () -> Unit
        ): TopUpSuccessDialog {
            // The title is left at its null default.
            val dialog = TopUpSuccessDialog(coins = coins, bounds = bounds, btnCallback = btnCallback)
            // With cancelling off, back presses and outside taps do not close the sheet, so only
            // the tusv button dismisses it.
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, TopUpSuccessDialog::class.qualifiedName)
            return dialog
        }

        fun show(
            activity: FragmentActivity,
            title: String?,
            coins: String?,
            bounds: String?,
            btnCallback: () -> Unit
        ): TopUpSuccessDialog {
            val dialog = TopUpSuccessDialog(title, coins, bounds, btnCallback)
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, TopUpSuccessDialog::class.qualifiedName)
            return dialog
        }
    }
}
