/*
 * A top-up result card inflated from view_top_up_success. init builds the content line from
 * pieces: the coin amount in the accent color, the first tip string, the bonus amount in the same
 * color, then the second tip string. Last it wires the continue button to the callback. For
 * example, coins "100" and bounds "20" give "100" + tip 1 + "20" + tip 2.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.teltavik.bookreader.R
import com.teltavik.bookreader.databinding.ViewTopUpSuccessBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium

class TopUpSuccessView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    private val binding: ViewTopUpSuccessBinding

    init {
        val view = View.inflate(context, R.layout.view_top_up_success, this)
        binding = ViewTopUpSuccessBinding.bind(view)
        binding.tvTitle.appFontHeavy()
        binding.tvContent.appFont()
        binding.tvTip.appFont()
        binding.tvContinue.appFontMedium()
    }

    fun init(
        title: String? = null,
        coins: String?,
        bounds: String?,
        callback: () -> Unit
    ) {
        // With null coins nothing is touched: the title, the content and the button listener all
        // keep their earlier state.
        coins ?: return
        val span1 =
            SpannableString(coins).apply {
                // The span covers the whole amount, from 0 to length. SPAN_EXCLUSIVE_EXCLUSIVE
                // keeps text appended afterwards from taking on the color.
                setSpan(
                    ForegroundColorSpan(context.getColor(R.color.color_FF80B9)), 0, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        // A null title leaves whatever title the layout or an earlier call set.
        if (title != null) {
            binding.tvTitle.text = title
        }
        // Assigning the first piece clears any content from an earlier init call, and the appends
        // below build on it.
        binding.tvContent.text = span1
        binding.tvContent.append(context.getString(R.string.txt_purchased_tip_1))
        // With null bounds the content ends after the first tip, and the continue listener below
        // is not set by this call.
        bounds ?: return
        val span2 =
            SpannableString(bounds).apply {
                setSpan(
                    ForegroundColorSpan(context.getColor(R.color.color_FF80B9)), 0, length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        binding.tvContent.append(span2)
        binding.tvContent.append(context.getString(R.string.txt_purchased_tip_2))
        binding.tvContinue.setOnClickListener {
            callback.invoke()
            with(LogManager) { this@TopUpSuccessView.logClick(it) }
        }
    }
}
