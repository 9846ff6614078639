/*
 * Shows a dialog with an optional title, optional content and one button that runs the caller's
 * callback, closes the dialog and logs the click. Callers go through show(), which hands the
 * resource ids and callback to the private constructor, sets cancelability and shows the dialog
 * under its qualified class name. onCreateView inflates and styles the binding once, and
 * onViewCreated then fills its texts from the ids, where 0 means none.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogConfirmSingleBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium

class ConfirmSingleDialog private constructor(
    private val titleRes: Int = 0,
    private val contentRes: Int = 0,
    private val btnRes: Int = 0,
    private val btnCallback: () -> Unit
) : BaseBottomDialogFragment() {

    /**
     * The fragment manager can rebuild this dialog through this constructor. A rebuilt dialog has
     * no title or content, shows the default button label, and its button only dismisses.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(0, 0, 0, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }
    
    companion object {
        /**
         * cancelable decides whether back or an outside tap may close the dialog. The dialog is
         * returned so the caller can close it early.
         */
        fun show(
            activity: FragmentActivity,
            cancelable: Boolean = true,
            titleRes: Int = 0,
            contentRes: Int = 0,
            btnRes: Int = 0,
            btnCallback: () -> Unit
        ): ConfirmSingleDialog {
            val dialog = ConfirmSingleDialog(titleRes, contentRes, btnRes, btnCallback)
            dialog.isCancelable = cancelable
            dialog.show(activity.supportFragmentManager, ConfirmSingleDialog::class.qualifiedName)
            return dialog
        }
    }
    
    /**
     * Kept across view recreations and never cleared, so later onCreateView calls reuse the same
     * views.
     */
    private var viewBinding: DialogConfirmSingleBinding? = null
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fonts are set only on first inflation, because a reused binding already has them.
        if (viewBinding == null) {
            viewBinding = DialogConfirmSingleBinding.inflate(inflater)
            viewBinding?.apply {
                tvTitle.appFontMedium()
                tvContinue.appFontMedium()
                tvContent.appFont()
            }
        }
        
        // The binding is reused, so detach its root from any previous parent first
        val parent = viewBinding?.root?.parent as? ViewGroup
        parent?.removeView(viewBinding?.root)
        // super is reached only if the binding is still null.
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.apply {
            // An id of 0 hides the view. For example, titleRes = 0 with contentRes set shows only
            // the content and the button.
            tvTitle.visibility = if (titleRes != 0) View.VISIBLE else View.GONE
            if (titleRes != 0) tvTitle.setText(titleRes)
            tvContent.visibility = if (contentRes != 0) View.VISIBLE else View.GONE
            if (contentRes != 0) tvContent.setText(contentRes)
            // A btnRes of 0 falls back to R.string.txt_ok.
            tvContinue.setText(if (btnRes == 0) R.string.txt_ok else btnRes)
            tvContinue.setOnClickListener {
                // The callback runs first, so if it throws, the dialog stays open and nothing is
                // logged.
                btnCallback.invoke()
                dismiss()
                // The texts are read back from the views, so the log records what was actually
                // shown.
                val title = tvTitle.text?.toString()
                val msg = tvContent.text?.toString()
                val positive = tvContinue.text?.toString()
                LogManager.logClick(this@ConfirmSingleDialog, it, "confirm, title = $title, msg = $msg, positive = $positive")
            }
        }
    }
    
}
