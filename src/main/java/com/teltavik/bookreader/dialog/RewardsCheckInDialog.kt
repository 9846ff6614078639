/*
 * Shows a full-screen check-in reward dialog. The constructor inflates the layout, tints the
 * window and system bars, fills in the title and a two-size bonus label, and wires the check-in
 * and close buttons. The rotating light effect exists only between show and either dismiss or
 * window detach: show builds and starts a new animator in rAmin, and dismiss or detach cancels it
 * and clears the field. onResume and onPause act only on an animator that already exists, so they
 * have an effect only while the dialog is showing.
 */
package com.teltavik.bookreader.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.widget.StrokeTextView

class RewardsCheckInDialog(
    title: String?,
    bonus: Int,
    activity: Activity,
    checkInListener: () -> Unit,
) : Dialog(activity) {

    /**
     * The view that the animator rotates. It is fetched at the end of init and must exist in the
     * layout, because a null from findViewById cannot be stored in this non-null field.
     */
    private val aniImageView: ImageView
    /**
     * The current rotation animator. It is null before show and after dismiss or detach, and every
     * use goes through ?., so calls outside that span do nothing.
     */
    private var rAmin: ValueAnimator? = null

    init {
        // This must run before setContentView, because the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_rewards_check_in)
        ImmersionBar.with(activity, this, true)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.color_171616_opacity_90)
            .navigationBarColor(R.color.color_171616_opacity_90)
            .init()
        window?.setBackgroundDrawableResource(R.color.color_171616_opacity_90)
        // Making the window fill the screen lets the translucent background cover the whole
        // display behind the dialog content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<TextView?>(R.id.title_tip)?.apply {
            appFontBold()
            // A null or empty title keeps whatever text the layout already defines.
            title?.takeIf { it.isNotEmpty() }?.let {
                text = it
            }
        }
        findViewById<TextView>(R.id.btn_check_in)?.apply {
            setOnClickListener {
                // isSingleTap filters out rapid repeated taps. The check-in listener runs before
                // dismiss.
                if (it.isSingleTap()) {
                    checkInListener.invoke()
                    dismiss()
                    LogManager.logClick(this@RewardsCheckInDialog, this)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_close)?.apply {
            setOnClickListener {
                if (it.isSingleTap()) {
                    dismiss()
                    LogManager.logClick(this@RewardsCheckInDialog, this, "close")
                }
            }
        }

        val bonusView = findViewById<StrokeTextView>(R.id.tv_bonus)
        bonusView?.gravity = Gravity.CENTER
        bonusView?.appFontMedium()
        // Two spaces separate the number from the label. For bonus 25 the text is "+25  Bonus" and
        // end is 2 + 1 = 3, so the next spans cover "+25".
        val spannableString = SpannableStringBuilder("+$bonus  Bonus")
        val end = bonus.toString().length + 1
        // The number is sized at 36dp, converted with the system display metrics rather than the
        // dialog's context.
        spannableString.setSpan(
            AbsoluteSizeSpan(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    36f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            ), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // TypefaceSpan taking a Typeface exists only from API 28, so older devices fall back to a
        // plain bold style on the number.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            spannableString.setSpan(
                TypefaceSpan(FontUtils.getCommonTypeface(FontStyle.Heavy, context)),
                0,
                end,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        // The rest of the text, from end to its length, holds the leading spaces and "Bonus" and
        // is drawn at 27dp.
        spannableString.setSpan(
            AbsoluteSizeSpan(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    27f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            ), end, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        bonusView?.text = spannableString

        aniImageView = findViewById(R.id.light_effect)
    }

    /**
     * The animation makes one full turn from 0 to 360 degrees every 5000 ms at constant speed and
     * restarts forever. The update listener applies each value to the view's rotation, since no
     * property target is given.
     */
    private fun bgRotationAmin(aniImageView: ImageView?) {
        rAmin = ObjectAnimator.ofFloat(0f, 360f).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            duration = 5000
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value ->
                    aniImageView?.rotation = value
                }
            }
        }
        rAmin?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogManager.logLifecycle(this, Lifecycle.Event.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_START)
    }

    /**
     * This overrides nothing in Dialog, so it runs only when a caller invokes it, and it does
     * nothing when no animator exists.
     */
    fun onResume() {
        rAmin?.resume()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_RESUME)
    }

    /**
     * Like onResume, this is a plain method that pauses the animator only if show has created one.
     */
    fun onPause() {
        rAmin?.pause()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        LogManager.logLifecycle(this, Lifecycle.Event.ON_STOP)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LogManager.logPageAction(this, "onAttachedToWindow")
    }

    /**
     * Cancelling here stops the infinite animator when the window is removed without a dismiss
     * call.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogManager.logPageAction(this, "onDetachedFromWindow")
        rAmin?.cancel()
        rAmin = null
    }

    /**
     * The animator is cancelled and cleared before super.dismiss so it stops updating the view
     * once the dialog goes away.
     */
    override fun dismiss() {
        rAmin?.cancel()
        rAmin = null
        super.dismiss()
    }

    /**
     * The animator starts after super.show, and each show builds a fresh one.
     */
    override fun show() {
        super.show()
        bgRotationAmin(aniImageView)
    }
}
