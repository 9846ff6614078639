/*
 * Shows a bottom rating dialog with five star views and a close button, built and attached to the
 * activity's fragment manager by show() with a page and two callbacks. The first star tap marks
 * that star and the ones before it as selected, and 300 ms later passes the star number to
 * onRating and dismisses the dialog. The ratingPosted flag lets only that first tap through. Each
 * dismissal, including the close button, runs onDismiss, and creating the view logs a popup show
 * event with popup_type "2".
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.databinding.DialogRatingBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap

//评分弹窗
class RatingDialog private constructor(
    private val page : EventPage?,
    private val onRating: (Int) ->Unit,
    private val onDismiss: ()->Unit,
) : BaseBottomDialogFragment() {
    /**
     * Kept across onCreateView calls, so inflation and listener wiring happen only once per dialog
     * instance.
     */
    private var viewBinding : DialogRatingBinding? = null
    /**
     * Set by the first star tap and never cleared, so taps made during the 300 ms delay or
     * afterwards are ignored.
     */
    private var ratingPosted = false
    /**
     * The same five colors are applied to both title texts in onViewCreated.
     */
    private val colors = intArrayOf(
        Color.parseColor("#47C0FA"),
        Color.parseColor("#81A7E9"),
        Color.parseColor("#A996DE"),
        Color.parseColor("#D490CE"),
        Color.parseColor("#FF80B9")
    )

    /**
     * The fragment framework re-creates fragments through this no-argument constructor, so a
     * restored dialog has a null page and callbacks that do nothing.
     * onCreate closes a dialog rebuilt this way.
     */
    constructor() : this(null, {}, {})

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
            viewBinding = DialogRatingBinding.inflate(inflater)
            viewBinding?.apply {
                //字重
                tvTitle.appFontHeavy()
                tvTitleSub.appFontMedium()
                //字体
                tvTip.appFont()
                ivStar1.setOnClickListener {
                    if (it.isSingleTap()) {
                        onRatingTap(1)
                        LogManager.logClick(this, ivStar1, "star1")
                    }
                }
                ivStar2.setOnClickListener {
                    if (it.isSingleTap()) {
                        onRatingTap(2)
                        LogManager.logClick(this, ivStar2, "star2")
                    }
                }
                ivStar3.setOnClickListener {
                    if (it.isSingleTap()) {
                        onRatingTap(3)
                        LogManager.logClick(this, ivStar3, "star3")
                    }
                }
                ivStar4.setOnClickListener {
                    if (it.isSingleTap()) {
                        onRatingTap(4)
                        LogManager.logClick(this, ivStar4, "star4")
                    }
                }
                ivStar5.setOnClickListener {
                    if (it.isSingleTap()) {
                        onRatingTap(5)
                        LogManager.logClick(this, ivStar5, "star5")
                    }
                }
                ivClose.setOnClickListener {
                    if (it.isSingleTap()) {
                        dismiss()
                        LogManager.logClick(this, ivClose, "close")
                    }
                }
            }
        }
        // A reused root may still belong to an earlier parent, and Android refuses to add a view
        // that already has one, so it is detached first.
        val rootView = viewBinding?.root
        (rootView?.parent as? ViewGroup)?.run {
            removeView(viewBinding?.root)
        }
        // The superclass view is only returned when no binding exists.
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.tvTitle?.setGradientColors(colors)
        viewBinding?.tvTitleSub?.setGradientColors(colors)
        // The page entry is null for a dialog rebuilt through the no-argument constructor.
        EventEngine.log(
            EventName.show(EventPoint.pop_up_default), bundleOf(
                Pair("page", page?.name()),
                Pair("last_page", EventEngine.lastPage.name()),
                Pair("popup_type", "2")
            )
        )
    }

    /**
     * Takes the tapped star's number from 1 to 5. Tapping ivStar3 selects the first three
     * children, and after 300 ms it calls onRating(3) and then dismiss().
     */
    fun onRatingTap(starNum: Int) {
        if (ratingPosted) return
        ratingPosted = true
        setRating(starNum)
        // The callback is posted on the root view, so it only runs while a binding exists, and the
        // delay leaves the selected stars visible.
        viewBinding?.root?.postDelayed({
            onRating.invoke(starNum)
            dismiss()
        }, 300)
    }

    /**
     * 设置星标
     */
    private fun setRating(rating: Int) {
        // Leaves the stars untouched when there is no binding.
        val count = viewBinding?.llRating?.childCount ?: return
        // Clamps to 1..count, so with five children 0 becomes 1 and 7 becomes 5.
        val isRating = rating.coerceIn(1, count);
        for (i in 0 until count) {
            val child = viewBinding?.llRating?.getChildAt(i)
            // Selects every child whose index is below the rating: a rating of 3 selects indices
            // 0, 1 and 2 and clears 3 and 4.
            child?.isSelected = (i < isRating)
        }
    }

    /**
     * 获取星标
     */
    private val rating: Int
        get() {
            // Scans from the last child down and returns the highest selected index plus one, so
            // indices 0–2 selected gives 3; returns 0 when nothing is selected or there is no
            // binding.
            val count = viewBinding?.llRating?.childCount ?: 0
            for (i in count - 1 downTo 0) {
                val child = viewBinding?.llRating?.getChildAt(i)
                if (child != null && child.isSelected) {
                    return i + 1
                }
            }
            return 0
        }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs the caller's callback before the base class handles the dismissal.
        onDismiss.invoke()
        super.onDismiss(dialog)
    }

    companion object{
        //显示评分弹窗
        fun show(
            activity: FragmentActivity,
            page : EventPage?,
            onRating: (Int) ->Unit,
            onDismiss: ()->Unit,
        ) : RatingDialog {
            // Uses the private constructor so the page and callbacks are set, and tags the
            // fragment with the class's simple name.
            val dialog = RatingDialog(page, onRating, onDismiss)
            dialog.show(activity.supportFragmentManager, RatingDialog::class.simpleName)
            return dialog
        }
    }
}
