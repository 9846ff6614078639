/*
 * Shows a full-screen, non-cancelable discount promotion with a spinning light and a bobbing hand
 * hint, and logs show and click events. Both buttons and the dialog's own dismiss() go through
 * dismissBlock, which plays a 500 ms shrink from scale 1 to 0.2. When the shrink starts, it posts
 * a close request carrying jump and, after a confirm tap, opens DiscountBookDialog. When it ends,
 * it clears dismissBlock and dismisses for real. The view binding is built once and reused, and
 * onDismiss stops the animators and clears the static instance.
 */
package com.teltavik.bookreader.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView

import androidx.activity.ComponentDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialogFragment
import com.teltavik.bookreader.bean.DiscountBookBean
import com.teltavik.bookreader.bean.req.DiscountDialogCloseRequest
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.databinding.DialogDiscountGuideBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.read.local.ReadSettingManager

class DiscountGuideDialog @JvmOverloads constructor(
    val book: DiscountBookBean? = null,
    val page: EventPage = EventEngine.lastPage,
    private val dismissCallback: (() -> Unit)? = null,
) : BaseDialogFragment() {

    companion object {
        /**
         * Holds the most recently shown dialog; show sets it and onDismiss clears it.
         */
        private var sInstance: DiscountGuideDialog? = null

        fun show(
            activity: FragmentActivity,
            book: DiscountBookBean? = null,
            page: EventPage,
            dismissCallback: (() -> Unit)? = null,
        ): DiscountGuideDialog {
            val dialog = DiscountGuideDialog(book, page, dismissCallback)
            // With this false, back presses and outside touches cannot close the dialog, so only
            // the two buttons start dismissal.
            dialog.isCancelable = false
            dialog.show(activity.supportFragmentManager, dialog.javaClass.simpleName)
            sInstance = dialog
            return dialog
        }
    }

    private var viewBinding: DialogDiscountGuideBinding? = null

    /**
     * Returns true once it has taken over dismissal, which makes the overridden
     * ComponentDialog.dismiss skip super.dismiss(); null means dismiss normally.
     */
    var dismissBlock: (() -> Boolean)? = null
    /**
     * One-shot guard: after the first call, later calls still return true but start nothing, so
     * repeated taps during the shrink are ignored.
     */
    private var hasDismiss = false
    /**
     * Set only by the confirm button and read when the shrink starts, both for the close request
     * and to decide whether DiscountBookDialog opens.
     */
    var jump = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.scale_in_big_out_none)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The binding is built only on the first call; later view re-creations reuse it without
        // re-adding listeners or restarting the animations.
        if (viewBinding == null) {
            val binding = DialogDiscountGuideBinding.inflate(inflater)
            binding.tvTitleSub.appFontHeavy()
            binding.tvConfirm.appFontBold()
            binding.tvDesc.appFont()
            binding.tvConfirm?.setOnClickListener {
                if (it.isSingleTap()) {
                    // jump must be set before dismissBlock runs, because the animation-start
                    // listener reads it; the close button leaves it false.
                    jump = true
                    EventEngine.log(
                            EventName.click(EventPoint.act_popup_discount_activity),
                            bundleOf("page" to page.name(), "button_type" to "1")
                    )
                    dismissBlock?.invoke()
                    LogManager.logClick(binding, it)
                }
            }
            binding.ivClose?.setOnClickListener {
                if (it.isSingleTap()) {
                    dismissBlock?.invoke()
                    EventEngine.log(
                            EventName.click(EventPoint.act_popup_discount_activity),
                            bundleOf("page" to page.name(), "button_type" to "0")
                    )
                    LogManager.logClick(binding, it, "dismiss")
                }
            }
            lightAmin(binding.lightEffect)
            handAmin(binding.ivHand)
            // Installs dismissBlock; until this runs, taps and dismiss() fall through to a plain
            // dismiss.
            exitAnim()
            EventEngine.log(
                    EventName.show(EventPoint.act_popup_discount_activity),
                    bundleOf("page" to page.name())
            )
            viewBinding = binding
        }
        // A reused root may still be attached to an old parent, and Android throws if a view with
        // a parent is added again, so it is detached first.
        viewBinding?.root?.parent?.let { (it as? ViewGroup)?.removeView(viewBinding?.root) }
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    // Plays a shrink animation once before the real dismiss; returns true so the caller skips its own dismiss
    private fun exitAnim() {
        dismissBlock = {
            if (!hasDismiss) {
                hasDismiss = true
                // Halfway through the 500 ms, the accelerate-decelerate curve gives 0.5, so the
                // scale is 1 - 0.8 × 0.5 = 0.6.
                val dismissAnimator = ValueAnimator.ofFloat(1f, 0.2f)
                dismissAnimator.apply {
                    duration = 500L
                    interpolator = AccelerateDecelerateInterpolator()
                }
                dismissAnimator.addUpdateListener { evt ->
                    (evt.animatedValue as? Float)?.let {
                        viewBinding?.root?.scaleX = it
                        viewBinding?.root?.scaleY = it
                    }
                }
                dismissAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        // These run at the start, not the end, so the request is sent and the next
                        // dialog opens while this one is still shrinking.
                        Http.post(
                                DiscountDialogCloseRequest(book?.discountId, jump),
                                EmptyResponse::class.java
                        )
                        if (jump) {
                            activity?.let { DiscountBookDialog.show(it, book, page) }
                        }
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // Cleared first so that dismiss() reaches the overridden dialog dismiss
                        // with a null block and really closes instead of being swallowed.
                        dismissBlock =
                                null
                        // The fragment may have been removed during the 500 ms, in which case
                        // dismiss() is skipped.
                        if (isAdded) dismiss()
                    }
                })
                dismissAnimator.start()
            }
            true
        }
    }

    private var lightAmin: ValueAnimator? = null
    private fun lightAmin(imageView: ImageView?) {
        // 0 to 360 degrees over 5000 ms with linear timing and RESTART gives a steady spin of 72
        // degrees per second.
        lightAmin = ValueAnimator.ofFloat(0f, 360f)
        lightAmin?.repeatMode = ValueAnimator.RESTART
        lightAmin?.repeatCount = ValueAnimator.INFINITE
        lightAmin?.interpolator = LinearInterpolator()
        lightAmin?.duration = 5000L
        lightAmin?.addUpdateListener { evt ->
            (evt.animatedValue as? Float)?.let { imageView?.rotation = it }
        }
        lightAmin?.start()
    }

    private var handAminSet: AnimatorSet? = null
    private fun handAmin(imageView: ImageView?) {
        // The hand moves up by 10 dp and left by 5 dp; both animators reverse every 500 ms, so it
        // goes out and back once per second.
        val yAmin = ValueAnimator.ofFloat(
                0f,
                -TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                )
        )
        yAmin.apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500L
        }
        yAmin.addUpdateListener { evt ->
            (evt.animatedValue as? Float)?.let {
                imageView?.translationY = it
            }
        }
        val xAmin = ValueAnimator.ofFloat(
                0f,
                -TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics
                )
        )
        xAmin.apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = AccelerateDecelerateInterpolator()
            duration = 500L
        }
        xAmin.addUpdateListener { evt ->
            (evt.animatedValue as? Float)?.let {
                imageView?.translationX = it
                // translationZ follows the negative x offset, so the hand's elevation drops by up
                // to 5 dp as it moves left.
                imageView?.translationZ = it
            }
        }

        handAminSet = AnimatorSet()
        handAminSet?.playTogether(xAmin, yAmin)
        handAminSet?.start()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : ComponentDialog(requireContext(), theme) {
            override fun dismiss() {
                // Any dismiss() on the Dialog itself, not just button taps, first tries the
                // animated path.
                if (dismissBlock?.invoke() != true) {
                    super.dismiss()
                }
            }
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        LogManager.logPageAction(this, "onCreateDialog")
        return dialog
    }

    override fun fullDialogSetting() {
        val dialogWindow = dialog?.window
        // Removing decor padding and sizing the window to MATCH_PARENT lets the content cover the
        // whole screen.
        dialogWindow?.decorView?.setPadding(0, 0, 0, 0)
        val layoutParams = dialogWindow?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
        dialogWindow?.attributes = layoutParams
    }

    override fun onResume() {
        super.onResume()
        // Animators paused in onPause continue from where they stopped; after onDismiss both
        // references are null and nothing resumes.
        lightAmin?.resume()
        handAminSet?.resume()
    }

    override fun onPause() {
        lightAmin?.pause()
        handAminSet?.pause()
        super.onPause()
    }

    override fun onDestroyView() {
        // Teardown dismisses the dialog directly, without the shrink animation.
        val block = dismissBlock
        dismissBlock = null
        super.onDestroyView()
        // Restored because onCreateView will not call exitAnim again for the reused binding, so
        // the animated dismiss would otherwise be lost.
        dismissBlock = block
    }

    override fun onStart() {
        super.onStart()
        // The bars take the login background color, with dark status-bar icons unless the reader
        // is in night mode.
        ImmersionBar.with(this as DialogFragment, false).run {
            statusBarColor(R.color.login_bg)
            navigationBarColor(R.color.login_bg)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            autoDarkModeEnable(true)
            init()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Runs on every dismissal path, animated or teardown, so callers are notified exactly when
        // the dialog is gone.
        dismissCallback?.invoke()
        sInstance = null
        // Cancelling stops the infinite animators; nulling them stops a later onResume from
        // resuming them.
        lightAmin?.cancel()
        lightAmin = null
        handAminSet?.cancel()
        handAminSet = null
        super.onDismiss(dialog)
    }
}
