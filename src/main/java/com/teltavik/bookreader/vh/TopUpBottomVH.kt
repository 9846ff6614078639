/*
 * Shows the footer of a top-up list: a terms sentence with two tappable links and an underlined
 * contact link. All wiring happens once in the constructor, and update does nothing, so the footer
 * ignores its TopUpBean. The fromProfile flag, fixed at creation, decides which source label and
 * event page the feedback screen receives.
 */
package com.teltavik.bookreader.vh

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.TopUpBean
import com.teltavik.bookreader.databinding.ItemTopUpBottomBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.util.ProtocolUtils

@SuppressLint("SetTextI18n", "CheckResult")
class TopUpBottomVH private constructor(private val binding: ItemTopUpBottomBinding, private val fromProfile: Boolean) :
    BaseVH<TopUpBean>(binding.root) {
    companion object {
        fun newInstance(context: Context, fromProfile: Boolean): TopUpBottomVH {
            val binding = ItemTopUpBottomBinding.inflate(LayoutInflater.from(context))
            return TopUpBottomVH(binding, fromProfile)
        }
    }

    init {
        binding.tvPp.appFontMedium()
        binding.tvFeedbackTxt.appFont()
        binding.tvContactUs.appFontMedium()

        // The two link labels are resolved once and passed to ProtocolUtils.set with the full
        // sentence. Its callback gets a value that is matched against these same strings to choose
        // which document to open; any other value does nothing.
        binding.tvContactUs.context.run {
            val txtTS = getString(R.string.top_up_pp_ts)
            val txtPP = getString(R.string.top_up_pp_pp)
            ProtocolUtils.set(
                binding.tvPp, getColor(
                    R.color.color_ADADAD
                ), getString(R.string.top_up_pp), listOf(
                    txtTS, txtPP
                )
            ) {
                val ctx = binding.tvPp.context
                when (it) {
                    txtTS -> {
                        ProtocolUtils.openTS(ctx)
                    }
                    txtPP -> {
                        ProtocolUtils.openPP(ctx)
                    }
                }
            }
        }

        // Assigning flags replaces every existing paint flag with the underline flag alone, rather
        // than adding it.
        binding.tvContactUs.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.tvContactUs.setOnClickListener {
            // Both arguments follow fromProfile. A profile footer sends "topup profile" with
            // TopUpInUserCenter, and a reading footer sends "topup chapter" with TopUpInRead.
            FeedbackActivity.start(it.context, if (fromProfile) "topup profile" else "topup chapter", if (fromProfile) EventPage.TopUpInUserCenter else EventPage.TopUpInRead)
            EventEngine.log(EventName.click(EventPoint.help_button_top_up_default))
            LogManager.logClick(this, it, "topUpContactUs")
        }
    }

    /**
     * Nothing here depends on the item, since all content is fixed in init.
     */
    override fun update(item: TopUpBean) {

    }
}
