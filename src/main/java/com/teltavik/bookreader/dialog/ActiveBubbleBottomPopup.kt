/*
 * Displays a bubble popup attached to an anchor view, with text that reports a bonus value. The
 * companion show() creates the popup with the anchor's context, stores the bonus, and passes the
 * popup to an XPopup builder that attaches it at the anchor without a shadow background. The
 * library later calls onCreate, which styles the bubble and writes the text. Because onCreate
 * reads bonus, the value has to be set before the popup is shown.
 */
package com.teltavik.bookreader.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BookApplication

class ActiveBubbleBottomPopup(context: Context = BookApplication.instance) :
    BubbleAttachPopupView(context) {

    /**
     * Read only in onCreate, so it stays 0 unless it is set before the popup is created on screen.
     */
    var bonus: Int = 0

    override fun getImplLayoutId() = R.layout.popup_active_bottom_bubble

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()

        this.setBubbleBgColor(context.getColor(R.color.color_FF80B9))
        // 6 dp is converted with the system display metrics and truncated to whole pixels, so at a
        // density of 2.75 it becomes 16 px.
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
        // Puts bonus into the first format argument of the string resource, and a bonus of 0 is
        // shown as is.
        this.findViewById<TextView>(R.id.tv_sign_content).text =
            String.format(resources.getString(R.string.txt_sign_in_bottom), bonus)

    }

    companion object {

        /**
         * 需在主线程调用
         */
        fun show(anchor: View?, bonus: Int) {
            // A null anchor shows nothing.
            anchor ?: return
            ActiveBubbleBottomPopup(
                anchor.context
            ).apply {
                this.bonus = bonus
            }.let {
                XPopup.Builder(anchor.context)
                    .isTouchThrough(true)
                    .isDestroyOnDismiss(true)
                    .atView(anchor)
                    .dismissOnTouchOutside(false) // 点击外部不消失
                    .dismissOnBackPressed(false) // 返回键不消失
                    .isDestroyOnDismiss(false) // 消失时不销毁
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
