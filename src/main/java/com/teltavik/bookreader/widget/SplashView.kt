/*
 * Shows a white splash overlay that plays two animations, lav and lavTop, together. Playback
 * begins once start() has been called and both compositions have loaded, in whatever order those
 * three events happen. Each event sets its flag and calls startSplashAnim, and only a call that
 * finds all three set plays the animations. ivSplash is hidden as lav starts. When lav ends, both
 * views fade out over 500 ms, and the end of lav's fade invokes onFinishCallback and hides the
 * view.
 */
package com.teltavik.bookreader.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.bookreader.R
import com.teltavik.bookreader.databinding.ViewSplashBinding

class SplashView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0) : ConstraintLayout(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
) {

    private val binding: ViewSplashBinding = ViewSplashBinding
            .bind(inflate(context, R.layout.view_splash, this))

    /**
     * Set by the composition listeners and start(). None is reset in this class, so once all are
     * true, any further start() call plays the animations again.
     */
    private var hasLoadFinish = false
    private var hasTopLoadFinish = false
    private var startOnLoadFinish = false

    private var onFinishCallback: (() -> Unit)? = null

    init {
        setBackgroundResource(R.color.white)
        binding.lav.apply {
            addLottieOnCompositionLoadedListener {
                hasLoadFinish = true
                startSplashAnim()
            }
        }
        binding.lavTop.apply {
            addLottieOnCompositionLoadedListener {
                hasTopLoadFinish = true
                startSplashAnim()
            }
        }
        binding.lav.apply {
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onSplashAnimEnd()
                }

                override fun onAnimationStart(animation: Animator) {
                    binding.ivSplash.visibility = View.GONE
                }
            })
        }
        // Consume clicks so they don't reach the views underneath
        this.setOnClickListener {

        }
    }

    /**
     * Can be called before or after the compositions load; the given callback replaces any earlier
     * one.
     */
    fun start(onFinishCallback: (() -> Unit)? = null) {
        this.onFinishCallback = onFinishCallback
        startOnLoadFinish = true
        startSplashAnim()
    }

    // Plays only once start() was called and both compositions are loaded
    private fun startSplashAnim() {
        // Any call, including a composition load that comes before start(), makes the view visible
        // even while playback is still waiting.
        visibility = View.VISIBLE
        if (startOnLoadFinish && hasTopLoadFinish && hasLoadFinish) {
            startReal()
        }
    }

    private fun startReal() {
        binding.lav.playAnimation()
        binding.lavTop.playAnimation()
    }

    private fun onSplashAnimEnd() {
        // lavTop fades over the same 500 ms but has no listener, so lav's fade alone decides when
        // the splash ends.
        binding.lavTop.animate()?.apply {
            alpha(0f)
            duration = 500
            start()
        }
        binding.lav.animate()?.apply {
            alpha(0f)
            duration = 500
            setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The callback runs before the view is set to GONE, so the splash is still
                    // visible when it is invoked.
                    onFinishCallback?.invoke()
                    visibility = View.GONE
                }
            })
            start()
        }
    }
}
