/*
 * Shows a bottom-sheet confirmation that runs a caller-supplied action when its confirm button is
 * tapped. show() builds the dialog with that callback and adds it to the FragmentManager under its
 * fragmentTag. onCreateView creates the view binding or reuses it, and onViewCreated styles the
 * system bars and wires the confirm button. Because the binding outlives each view, the fonts are
 * set only once.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogCollectOvermuchBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.read.local.ReadSettingManager

class CollectOvermuchDialog private constructor(
    private val confirmCallback: () -> Unit // 回调
) : BaseBottomDialogFragment() {

    /**
     * The no-argument constructor lets the system recreate the dialog. A recreated instance gets
     * an empty callback, so confirm then only dismisses.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Kept for the fragment's whole life and returned again by every later onCreateView call; it
     * is null only until the first inflate.
     */
    private var viewBinding: DialogCollectOvermuchBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Fonts are applied only on the first inflate; later calls hand back the same views
        // already styled.
        if (viewBinding == null) {
            viewBinding = DialogCollectOvermuchBinding.inflate(inflater).apply {
                tvTitle.appFontMedium()
                tvConfirm.appFontMedium()
            }
        }
        (viewBinding!!.root.parent as? ViewGroup)?.run { removeView(viewBinding!!.root) }
        // A reused root may still sit in the container of an earlier view; it is detached first,
        // since a view can have only one parent.
        return viewBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Status-bar text is light, and navigation icons are dark in day mode and light in night
        // mode, read from ReadSettingManager each time the view is created.
        ImmersionBar.with(this,false).apply {
            statusBarDarkFont(false)
            navigationBarDarkIcon(!ReadSettingManager.getInstance().isNightMode)
            navigationBarColor(R.color.color_read1_bg_opt)
        }.init()

        viewBinding?.tvConfirm?.setOnClickListener {
            confirmCallback()
            dismiss()
            LogManager.logClick(this@CollectOvermuchDialog, it, "confirm")
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            confirmCallback: () -> Unit
        ) = CollectOvermuchDialog(confirmCallback).also {
            // The dialog is returned, so the caller keeps a reference to the instance being shown.
            it.show(fragmentManager, it.fragmentTag)
        }
    }

}
