/*
 * Shows an emoji reaction bar. A single tap on ivEmoji slides the bar in from the right or back
 * out, and taps on five emoji buttons are counted. Expanding chains animExpandIV and then
 * animExpandCL through an end listener. Collapsing chains animCollapseCL and then animCollapseIV,
 * which hides both views at the end. Taps on the toggle are dropped while any of the four
 * animators runs. Each emoji tap raises a "+N" label on its TextView, reports the emoji index 0 to
 * 4 to clickCallback, and reposts a delayed runnable kept in that label's tag.
 */
package com.teltavik.bookreader.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.bookreader.R
import com.teltavik.bookreader.databinding.ViewReadEmojiBinding
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.isSingleTap

class ReadEmojiView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private val binding: ViewReadEmojiBinding = ViewReadEmojiBinding
            .bind(inflate(context, R.layout.view_read_emoji, this))

    /**
     * Receives the index 0 to 4 of the tapped emoji button, after that button's count label has
     * been updated.
     */
    private var clickCallback: ((type: Int) -> Unit)? = null

    /**
     * Read only when a label's VisGoneRunnable is first created in showCount, so a callback set
     * after an emoji's first tap is not passed to that emoji's runnable.
     */
    private var countDismissCallback: (() -> Unit)? = null

    /**
     * Slides the expand icon in from 13 sp to the right of its layout position to 0 over 300 ms;
     * at a scaled density of 3 the 13 sp is 39 px.
     */
    private val animExpandIV = ObjectAnimator
            .ofFloat(
                    binding.ivEmojiExpand,
                    "translationX",
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            13f,
                            Resources.getSystem().displayMetrics),
                    0f
            )
            .setDuration(300)
            .apply {
                interpolator = DecelerateInterpolator()
            }

    /**
     * Offsets the bar by the screen width minus 41 sp and slides it back to 0, e.g. 1080 - 123 =
     * 957 px at a scaled density of 3.
     */
    private val animExpandCL = ObjectAnimator
            .ofFloat(
                    binding.clEmoji,
                    "translationX",
                    context.resources.displayMetrics.widthPixels -
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                    41f,
                                    Resources.getSystem().displayMetrics),
                    0f
            )
            .setDuration(600)
            .apply {
                interpolator = AccelerateDecelerateInterpolator()
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // The bar is made visible only here, when its slide begins, which is after
                        // the expand icon has finished sliding in.
                        binding.clEmoji.visibility = View.VISIBLE
                    }
                })
            }

    private val animCollapseIV = ObjectAnimator
            .ofFloat(
                    binding.ivEmojiExpand,
                    "translationX",
                    0f,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                            13f,
                            Resources.getSystem().displayMetrics)
            )
            .setDuration(300)
            .apply {
                interpolator = AccelerateInterpolator()
            }

    /**
     * Runs the reverse of animExpandCL, except that the bar travels a full screen width out to the
     * right rather than back to the 41 sp offset.
     */
    private val animCollapseCL = ObjectAnimator
            .ofFloat(
                    binding.clEmoji,
                    "translationX",
                    0f,
                    context.resources.displayMetrics.widthPixels * 1f
            )
            .setDuration(600)
            .apply {
                interpolator = AccelerateDecelerateInterpolator()
            }

    init {
        binding.initView()
        // Consume clicks so they don't reach the views underneath
        this.setOnClickListener {
        }
        // Expand order: the icon becomes visible and slides in, and only when that ends does the
        // bar start sliding in.
        animExpandIV.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                binding.ivEmojiExpand.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                animExpandCL.start()
            }
        })
        // Collapse order is the reverse: the bar leaves first, then the icon slides out.
        animCollapseCL.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animCollapseIV.start()
            }
        })

        animCollapseIV.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Hiding both views only at the very end makes ivEmojiExpand's visibility the open
                // or closed flag that the toggle in initView tests.
                binding.clEmoji.visibility = View.GONE
                binding.ivEmojiExpand.visibility = View.GONE
            }
        })
    }

    fun setEmojiClickCallback(callback: ((type: Int) -> Unit)?) {
        this.clickCallback = callback
    }

    fun setCountDismissCallback(callback: (() -> Unit)?) {
        this.countDismissCallback = callback
    }

    @SuppressLint("SetTextI18n")
    private fun ViewReadEmojiBinding.initView() {
        ivEmoji?.setOnClickListener {
            if (it!!.isSingleTap()) {
                // Taps are ignored while any step of either chain runs. Each chained animator is
                // started from the previous one's end callback, so a tap cannot start the opposite
                // chain midway.
                if (!animExpandIV.isRunning && !animExpandCL.isRunning
                        && !animCollapseCL.isRunning && !animCollapseIV.isRunning) {
                    // Running animations are excluded above, so a visible expand icon here means a
                    // finished expand and the tap collapses; otherwise it expands.
                    if (ivEmojiExpand.visibility == View.VISIBLE) {
                        animCollapseCL.start()
                        // The open and close events are logged when the animation starts, not when
                        // it completes.
                        EventEngine
                                .log(EventName.click(EventPoint.emote_close_chapter_function))
                    } else {
                        animExpandIV.start()
                        EventEngine
                                .log(EventName.click(EventPoint.emote_open_chapter_function))
                    }
                }
            }
        }
        // Each emoji button updates its own label first, then reports its fixed index.
        ivEmoji0?.setOnClickListener {
            showCount(tvEmoji0)
            clickCallback?.invoke(0)
        }
        ivEmoji1?.setOnClickListener {
            showCount(tvEmoji1)
            clickCallback?.invoke(1)
        }
        ivEmoji2?.setOnClickListener {
            showCount(tvEmoji2)
            clickCallback?.invoke(2)
        }

        ivEmoji3?.setOnClickListener {
            showCount(tvEmoji3)
            clickCallback?.invoke(3)
        }

        ivEmoji4?.setOnClickListener {
            showCount(tvEmoji4)
            clickCallback?.invoke(4)
        }
    }

    private fun showCount(tv: TextView) {
        // The runnable is created once per label and kept in the label's tag. On later taps its
        // pending post is removed, so the 3000 ms delay restarts from the latest tap.
        var runnable = tv.tag as? VisGoneRunnable
        if (runnable == null) {
            runnable = VisGoneRunnable(tv, countDismissCallback)
            tv.tag = runnable
        } else {
            tv.removeCallbacks(runnable)
        }
        // The count is parsed from the label text after its first character: "+4" gives 4 and
        // becomes "+5". Text of length 0 or 1, or a non-number after the first character, counts
        // as 0 and shows "+1".
        var count = 0
        tv.text.toString().apply {
            if (this.length > 1) {
                count = substring(1).toIntOrNull() ?: 0
            }
        }
        count += 1
        tv.text = "+$count"
        tv.visibility = View.VISIBLE
        tv.postDelayed(runnable, 3000L)
    }
}
