/*
 * Shows a wish result as a card dialog: onCreateView inflates the layout, fills it from the
 * WishResultBean and starts a chain of flip animations at once. Two ObjectAnimators hand control
 * to each other through their end listeners and share animTimeCount as the step counter, so the
 * card keeps switching between its back and its reward face until the counter reaches
 * ANIM_TIME_MAX. startAnimCallback runs once, when the first flip begins, and dismissCallback runs
 * from onDismiss.
 */
package com.teltavik.bookreader.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialogFragment
import com.teltavik.bookreader.bean.wish.WishResultBean
import com.teltavik.bookreader.databinding.DialogMakeWishBinding
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.isSingleTap
import kotlin.math.abs

class MakeWishDialog @JvmOverloads constructor(
    private val bean: WishResultBean? = null,
    private var startAnimCallback: (() -> Unit)? = null,
    private val dismissCallback: (() -> Unit)? = null
) :
    BaseDialogFragment() {

    private var binding: DialogMakeWishBinding? = null
    /**
     * Counts finished flip pairs; it rises only when a front half ends, and both commonDuration
     * and the choice of the slow last step read it.
     */
    private var animTimeCount = 0

    companion object {
        private const val ANIM_TIME_MAX = 7
    }

    override fun onStart() {
        super.onStart()
        // Status-bar and navigation-bar dark icons are both off, so they draw light over the
        // dialog's dark navigation bar color.
        ImmersionBar.with(this, false)
            .statusBarDarkFont(false)
            .navigationBarDarkIcon(false)
            .navigationBarColor(R.color.transparency_88_black)
            .init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView runs before the field is assigned, so the animation listeners capture this
        // local binding and not the field.
        DialogMakeWishBinding.inflate(inflater).let { binding ->
            initView(binding,savedInstanceState)
            this.binding = binding
        }
        (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        binding?.root?.let { return it }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the base class handles the dismissal.
        dismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    private fun initView(binding: DialogMakeWishBinding, savedInstanceState: Bundle?) {
        binding.run {
            tvAccept.appFont()
            tvTitle.appFontBold()
            tvRewardName.appFontBold()
            tvRewardCount.appFontBold()
            tvRewardDesc.appFont()
            tvBonus.appFontBold()
            tvBonusUnit.appFont()
            ivClose.setOnClickListener {
                if (it.isSingleTap()) {
                    dismiss()
                }
            }
            tvAccept.setOnClickListener {
                if (it.isSingleTap()) {
                    dismiss()
                }
            }
        }
        binding.tvTitle.text = bean?.title
        // Only type 1 selects the bonus layout; any other type, or a null bean, shows the common
        // reward layout.
        val isBonus = bean?.type == 1
        binding.clBonus.isVisible = isBonus
        binding.ivBonus.isVisible = isBonus
        binding.llRewardCommon.isVisible = !isBonus
        if (isBonus) {
            // A null bonus shows "+0".
            binding.tvBonus.text = "+${bean?.bonus ?: 0}"
        }
        if (!isBonus) {
            binding.tvRewardName.text = bean?.title1
            binding.tvRewardDesc.text = bean?.desc
        }
        // Shown only for type 3 with a positive num: num 2 gives "x2", while num 0 or null hides
        // the count.
        val showCount = bean?.type == 3 && (bean?.num ?: 0) > 0
        if (showCount) {
            binding.tvRewardCount.text = "x${bean?.num}"
        }
        binding.tvRewardCount.isVisible = showCount

        runAnim(binding)
    }

    // Flips between the card back and the rewards ANIM_TIME_MAX times, then fades in the rewards
    @SuppressLint("ObjectAnimatorBinding")
    private fun runAnim(binding: DialogMakeWishBinding) {
        // animBack turns the visible face edge-on (0 to 90 degrees) and animFront brings the other
        // face in from edge-on (-90 to 0); their listeners retarget them, so each back-and-front
        // pair is one half-turn that swaps the faces.
        val animBack = ObjectAnimator.ofFloat(binding.ivBack, "rotationY", 0f, 90f)
        val animFront = ObjectAnimator.ofFloat(binding.flRewards, "rotationY", -90f, 0f)
        val animAlpha = ObjectAnimator.ofFloat(binding.clRewards, "alpha", 0f, 1f)
        animAlpha.duration = 500
        animAlpha.interpolator = DecelerateInterpolator()
        animAlpha.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.ivClose.isVisible = true
            }
        })
        animFront.duration = commonDuration
        animFront.interpolator = LinearInterpolator()
        animFront.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // On the last pair, when animTimeCount is 6, clRewards fades in while the final
                // front half plays.
                if (animTimeCount == ANIM_TIME_MAX - 1) {
                    animAlpha.start()
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.ivBack.visibility = if (binding.ivBack.isVisible) View.VISIBLE else View.INVISIBLE
                binding.flRewards.visibility = if (!binding.flRewards.isVisible) View.INVISIBLE else View.VISIBLE

                // With ANIM_TIME_MAX at 7, the chain makes seven swaps starting from the card
                // back; seven is odd, so it stops with flRewards showing.
                animTimeCount++
                if (animTimeCount < ANIM_TIME_MAX) {
                    // The duration is set again before each start because commonDuration changes
                    // with animTimeCount.
                    animBack.duration = commonDuration
                    if (binding.ivBack.isVisible)
                        animBack.target = binding.ivBack
                    else
                        animBack.target = binding.flRewards
                    animBack.start()
                }
            }
        })
        animBack.duration = commonDuration
        animBack.interpolator = LinearInterpolator()
        animBack.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Cleared after the first call so the callback fires only once, even though
                // animBack restarts on every step.
                startAnimCallback?.invoke()
                startAnimCallback = null
            }

            override fun onAnimationEnd(animation: Animator) {
                // At the edge-on moment the faces swap: the visible one is hidden and the hidden
                // one is shown.
                binding.ivBack.visibility = if (binding.ivBack.isVisible) View.INVISIBLE else View.VISIBLE
                binding.flRewards.visibility = if (!binding.flRewards.isVisible) View.VISIBLE else View.INVISIBLE

                if (binding.ivBack.isVisible)
                    animFront.target = binding.ivBack
                else
                    animFront.target = binding.flRewards
                // The last front half uses a 400 ms decelerating turn so the card settles on the
                // rewards.
                if (animTimeCount == ANIM_TIME_MAX - 1) {
                    animFront.duration = 400
                    animFront.interpolator = DecelerateInterpolator()
                } else {
                    animFront.duration = commonDuration
                }
                animFront.start()
            }
        })
        // The listeners toggle visibility from this starting state: back shown, rewards hidden.
        binding.ivBack.visibility = View.VISIBLE
        binding.flRewards.visibility = View.INVISIBLE
        animBack.start()
    }

    /**
     * Computes 30 + |count − 3| × 20, since 7 / 2 is 3 in integer division: count 0 gives 90 ms, 3
     * gives 30 ms and 6 gives 90 ms, so the flips speed up toward the middle and slow down again.
     */
    private val commonDuration: Long
        get() = 30 + abs(animTimeCount - ANIM_TIME_MAX / 2) * 20L
}
