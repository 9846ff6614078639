package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogMoreBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager

/**
 * The "more" sheet of the book detail and the reader: the callback gets 0 for share and 1 for
 * feedback. From the reader in night mode the sheet takes the reader's night colours.
 */
class MoreDialog private constructor(
    private val fromReader: Boolean,
    private val itemCallback: (Int) -> Unit
) : BaseBottomDialogFragment() {

    constructor() : this(false, {})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet rebuilt by the system has no callback and no reader flag, so it is closed.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogMoreBinding.inflate(inflater, container, false)
        if (fromReader && ReadSettingManager.getInstance().isNightMode) {
            binding.root.setBackgroundColor(ContextCompat.getColor(inflater.context, R.color.nb_read_bg_night))
            val font = ContextCompat.getColor(inflater.context, R.color.nb_read_font_night)
            listOf(binding.tvShare, binding.tvFeedback, binding.tvCancel).forEach { it.setTextColor(font) }
        }
        binding.tvShare.setOnClickListener { choose(it as TextView, 0) }
        binding.tvFeedback.setOnClickListener { choose(it as TextView, 1) }
        binding.tvCancel.setOnClickListener { if (it.isSingleTap()) dismiss() }
        return binding.root
    }

    private fun choose(view: TextView, item: Int) {
        if (view.isSingleTap()) {
            itemCallback(item)
            dismiss()
            LogManager.logClick(this, view, if (item == 0) "share" else "feedback")
        }
    }

    companion object {
        fun show(activity: FragmentActivity, fromReader: Boolean, callback: (Int) -> Unit): MoreDialog {
            return MoreDialog(fromReader, callback).apply {
                show(activity.supportFragmentManager, MoreDialog::class.simpleName)
            }
        }
    }
}
