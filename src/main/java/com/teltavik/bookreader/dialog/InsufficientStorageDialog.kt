/*
 * Shows a bottom dialog whose title reports, through a formatted string resource, the count passed
 * to show(). Its two buttons both dismiss the dialog and log a click event carrying the button's
 * text; the confirm button also opens the main page. The view binding is built once and kept, so
 * later onCreateView calls reuse the same views and listeners. The optional style picks one of two
 * backgrounds, and a dialog the system rebuilds from saved state closes itself.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogInsufficientStorageBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.isAddedSafely
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.home.ui.MainActivity

class InsufficientStorageDialog private constructor(
    private val count: Int,
    private var style: Int?
) : BaseBottomDialogFragment() {

    /**
     * The framework recreates fragments through this no-arg constructor, so a recreated dialog has
     * count 0 and no style.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(0, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private var viewBinding: DialogInsufficientStorageBinding? = null

    companion object {
        /**
         * Builds the dialog with the count and style that the no-arg constructor cannot supply,
         * then shows it; the caller gets the instance back so it can call setStyle later.
         */
        fun show(fragmentManager: FragmentManager, count: Int, style: Int?): InsufficientStorageDialog {
            val dialog = InsufficientStorageDialog(count, style)
            dialog.show(fragmentManager, dialog.fragmentTag)
            return dialog
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation and listener setup run only on the first call; afterwards the cached binding
        // is returned as it is.
        if (viewBinding == null) {
            val binding = DialogInsufficientStorageBinding.inflate(inflater)
            viewBinding = binding

            //字体
            binding.tvTitle.appFont()
            binding.tvConfirm.appFont()
            binding.tvClose.appFont()

            // setStyle always stores the value but paints only when isAddedSafely() passes, so
            // here it may only record the style.
            style?.let {
                setStyle(it)
            }

            // The resource string takes count as its one format argument, so a count of 3 puts 3
            // into the title.
            binding.tvTitle.text = String.format(getString(R.string.txt_download_insufficient_storage), count)

            binding.tvClose.setOnClickListener { view ->
                // ignore repeated taps
                if (view.isSingleTap()) {
                    dismiss()

                    EventEngine.log(
                        EventName.click(EventPoint.button_download_popup), bundleOf(
                            "type" to binding.tvClose.text.toString(),// popup中button的文案。
                        )
                    )
                    LogManager.logClick(binding, binding.tvClose)
                }
            }

            binding.tvConfirm.setOnClickListener { view ->
                // ignore repeated taps
                if (view.isSingleTap()) {
                    dismiss()
                    // Any exception while opening the main page is printed and swallowed, so the
                    // click event below is still logged.
                    try {
                        MainActivity.gotoMainPage(requireContext(), 2, -1)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    EventEngine.log(
                        EventName.click(EventPoint.button_download_popup), bundleOf(
                            "type" to binding.tvConfirm.text.toString(),// popup中button的文案。
                        )
                    )
                    LogManager.logClick(binding, binding.tvConfirm)
                }
            }

        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        // The root has just been detached from any earlier parent, because Android will not add a
        // view that already has one.
        return viewBinding?.root
    }

    /**
     * Values 0 and 1 choose a background; any other value leaves it unchanged, and nothing is
     * painted before the binding exists.
     */
    fun setStyle(style: Int) {
        this.style = style
        if (!isAddedSafely()) {
            return
        }
        if (viewBinding != null) {
            when (style) {
                0 -> {
                    viewBinding?.apply {
                        clContent.setBackgroundResource(R.drawable.sp_bg_read_setting_1)
                    }
                }

                1 -> {
                    viewBinding?.apply {
                        clContent.setBackgroundResource(R.drawable.sp_bg_read_setting_2)
                    }
                }
            }
        }
    }

}
