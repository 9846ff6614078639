/*
 * Hosts an auto-looping image carousel as one list row. The constructor sizes the row from the
 * screen width, init configures margins, the indicator and tap handling, and update feeds the
 * banner data only when the list changes. The owner drives playback through the onStart, onStop
 * and onDestroy hooks.
 */
package com.teltavik.bookreader.vh

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewGroup
import com.teltavik.bookreader.R
import com.teltavik.bookreader.adapter.BannerAdapter
import com.teltavik.bookreader.bean.BannerBean
import com.teltavik.bookreader.util.DeeplinkUtils
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.RectangleIndicator
import kotlin.math.roundToInt

/**
 * Width is the screen width minus 44dp, and height keeps a 360:77 ratio. For a 1080px-wide screen
 * at density 3, 44dp is 132px, so the width is 948 and the height is 948 × 77 / 360 = 202.77,
 * which rounds to 203.
 */
class BannerItemVH private constructor(private val banner: Banner<BannerBean, BannerAdapter>) :
    BaseVH<List<BannerBean>>(
        banner,
        itemWidth = banner.context.resources.displayMetrics.widthPixels - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            44f,
            Resources.getSystem().displayMetrics
        ).toInt(),
        itemHeight = ((banner.context.resources.displayMetrics.widthPixels - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            44f,
            Resources.getSystem().displayMetrics
        ).toInt()) * 77f / 360f).roundToInt()
    ) {
    companion object {
        fun getInstance(context: Context): BannerItemVH {
            return BannerItemVH(Banner(context))
        }
    }

    private val adapter = BannerAdapter()

    init {
        // This cast relies on BaseVH's init having already set RecyclerView.LayoutParams, which
        // extend MarginLayoutParams. Superclass init runs before this block.
        val layoutParams = banner.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            15f,
            Resources.getSystem().displayMetrics
        ).toInt()
        layoutParams.leftMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            22f,
            Resources.getSystem().displayMetrics
        ).toInt()
        layoutParams.topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            Resources.getSystem().displayMetrics
        ).toInt()
        banner.layoutParams = layoutParams
        // The banner advances to the next slide every 5000 ms.
        banner.setLoopTime(5000)
        banner.isAutoLoop(true)
        banner.setBannerRound(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                12f,
                Resources.getSystem().displayMetrics
            )
        )
        banner.setAdapter(adapter, true)
        banner.setIndicator(RectangleIndicator(banner.context), true)
        banner.setIndicatorNormalColorRes(R.color.transparency_99_white)
        banner.setIndicatorNormalWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        banner.setIndicatorSelectedWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        banner.setIndicatorSelectedColorRes(R.color.white)
        banner.setIndicatorHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                4f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        banner.setIndicatorMargins(
            IndicatorConfig.Margins(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
        )
        banner.setIndicatorRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        banner.setIndicatorSpace(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        // Taps on a slide with a null or empty jumpUrl do nothing. Otherwise the URL is handed to
        // DeeplinkUtils with this banner's context.
        banner.setOnBannerListener { data, _ ->
            if (!(data?.jumpUrl.isNullOrEmpty())) {
                DeeplinkUtils.jump(banner.context, data?.jumpUrl, false)
            }
        }
    }

    /**
     * The last list given to the banner. List equality compares elements, so rebinding equal data
     * skips setDatas and avoids resetting the carousel.
     */
    private var preData: List<BannerBean>? = null
    override fun update(item: List<BannerBean>) {
        if (preData == item) return
        preData = item
        banner.setDatas(item)
    }

    /**
     * runCatching discards any exception thrown by the banner, so a failing start, stop or destroy
     * cannot crash the caller.
     */
    fun onStart() {
        runCatching {
            banner.start()
        }
    }

    fun onStop() {
        runCatching {
            banner.stop()
        }
    }

    fun onDestroy() {
        runCatching {
            banner.destroy()
        }
    }
}
