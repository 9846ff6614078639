/*
 * Shows a full-screen reward dialog for up to two rewards from a RewardsGetResultWithGiftBean,
 * each shown as a wish gift or a coin bonus, with a background image spinning while it is open.
 * onCreate builds the views through initView and stores the binding. show() then starts the spin
 * on that binding's light image once super.show() returns. The accept button either hands off to
 * the wish callback or closes the dialog and reports a receive. Both dismiss() and detaching from
 * the window cancel the spin.
 */
package com.teltavik.bookreader.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialog
import com.teltavik.bookreader.bean.RewardsGetResultWithGiftBean
import com.teltavik.bookreader.databinding.DialogRewardsCompleteWithGiftBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import androidx.appcompat.app.AppCompatActivity

/**
 * titleRes defaults to the congratulations header image; when goMakeAWishCallback is null, a
 * wish-bearing accept just closes the dialog.
 */
class RewardsReceiveWithGiftDialog(
    private val bean: RewardsGetResultWithGiftBean?,
    private val title: String,
    private val activity: AppCompatActivity,
    @DrawableRes
    private val titleRes:Int = R.mipmap.ic_dialog_title_congratulations,
    private val goMakeAWishCallback: (() -> Unit)? = null,
    private val receiveListener:()->Unit,
    private val closeListener:()->Unit
): BaseDialog(activity) {
    private var binding: DialogRewardsCompleteWithGiftBinding?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rewardsList = bean?.rewards
        // With no rewards to show, the dialog closes itself without inflating any layout.
        if (rewardsList.isNullOrEmpty()) {
            dismiss()
        } else {
            DialogRewardsCompleteWithGiftBinding.inflate(LayoutInflater.from(activity)).run {
                setContentView(root)
                initView(this)
                binding = this
            }
            window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    private fun initView(binding: DialogRewardsCompleteWithGiftBinding) {
        binding.tvAccept.setOnClickListener {
            if(it.isSingleTap()) {
                val constraintLayout = binding.tvAccept
                // With a wish, the callback takes over and the dialog stays open unless no
                // callback was given; otherwise the dialog closes before receiveListener runs.
                if (null != bean && bean.hasWish()) {
                    goMakeAWishCallback?.invoke()
                    if (goMakeAWishCallback==null){
                        dismiss()
                    }
                } else {
                    dismiss()
                    receiveListener.invoke()
                }
                // 点击领钱日志
                LogManager.logClick(binding,constraintLayout)
            }
        }
        binding.ivClose.setOnClickListener {
            dismiss()
            closeListener.invoke()
            LogManager.logClick(binding,it,"close")
        }
        binding.tvTitle.appFontHeavy()
        binding.tvAccept.appFontBold()
        binding.tvRewardsUnitLeft.appFontMedium()
        binding.tvRewardsUnitRight.appFontMedium()
        binding.tvRewardsLeft.appFontHeavy()
        binding.tvRewardsRight.appFontHeavy()
        binding.ivTitle.setImageResource(titleRes)
        ///更新数据
        binding.tvTitle.text = (bean?.activityDrawTitle ?: "").ifEmpty { title }
        // The first reward fills the left slot, and a missing count shows as "+0".
        val rewardsLeft = bean?.rewards?.firstOrNull()
        val countLeft = rewardsLeft?.getRewardsCount()?:"0"
        binding.tvRewardsUnitLeft.setText(
            if (rewardsLeft?.isWish() == true) {
                binding.ivIconLeft.setImageResource(R.mipmap.ic_rewards_gift)
                R.string.txt_wish
            } else {
                binding.ivIconLeft.setImageResource(R.mipmap.ic_rewards_coins)
                R.string.txt_bonus
            }
        )
        binding.tvRewardsLeft.text = "+${countLeft}"
        val rewardsRight = bean?.rewards?.getOrNull(1)
        val countRight = rewardsRight?.getRewardsCount()?:"0"
        // The right slot appears only when the second reward's count parses to a positive integer.
        // For example, "5" shows "+5", while "0", a non-numeric string or a missing second reward
        // hides both the right icon and its container.
        val hasRight = (countRight.toIntOrNull() ?: 0) > 0
        with(binding.ivIconRight) {
            this.visibility = if(hasRight) View.VISIBLE else View.GONE
        }
        with(binding.clRewardsRight) {
            if(hasRight) {
                binding.tvRewardsUnitRight.setText(
                    if (rewardsRight?.isWish() == true) {
                        binding.ivIconRight.setImageResource(R.mipmap.ic_rewards_gift)
                        R.string.txt_wish
                    } else {
                        binding.ivIconRight.setImageResource(R.mipmap.ic_rewards_coins)
                        R.string.txt_bonus
                    }
                )
                binding.tvRewardsRight.text = "+${countRight}"
            }
            this.visibility = if(hasRight) View.VISIBLE else View.GONE
        }
        // Uses the same hasWish check as the click handler, so the make-a-wish label shows exactly
        // when a tap goes to the wish callback.
        binding.tvAccept.setText(
            if(bean?.hasWish() == true) {
                R.string.txt_go_make_a_wish
            } else {
                R.string.txt_Accept
            }
        )

    }
    /**
     * The running background spin; null before show() and after it is cancelled.
     */
    private var rAmin: ValueAnimator? = null

    private fun bgRotationAmin(
        imageView: ImageView?,
    ) {
        // One full turn from 0 to 360 degrees every 5 seconds, restarting without end, which gives
        // a steady 72 degrees per second.
        val animator = ObjectAnimator.ofFloat(0F,360F)
        animator.repeatMode = ObjectAnimator.RESTART
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.interpolator = LinearInterpolator()
        animator.duration = 5*1000L
        animator.addUpdateListener {
            val angle = it.animatedValue as? Float ?: return@addUpdateListener
            imageView?.rotation = angle
        }
        animator.start()
        rAmin = animator
    }

    override fun onResume() {
        super.onResume()
        rAmin?.resume()
    }

    /**
     * Pausing keeps the current angle, so onResume continues from there instead of restarting at
     * 0.
     */
    override fun onPause() {
        rAmin?.pause()
        super.onPause()
    }

    /**
     * Stops the endless animator so it no longer rotates the image view after the window is gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        rAmin?.cancel()
        rAmin = null
    }

    /**
     * Clears the animator before closing, so a later show() starts a fresh one.
     */
    override fun dismiss() {
        rAmin?.cancel()
        rAmin = null
        super.dismiss()
    }


    /**
     * Each call builds a new animator and replaces rAmin with it.
     */
    override fun show() {
        super.show()
        bgRotationAmin(binding?.lightEffect)
    }

}
