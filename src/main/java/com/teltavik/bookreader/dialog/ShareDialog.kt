/*
 * Bottom-sheet dialog that lists share targets from a ShareAdapter in a grid and passes the tapped
 * position and its ShareBean to a callback from the caller. Callers use the companion show(),
 * which builds the dialog with its adapter and callback and then shows it. onCreateView inflates
 * the layout once and reuses it. In reading mode it repaints the background to match the reader's
 * page style.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.ShareAdapter
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.bean.ShareBean
import com.teltavik.bookreader.databinding.DialogShareBinding
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.read.local.ReadSettingManager

class ShareDialog private constructor(
    private var shareAdapter: ShareAdapter?,
    private var inReading: Boolean,
    private var onItemClick: (Int, ShareBean) -> Unit,
) : BaseBottomDialogFragment() {
    private var viewBinding: DialogShareBinding? = null

    /**
     * No-argument constructor for framework recreation: no adapter, not in reading mode, and item
     * clicks do nothing.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(null, false, { _, _ -> })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept when the view is recreated, so the adapter and listener are wired
        // only once.
        if (viewBinding == null) {
            viewBinding = DialogShareBinding.inflate(inflater)
            viewBinding?.gvSharePlatform?.adapter = shareAdapter
            viewBinding?.tvShareTo?.let { it.appFontBold() }
            // Assumes every adapter item is a ShareBean; any other item type throws on the
            // cast.
            viewBinding?.gvSharePlatform?.setOnItemClickListener { _, _, i, _ ->
                onItemClick(i, shareAdapter?.getItem(i) as ShareBean)
            }
        }
        if (inReading) updateBackground()
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun updateBackground() {
        // Only page styles 0 and 1 have matching backgrounds; any other index keeps the layout's
        // own background.
        val readStyleIndex = ReadSettingManager.getInstance().pageStyleIndex
        viewBinding?.apply {
            if (readStyleIndex == 0) {
                root.setBackgroundResource(R.drawable.sp_bg_read_setting_1)
            } else if (readStyleIndex == 1) {
                root.setBackgroundResource(R.drawable.sp_bg_read_setting_2)
            }
        }
    }

    companion object {
        /**
         * onItemClick defaults to doing nothing and inReading to false.
         */
        fun show(
            fragmentManager: FragmentManager,
            shareAdapter: ShareAdapter?,
            onItemClick: (Int, ShareBean) -> Unit = { _, _ -> },
            inReading: Boolean = false
        ): ShareDialog {
            val shareDialog = ShareDialog(shareAdapter, inReading, onItemClick)
            shareDialog.show(fragmentManager, shareDialog.fragmentTag)
            return shareDialog
        }
    }
}
