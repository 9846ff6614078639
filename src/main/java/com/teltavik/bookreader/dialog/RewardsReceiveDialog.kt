/*
 * Shows a full-screen reward-received dialog from an optional RewardsGetResultBean. The
 * constructor sets the tip title, the total bonus, and one to three star icons with per-star bonus
 * captions, then wires the receive and close buttons to their listeners. A rotation animator is
 * created in show and cancelled in dismiss or on window detach, and the onResume and onPause
 * overrides pause and resume it in between. Missing bean data falls back to the tipTxt argument or
 * to empty text.
 */
package com.teltavik.bookreader.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialog
import com.teltavik.bookreader.bean.RewardsGetResultBean
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap

class RewardsReceiveDialog(
    bean: RewardsGetResultBean?,
    tipTxt: String,
    activity: Activity,
    receiveListener: () -> Unit,
    closeListener: () -> Unit,
) : BaseDialog(activity) {

    /**
     * The light-effect view that is rotated. It is assigned last in init and must exist in the
     * layout for this non-null field.
     */
    private val aniImageView: ImageView
    /**
     * The rotation animator. It is null before show and after dismiss or detach.
     */
    private var rAmin: ValueAnimator? = null

    init {
        setContentView(R.layout.dialog_rewards_complete)
        ImmersionBar.with(activity, this, true)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.color_171616_opacity_90)
            .navigationBarColor(R.color.color_171616_opacity_90)
            .init()
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        findViewById<TextView>(R.id.btn_check_in)?.apply {
            setOnClickListener {
                // Unlike the check-in dialog, dismiss is called here before receiveListener runs.
                if (it.isSingleTap()) {
                    dismiss()
                    receiveListener.invoke()
                    LogManager.logClick(this@RewardsReceiveDialog, this)
                }
            }
        }
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
            closeListener.invoke()
            LogManager.logClick(this@RewardsReceiveDialog, it, "close")
        }
        findViewById<TextView>(R.id.tip_content)?.apply {
            // tipTxt is shown when the bean is null or its title is null or empty. The font is
            // applied to the view that apply returns.
            text = bean?.activityDrawTitle?.takeIf { it.isNotEmpty() } ?: tipTxt
        }?.appFontHeavy()
        findViewById<TextView>(R.id.tv_bonus)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36f)
            // For totalBonus 120 the text is "+120". A null bean or a null total shows empty text.
            text = bean?.totalBonus?.let { "+$it" } ?: ""
        }?.appFontHeavy()
        findViewById<TextView>(R.id.tv_bonus_unit)?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24f)
            text = "Bonus"
        }?.appFontMedium()

        val midStar = findViewById<ImageView>(R.id.mid_star)
        val leftStar = findViewById<ImageView>(R.id.left_star)
        val rightStar = findViewById<ImageView>(R.id.right_star)

        val llStarTip = findViewById<LinearLayout>(R.id.ll_star_tip)
        val midStarTip = findViewById<TextView>(R.id.mid_star_tip)
        val leftStarTip = findViewById<TextView>(R.id.left_star_tip)
        val rightStarTip = findViewById<TextView>(R.id.right_star_tip)
        midStarTip.appFont()
        leftStarTip.appFont()
        rightStarTip.appFont()
        // The star layout follows the number of bonus entries. A null bean or list gives a null
        // size, which falls into the else branch together with any count other than 1 or 2.
        when (bean?.bonus?.size) {
            // One entry shows only the centre star and hides the caption row.
            1 -> {
                midStar?.visibility = View.VISIBLE
                leftStar?.visibility = View.GONE
                rightStar?.visibility = View.GONE

                llStarTip?.visibility = View.GONE
            }

            // Two entries show the left and middle stars: the left caption takes entry 0 and the
            // middle caption takes entry 1. bean is non-null here because a size of 2 was read
            // from it.
            2 -> {
                midStar?.visibility = View.VISIBLE
                leftStar?.visibility = View.VISIBLE
                rightStar?.visibility = View.GONE

                llStarTip?.visibility = View.VISIBLE
                midStarTip?.visibility = View.VISIBLE
                midStarTip?.text = "${bean.bonus.getOrNull(1)} Bonus"

                leftStarTip?.visibility = View.VISIBLE
                leftStarTip?.text = "${bean.bonus.getOrNull(0)} Bonus"

                rightStarTip?.visibility = View.GONE
            }

            else -> {
                // All three stars show, with left, middle and right taking entries 0, 1 and 2. For
                // example, [5, 10, 20] gives "5 Bonus", "10 Bonus" and "20 Bonus". A missing entry
                // leaves its caption empty, so a null bean shows three stars with blank captions.
                midStar?.visibility = View.VISIBLE
                leftStar?.visibility = View.VISIBLE
                rightStar?.visibility = View.VISIBLE

                llStarTip?.visibility = View.VISIBLE
                midStarTip?.visibility = View.VISIBLE
                midStarTip?.text = bean?.bonus?.getOrNull(1)?.let { "$it Bonus" } ?: ""

                leftStarTip?.visibility = View.VISIBLE
                leftStarTip?.text = bean?.bonus?.getOrNull(0)?.let { "$it Bonus" } ?: ""

                rightStarTip?.visibility = View.VISIBLE
                rightStarTip?.text = bean?.bonus?.getOrNull(2)?.let { "$it Bonus" } ?: ""
            }
        }

        aniImageView = findViewById(R.id.light_effect)
    }

    /**
     * This is the same rotation as the check-in dialog: 0 to 360 degrees every 5000 ms, linear,
     * repeating forever, with each value applied to the view in the update listener.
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

    /**
     * This resumes only an animator already built by show. Before show or after dismiss, rAmin is
     * null and nothing happens.
     */
    override fun onResume() {
        super.onResume()
        rAmin?.resume()
    }

    /**
     * The animator is paused before the base class handles the pause.
     */
    override fun onPause() {
        rAmin?.pause()
        super.onPause()
    }

    /**
     * Removing the window without dismiss still cancels and clears the animator.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rAmin?.cancel()
        rAmin = null
    }

    /**
     * The animator is cancelled and cleared before the base dismiss so it stops driving the view.
     */
    override fun dismiss() {
        rAmin?.cancel()
        rAmin = null
        super.dismiss()
    }

    /**
     * A new animator starts after super.show each time the dialog is shown.
     */
    override fun show() {
        super.show()
        bgRotationAmin(aniImageView)
    }
}
