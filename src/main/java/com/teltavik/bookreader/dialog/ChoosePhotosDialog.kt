/*
 * Presents a bottom sheet offering to pick a photo, take a photo, use a default photo or cancel,
 * with each action routed to a callback supplied by the caller. Callers go through show(), which
 * builds the dialog with its three callbacks and adds it to the given FragmentManager.
 * onCreateView inflates the layout once and keeps the binding, so later view re-creations reuse
 * the same views and click listeners. Each action button runs its callback first, then dismisses,
 * then logs the click.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogChoosePhotosBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont

/**
 * The constructor is private so callbacks enter only through show().
 */
class ChoosePhotosDialog private constructor(
    private val choosePhotoClickCallback: () -> Unit,
    private val chooseDefaultClickCallback: () -> Unit,
    private val takePhotoClickCallback: () -> Unit
) : BaseBottomDialogFragment() {

    // Public no-arg constructor required for fragment re-creation.
    constructor() : this({}, {}, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Kept for the fragment's lifetime rather than cleared with the view, so the inflate-and-wire
     * block below runs only on the first onCreateView call.
     */
    private var viewBinding: DialogChoosePhotosBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (viewBinding == null) {
            viewBinding = DialogChoosePhotosBinding.inflate(inflater)
            viewBinding!!.tvChoosePhoto.appFont()
            viewBinding!!.tvTakePhoto.appFont()
            viewBinding!!.tvCancel.appFont()
            viewBinding!!.tvChooseDefaultPhoto.appFont()


            // Cancel dismisses without running any callback.
            viewBinding!!.tvCancel.setOnClickListener {
                dismiss()
                LogManager.logClick(viewBinding!!, it, "cancel")
            }
            // The callback runs before dismiss() is called, so the caller acts while the dialog is
            // still attached.
            viewBinding!!.tvChoosePhoto.setOnClickListener {
                choosePhotoClickCallback.invoke()
                dismiss()
                LogManager.logClick(viewBinding!!, it, "choosePhoto")
            }
            viewBinding!!.tvTakePhoto.setOnClickListener {
                takePhotoClickCallback.invoke()
                dismiss()
                LogManager.logClick(viewBinding!!, it, "takePhoto")
            }
            viewBinding!!.tvChooseDefaultPhoto.setOnClickListener {
                chooseDefaultClickCallback.invoke()
                dismiss()
                LogManager.logClick(viewBinding!!, it, "chooseDefault")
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
            choosePhotoClickCallback: () -> Unit,
            chooseDefaultClickCallback: () -> Unit,
            takePhotoClickCallback: () -> Unit
        ): ChoosePhotosDialog {
            val dialog = ChoosePhotosDialog(choosePhotoClickCallback, chooseDefaultClickCallback, takePhotoClickCallback)
            // DialogFragment.show() commits its transaction without executing it immediately, so
            // the returned instance may not yet be attached when the caller gets it.
            dialog.show(fragmentManager, dialog.fragmentTag)
            return dialog
        }
    }
}
