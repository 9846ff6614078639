/*
 * Shows a small bubble tip pointing at an anchor view, worded by whether NotificationEngine
 * reports collect notifications as on. show() lets the tip appear at most once per calendar day
 * for each book id. It records the day in SPUtils, under a key built from a prefix and the id,
 * before building the popup. Once shown, the bubble closes itself after seven seconds or when
 * tapped, and a tap is logged.
 */
package com.teltavik.bookreader.dialog

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.luck.picture.lib.tools.SPUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.NotificationEngine
import com.teltavik.bookreader.ktx.appFont
import java.text.SimpleDateFormat

class CollectBubblePopup private constructor(context: Context) : BubbleAttachPopupView(context) {

    constructor() : this(BookApplication.instance)

    override fun getImplLayoutId(): Int {
        return R.layout.popup_collect_bubble
    }

    override fun onCreate() {
        super.onCreate()
        setBubbleBgColor(context.getColor(R.color.color_47C0FA))
        // Arrow sizes are given in dp and converted with the system display metrics, so at density
        // 2.0 the 6dp width and height become 12px and the 2dp radius becomes 4px.
        setArrowWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        setArrowHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        setArrowRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        // The wording is set once from isCollect at creation, so a later change of the setting
        // does not update it.
        val tipView = findViewById<TextView>(R.id.tv_tip)
        tipView.setText(
            if (NotificationEngine.isCollect(context))
                R.string.tip_collect_push_on
            else
                R.string.tip_collect_push_off
        )
        tipView.appFont()
        postDelayed({ dismiss() }, 7000L)

        tipView.setOnClickListener {
            dismiss()
            LogManager.logClick(this, it, "isCollectNotificationEnable = ${NotificationEngine.isCollect(context)}")
        }
    }

    companion object {
        /**
         * The book id is appended directly, so a null bid gives the key suffix "null".
         */
        private const val KEY_COLLECT_TIP_DAY = "key_collect_tip_day"
        private fun setCollectTipToday(bid: String?) {
            // Formats the current time as an eight-digit year-month-day string in the default time
            // zone, so the check below compares calendar days, not 24-hour spans.
            val today = SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())
            SPUtils.getInstance().put("$KEY_COLLECT_TIP_DAY$bid", today)
        }

        private fun isCollectTipToady(bid: String?): Boolean {
            val cacheDay = SPUtils.getInstance().getString("$KEY_COLLECT_TIP_DAY$bid")
            // A missing or empty stored value counts as not shown today.
            if (cacheDay.isNullOrEmpty().not()) {
                val today = SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis())
                return today == cacheDay
            }
            return false
        }

        fun show(anchor: View?, bid: String?): BasePopupView? {
            anchor ?: return null
            // Show the tip at most once per day for each book.
            if (isCollectTipToady(bid)) {
                return null
            }
            // The day is recorded before the popup is built, so the tip counts as shown for today
            // once this line runs.
            setCollectTipToday(bid)
            return XPopup.Builder(anchor.context)
                .isTouchThrough(true)
                .isDestroyOnDismiss(true)
                .atView(anchor)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(true)
                .isDestroyOnDismiss(true)
                .autoDismiss(true)
                .hasShadowBg(false)
                .asCustom(CollectBubblePopup(anchor.context))
                .show()
        }
    }
}
