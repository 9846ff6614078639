/*
 * Shows a bottom-sheet prompt with confirm and close buttons. Both buttons dismiss it and record
 * an analytics event, and confirm also runs a caller-supplied action. show() passes the callback
 * and an optional style. onCreateView inflates the binding once, applies fonts and the style, and
 * wires both buttons, then returns that same binding on later calls. setStyle always records the
 * value in style but repaints only when isAddedSafely() allows it, so a style set early is applied
 * once the view is built.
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
import com.teltavik.bookreader.databinding.DialogConnetWifiBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isAddedSafely

class CollectWifiDialog private constructor(
    private val confirmCallback: () -> Unit, // 回调
    var style: Int?,
) : BaseBottomDialogFragment() {

    /**
     * The no-argument constructor is used on recreation. The callback is then a no-op and no style
     * is applied.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this({}, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the system has lost what show() handed it, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * Created on the first onCreateView and reused afterwards, so the listeners and style applied
     * below are set up only once.
     */
    private var viewBinding: DialogConnetWifiBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogConnetWifiBinding.inflate(inflater)
            viewBinding?.apply {
                tvTitle.appFontBold()
                tvConfirm.appFontMedium()
                tvClose.appFontMedium()
                // Runs after viewBinding is assigned so that setStyle can reach the views; it uses
                // the style from show() or the last one given to setStyle.
                style?.let {
                    setStyle(style = it)
                }

                tvClose.setOnClickListener {
                    dismiss()
                    // The event's type is the button's label text, so the logged value follows
                    // whatever string the layout displays.
                    EventEngine.log(
                        EventName.click(EventPoint.button_download_popup),
                        bundleOf("type" to tvClose.text.toString())
                    )
                    LogManager.logClick(this, it, "close")
                }
                // Unlike close, confirm also invokes the callback, and it does so after the
                // dismiss call.
                tvConfirm.setOnClickListener {
                    dismiss()
                    confirmCallback()
                    EventEngine.log(
                        EventName.click(EventPoint.button_download_popup),
                        bundleOf("type" to tvConfirm.text.toString())
                    )
                    LogManager.logClick(this, it, "confirm")

                }
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.run { removeView(viewBinding?.root) }
        // The root was detached from any earlier parent just above, because a reused view cannot
        // be added to a second container.
        return viewBinding?.root
    }

    fun setStyle(style: Int) {
        this.style = style
        // When the check fails, only the field changes; onCreateView reads it and applies the
        // background later.
        if (!isAddedSafely()) return
        viewBinding?.let {
            // For example, style 1 selects sp_bg_read_setting_2 and 0 selects
            // sp_bg_read_setting_1; any other value leaves the current background unchanged.
            when (style) {
                1 -> {
                    it.clContent.setBackgroundResource(R.drawable.sp_bg_read_setting_2)
                }

                0 -> {
                    it.clContent.setBackgroundResource(R.drawable.sp_bg_read_setting_1)
                }
            }
        }
    }

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            style: Int?,
            confirmCallback: () -> Unit
        ) = CollectWifiDialog(confirmCallback, style).also {
            // The shown instance is returned, so its setStyle can be called later.
            it.show(fragmentManager, it.fragmentTag)
        }
    }

}
