/*
 * Displays a bubble popup at an anchor view that either highlights an earned bonus or, when the
 * bonus is zero or less, shows a fallback tip instead. The companion show() builds the popup with
 * the bonus and passes it to an XPopup builder. onCreate then styles the bubble, fills and colors
 * the message, picks which block is visible, and wires the two tappable views. The popup also
 * closes on its own seven seconds after onCreate runs.
 */
package com.teltavik.bookreader.dialog

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.isSingleTap

class ActiveBubblePopup(context: Context = BookApplication.instance) : BubbleAttachPopupView(context) {

    /**
     * Must be set before the popup is created on screen, because onCreate formats it into the
     * message and uses it to choose between the two tip blocks.
     */
    var bonus: Int = 0

    override fun getImplLayoutId() = R.layout.popup_active_bubble;

    override fun onCreate() {
        super.onCreate()

        this.setBubbleBgColor(context.getColor(R.color.color_47C0FA))
        // The arrow width and height are 6 dp and the corner radius is 2 dp, each converted to
        // pixels with the system display metrics and truncated.
        this.setArrowWidth(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        this.setArrowHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )
        this.setArrowRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                2f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )

        val flTip = findViewById<FrameLayout>(R.id.fl_tip)
        val tvTip = findViewById<TextView>(R.id.tv_tip)
        val tvOK = findViewById<TextView>(R.id.tv_ok)
        val tvTip1 = findViewById<TextView>(R.id.tv_tip1)
        val string = context.getString(R.string.tip_pop_active_obtain_bonus)
        val content = String.format(string, bonus)
        // The color span runs from character index 8 up to, but not including, the last "is" in
        // the formatted text. For a text whose last "is" starts at index 20, characters 8 through
        // 19 get the color.
        val spannableString =
            SpannableString(content)
        val end = content.lastIndexOf("is")
        spannableString.setSpan(
            ForegroundColorSpan(
                context.getColor(
                    R.color.color_FFC553
                )
            ), 8, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // A bonus of zero or less hides the bonus frame and shows the plain tip, and a positive
        // bonus shows the colored message instead.
        if (bonus <= 0) {
            flTip.visibility = View.GONE
            tvTip1.visibility = View.VISIBLE
        } else {
            flTip.visibility = View.VISIBLE
            tvTip1.visibility = View.GONE
            tvTip.text = spannableString
        }
        // The font is applied to the message even when its frame is hidden.
        tvTip.appFont()
        // The popup dismisses itself 7000 ms after onCreate, whatever the user does.
        this.postDelayed({
            dismiss()
        }, 7000)
        // Both the OK view and the message close the popup, and each logs the click first.
        tvOK?.apply {
            setOnClickListener {
                // Only taps that isSingleTap accepts are logged and close the popup.
                if (it.isSingleTap()) {
                    with(LogManager) { this@ActiveBubblePopup.logClick(it) }
                    dismiss()
                }
            }
        }
        tvTip?.apply {
            setOnClickListener {
                if (it.isSingleTap()) {
                    with(LogManager) { this@ActiveBubblePopup.logClick(it) }
                    dismiss()
                }
            }
        }
    }

    companion object {

        /**
         * 需在主线程调用
         */
        fun show(anchor: View?, bonus: Int) {
            // A null anchor shows nothing.
            anchor ?: return
            ActiveBubblePopup(
                anchor.context
            ).apply {
                // Set here, before show(), so that onCreate sees the value.
                this.bonus = bonus
            }.let {
                XPopup.Builder(anchor.context)
                    .isTouchThrough(true)
                    .isDestroyOnDismiss(true)
                    .atView(anchor)
                    .dismissOnTouchOutside(false) // 点击外部不消失
                    .dismissOnBackPressed(true) // 返回键消失
                    .isDestroyOnDismiss(true) // 消失时销毁
                    .dismissOnTouchOutside(true)
                    .autoDismiss(true)
                    .hasShadowBg(false)
                    .asCustom(
                        it,
                    )
                    .show()
            }


        }
    }
}
