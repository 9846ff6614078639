/*
 * Shows a bottom sheet with two tappable options and reports which one the user picked. The
 * companion show() logs a click event carrying book and chapter ids, then builds the dialog with a
 * type and a callback and shows it. onCreateView labels the first option as delete or report
 * according to that type. A tap on either option calls the callback with 0 or 1, dismisses the
 * dialog and logs the click. The inflated binding is kept in a field and reused each time the view
 * is created again.
 */
package com.teltavik.bookreader.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.databinding.DialogCommentMoreBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager

/**
 * type decides the first option's label and icon; itemCallback receives 0 for the first option and
 * 1 for the second.
 */
class CommentMoreDialog private constructor(
    private val type: Int,
    private val itemCallback: (Int) -> Unit
) :
    BaseBottomDialogFragment() {

    /**
     * Inflated and wired once, then reused on later view creations, so texts and listeners are not
     * set a second time.
     */
    private var viewBinding: DialogCommentMoreBinding? = null

    /**
     * The no-arg constructor gives an empty callback, so an instance built through it reports
     * neither choice to the caller.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(ReadSettingManager.getInstance().pageStyleIndex, {})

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
        if (viewBinding == null) {
            viewBinding = DialogCommentMoreBinding.inflate(inflater)
            viewBinding?.apply {
                tvFirst.appFont()
                tvSecond.appFont()
                // Any other type leaves the first option with the text and icon from the layout.
                if (type == TYPE_DELETE) {
                    tvFirst.text = getString(R.string.text_delete)
                    ivFirst.setImageResource(R.mipmap.ic_delete_comment)
                } else if (type == TYPE_REPORT) {
                    tvFirst.text = getString(R.string.txt_report)
                    ivFirst.setImageResource(R.mipmap.ic_report)
                }
                tvFirst.setOnClickListener {
                    // Only taps that isSingleTap accepts reach the callback and dismiss the
                    // dialog.
                    if (it.isSingleTap()) {
                        // The callback runs before dismiss(), so the caller acts while the dialog
                        // is still shown.
                        itemCallback(0)
                        dismiss()
                        LogManager.logClick(this, tvFirst, "first")
                    }
                }
                tvSecond.setOnClickListener {
                    if (it.isSingleTap()) {
                        itemCallback(1)
                        dismiss()
                        LogManager.logClick(this, tvSecond, "second")
                    }
                }
            }
        }
        // The cached root may still be attached to a previous container
        viewBinding?.let {
            val parent = it.root.parent as? ViewGroup
            parent?.removeView(it.root)
        }
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    companion object {
        val TYPE_REPORT = 1
        val TYPE_DELETE = 2

        fun show(
            activity: FragmentActivity,
            chapter: BookChapterBean?,
            bookTitle: String?,
            type: Int,
            itemCallback: (Int) -> Unit
        ): CommentMoreDialog {
            // The event point is delete only for TYPE_DELETE; every other type, TYPE_REPORT
            // included, is logged as report. A null chapter or title still puts all three keys,
            // bid, title and cid, in the bundle.
            EventEngine.log(
                EventName.click(
                    if (type == TYPE_DELETE)
                        EventPoint.delete_chapter_comment
                    else
                        EventPoint.report_chapter_comment
                ),
                bundleOf(
                    "bid" to (chapter?.bid ?: ""),
                    "title" to (bookTitle ?: ""),
                    "cid" to (chapter?.id ?: "")
                )
            )
            // The class simple name is the fragment tag, so every instance shown this way uses the
            // same tag.
            return CommentMoreDialog(type, itemCallback).apply {
                show(
                    activity.supportFragmentManager,
                    CommentMoreDialog::class.simpleName
                )
            }
        }
    }
}
