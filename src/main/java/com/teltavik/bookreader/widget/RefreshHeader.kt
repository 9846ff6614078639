/*
 * Serves as a SmartRefreshLayout header that plays the lav animation while a refresh runs and
 * stops it on a loop boundary. onStartAnimator starts playback and records startTime. onFinish
 * combines that time with timeAnim, the loop length read from lav in init, to delay
 * cancelAnimation until the current loop ends. It returns that delay to the layout. The header
 * stays fixed behind the content, and the drag, state, color and horizontal-drag hooks do nothing.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.teltavik.bookreader.R
import com.teltavik.bookreader.databinding.ViewLoadingHeaderBinding
import com.scwang.smart.refresh.layout.api.RefreshKernel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class RefreshHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
), com.scwang.smart.refresh.layout.api.RefreshHeader {

    companion object {
        private const val TIME_ANIM = 2500L
    }

    private val binding: ViewLoadingHeaderBinding = ViewLoadingHeaderBinding
            .bind(inflate(context, R.layout.view_loading_header, this))

    private var startTime = 0L

    /**
     * Loop length in ms. The init block replaces the 2500 ms default only with a positive duration
     * reported by lav at construction.
     */
    private var timeAnim = TIME_ANIM

    init {
        binding.lav.run {
            duration.apply {
                if (this > 0) timeAnim = this
            }
        }
    }

    override fun getView(): RefreshHeader = this

    override fun getSpinnerStyle(): SpinnerStyle = SpinnerStyle.FixedBehind

    override fun setPrimaryColors(vararg colors: Int) {}

    override fun onStartAnimator(
            refreshLayout: RefreshLayout,
            height: Int,
            maxDragHeight: Int
    ) {
        binding.lav.playAnimation()
        // Recorded after playback starts, as the zero point from which onFinish measures loops.
        startTime = System.currentTimeMillis()
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        val time = (System.currentTimeMillis() - startTime)
        // Wait until the current animation loop completes
        var timeFinish = (timeAnim - (time % timeAnim))
        binding.lav.postDelayed({ binding.lav.cancelAnimation() }, timeFinish)
        // The same delay is returned as an Int, which the refresh layout waits out before
        // finishing the header.
        return timeFinish.toInt()
    }

    override fun onMoving(
            isDragging: Boolean,
            percent: Float,
            offset: Int,
            height: Int,
            maxDragHeight: Int
    ) {
    }

    override fun onReleased(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {}

    override fun onStateChanged(
            refreshLayout: RefreshLayout,
            oldState: RefreshState,
            newState:
            RefreshState
    ) {

    }

    override fun onInitialized(kernel: RefreshKernel, height: Int, maxDragHeight: Int) {

    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {

    }

    override fun isSupportHorizontalDrag() = false

    override fun autoOpen(duration: Int, dragRate: Float, animationOnly: Boolean) = false
}
