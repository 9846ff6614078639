/*
 * Presents a bottom sheet with a grid of profile photos drawn by a caller-supplied adapter, plus
 * cancel and confirm buttons. show() passes in the adapter and two callbacks. Tapping a grid cell
 * updates the adapter's selection and reports the position through onItemChoose, while confirm
 * runs onConfirmClick and closes the sheet. The binding is inflated once and its root is reused
 * across view re-creations.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.teltavik.bookreader.adapter.ChooseProfilePhotoAdapter
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogChooseProfilePhotoBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont

class ChooseProfilePhotoDialog private constructor(
    private var chooseProfileAdapter: ChooseProfilePhotoAdapter?,
    private val onConfirmClick: () -> Unit,
    private var onItemChoose: ((Int) -> Unit),
) : BaseBottomDialogFragment() {

    // Public no-arg constructor required for fragment re-creation.
    constructor() : this(null, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    private var viewBinding: DialogChooseProfilePhotoBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogChooseProfilePhotoBinding.inflate(inflater)
            // The grid uses the caller's own adapter instance, so the caller can read selection
            // changes made here back from it; the no-arg constructor leaves it null.
            viewBinding?.gvProfilePhoto?.adapter = chooseProfileAdapter
            viewBinding?.tvCancel?.appFont()
            viewBinding?.tvConfirm?.appFont()
            // A tap keeps the sheet open: it passes the position to the adapter, redraws the grid,
            // then reports the position, so tapping the third cell sends 2.
            viewBinding?.gvProfilePhoto?.setOnItemClickListener { parent, view, position, id ->
                chooseProfileAdapter?.updateSelectPos(position)
                chooseProfileAdapter?.notifyDataSetChanged()
                onItemChoose.invoke(position)
            }
            viewBinding?.tvCancel?.setOnClickListener {
                dismiss()
                LogManager.logClick(viewBinding!!, it, "cancel")
            }

            // onConfirmClick takes no argument, so the chosen position reaches the caller only
            // through earlier onItemChoose calls.
            viewBinding?.tvConfirm?.setOnClickListener {
                onConfirmClick.invoke()
                dismiss()
                LogManager.logClick(viewBinding!!, it, "confirm")
            }
        }
        // Detach the cached root from its previous parent before reusing it.
        viewBinding?.root?.parent?.let {
            (it as? ViewGroup)?.removeView(viewBinding?.root)
        }
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            chooseProfileAdapter: ChooseProfilePhotoAdapter,
            onConfirmClick: () -> Unit,
            onItemChoose: (Int) -> Unit
        ): ChooseProfilePhotoDialog {
            val dialog = ChooseProfilePhotoDialog(chooseProfileAdapter, onConfirmClick, onItemChoose).apply {
                show(fragmentManager, this.fragmentTag)
            }
            return dialog
        }
    }
}
