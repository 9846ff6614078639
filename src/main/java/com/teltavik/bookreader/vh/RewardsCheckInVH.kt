/*
 * Renders the check-in card of the rewards list. It shows a 7-column grid of steps, a check-in
 * button whose state depends on the step data, an optional coupon image and a "N day(s) completed"
 * line with the number highlighted. newInstance builds the holder. init creates a looping
 * text-size pulse for the button and ties it to window attach and detach, and update(item) rebinds
 * everything, starting or cancelling the pulse. update(bonus) only refreshes the header bonus
 * figure and can be called apart from the item bind. Taps go to the optional listener, and coupon
 * taps go through RewardsCheckInCouponTapListener, which reads this holder's listener.
 */
package com.teltavik.bookreader.vh

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.CheckInStepAdapter
import com.teltavik.bookreader.adapter.RewardsAdapter
import com.teltavik.bookreader.bean.RewardsActivityStatusBean
import com.teltavik.bookreader.databinding.ItemRewardsCheckInBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.util.FontStyle
import com.teltavik.bookreader.util.FontUtils
import com.teltavik.bookreader.widget.WrapGridLayoutManager

class RewardsCheckInVH private constructor(
    private val binding: ItemRewardsCheckInBinding,
    val listener: RewardsAdapter.RewardsClickListener? = null
) : BaseVH<RewardsActivityStatusBean>(
    binding.root
) {

    /**
     * Created once in init and reused across binds; it animates the button's text size.
     */
    private val animator: ValueAnimator

    init {
        // The keyframes are 18sp, then 21.6sp (18 × 1.2), then 18sp, converted to pixels with the
        // system display metrics, so each 1000 ms cycle grows and shrinks back.
        animator = ValueAnimator.ofFloat(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f,
                Resources.getSystem().displayMetrics
            ),
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f,
                Resources.getSystem().displayMetrics
            ) * 1.2f,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                18f,
                Resources.getSystem().displayMetrics
            )
        )
        animator.duration = 1000
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener {
            // The animated values are already pixels, which is why the unit here is
            // COMPLEX_UNIT_PX.
            binding.btnOperate.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float)
        }
        // The pulse stops while the card is off screen and starts again when it returns, if not checked in.
        binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // isEnabled holds the check-in state set by update, so a card that is already
                // checked in stays still after reattaching; isStarted keeps a running pulse from
                // restarting.
                if (binding.btnOperate.isEnabled && !animator.isStarted) animator.start()
            }

            override fun onViewDetachedFromWindow(v: View) {
                animator.cancel()
            }
        })
        binding.apply {
            // Step cells are laid out 7 per row.
            recyclerSteps.layoutManager = WrapGridLayoutManager(root.context, 7)

            btnOperate.appFontBold()
            tvItemTitle.appFontBold()
            tvItemTitleTip.appFont()
            clHeader.tvHeaderBonusCount.appFontHeavy()
            clHeader.tvMyBonusTip.appFontBold()
        }
    }

    override fun update(item: RewardsActivityStatusBean) {
        // A new adapter is built on every bind; the day count falls back to 30 when the status has
        // none.
        binding.recyclerSteps.adapter = CheckInStepAdapter(
            binding.root.context,
            item.stepList,
            item.type,
            item.day ?: 30
        )
        // The card counts as checked in when any step has todayStatus 0 and downStatus 2; a null
        // stepList counts as not checked in.
        val checked =
            item.stepList?.find { it.todayStatus == 0 && it.downStatus == 2 } != null
        if (checked) {
            binding.btnOperate.setText(R.string.txt_get_more_tomorrow)
            binding.btnOperate.isEnabled = false
            binding.lightingAnimationView.isVisible = false
            animator.cancel()
            // Cancelling leaves the text at whatever size the pulse reached, so the size is set
            // explicitly to 16sp.
            binding.btnOperate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            binding.btnOperate.setText(R.string.txt_check_in)
            binding.btnOperate.isEnabled = true
            binding.lightingAnimationView.isVisible = true
            animator.start()
        }
        // Replaced on every bind so the lambda captures the current item; the isEnabled check
        // ignores taps once checked in.
        binding.btnOperate.setOnClickListener {
            if (it.isEnabled) {
                listener?.onItemClick(item)
                LogManager.logClick(this, it, "RewardsList - Check In")
            }
        }

        val showCoupon = item.showCoupon()
        binding.ivCoupon.isVisible = showCoupon
        if (showCoupon) {
            // The coupon listener is attached only when the coupon is shown.
            binding.ivCoupon?.setOnClickListener(RewardsCheckInCouponTapListener(binding.ivCoupon, this, item))
        }
        binding.tvItemTitle.text = item.displayTitle
        val spannableString = SpannableStringBuilder()
        // A positive signDay is used as is. Otherwise the first step with todayStatus 0 supplies
        // day when downStatus is 2, else day − 1. For example, day 5 gives 5 when claimed and 4
        // when not. If no step matches, the signDay value (0 when null) stays; a null day gives 0.
        var count: Int = item.signDay ?: 0
        if (count <= 0) {
            item.stepList?.firstOrNull { it.todayStatus == 0 }?.run {
                count = (if (downStatus == 2) {
                    day
                } else {
                    day?.minus(1)
                }) ?: 0
            }
        }
        spannableString.append(count.toString())
        spannableString.append(" ")
        // The plural string is used only above 1, so both 0 and 1 take the singular text.
        if (count > 1) spannableString.append(binding.root.context.getString(R.string.txt_days_completed))
        else spannableString.append(binding.root.context.getString(R.string.txt_day_completed))
        // Colour and bold cover only the digits of count, e.g. characters 0 to 2 for "12".
        spannableString.setSpan(
            ForegroundColorSpan(binding.root.context.getColor(R.color.color_FF80B9)),
            0,
            count.toString().length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // TypefaceSpan with a Typeface needs API 28; older versions fall back to a bold StyleSpan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val typeFace: Typeface = FontUtils.getCommonTypeface(FontStyle.Bold)
            spannableString.setSpan(
                TypefaceSpan(typeFace),
                0,
                count.toString().length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        } else {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                count.toString().length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvItemTitleTip.text = spannableString
    }

    /**
     * Refreshes only the header bonus number and leaves the rest of the card as bound.
     */
    fun update(bonus: Int) {
        binding.clHeader.tvHeaderBonusCount.text = bonus.toString()
    }

    companion object {
        fun newInstance(
            context: Context,
            listener: RewardsAdapter.RewardsClickListener?
        ): RewardsCheckInVH {
            // Inflated without a parent view, so the root's XML layout params are not applied at
            // this point.
            val binding = ItemRewardsCheckInBinding.inflate(LayoutInflater.from(context))
            return RewardsCheckInVH(binding, listener)
        }
    }
}
