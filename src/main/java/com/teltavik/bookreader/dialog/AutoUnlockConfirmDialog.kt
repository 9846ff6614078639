/*
 * Asks the user to confirm turning off automatic unlocking in a bottom dialog, and runs a
 * caller-supplied callback only on confirm. Callers go through the companion show(), since the
 * constructor that takes the callback is private. show() builds the dialog and adds it under the
 * base class's fragmentTag. The view binding is cached on the instance and reused across view
 * recreation, and the buttons are wired once the view exists.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogOffAutoUnlockBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium

/**
 * 关闭自动解锁确认弹窗
 */
class AutoUnlockConfirmDialog private constructor(
    private val confirmCallback: () -> Unit
) : BaseBottomDialogFragment() {

    /**
     * This no-argument constructor lets the framework recreate the fragment. Its callback does
     * nothing, so onCreate closes a recreated dialog.
     */
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has no callback, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Created on the first onCreateView and kept afterwards, so later view creations return the
     * same views.
     */
    private var viewBinding: DialogOffAutoUnlockBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogOffAutoUnlockBinding.inflate(inflater).apply {
                tvTitle.appFont()
                tvLater.appFontMedium()
                tvConfirm.appFontMedium()
            }
        }
        // A reused root may still sit in its previous container. It is detached first because
        // Android refuses to add a view that already has a parent.
        val parent = viewBinding?.root?.parent
        if (parent is ViewGroup) {
            parent.removeView(viewBinding?.root)
        }
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "Later" only closes the dialog, and the callback is not run.
        viewBinding?.tvLater?.setOnClickListener {
            dismiss()
            with(LogManager) { this@AutoUnlockConfirmDialog.logClick(it) }
        }
        viewBinding?.tvConfirm?.setOnClickListener {
            // The callback runs before dismiss is requested.
            confirmCallback.invoke()
            dismiss()
            with(LogManager) { this@AutoUnlockConfirmDialog.logClick(it) }
        }
    }

    companion object {
        /**
         * Returns the dialog already shown, so a caller can keep it and dismiss it later.
         */
        fun show(
            fragmentManager: FragmentManager,
            confirmCallback: () -> Unit
        ): AutoUnlockConfirmDialog =
            AutoUnlockConfirmDialog(confirmCallback).apply {
                show(
                    fragmentManager, fragmentTag
                )
            }
    }
}
