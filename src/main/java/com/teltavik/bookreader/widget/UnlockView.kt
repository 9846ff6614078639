/*
 * Shows an unlock prompt for a chapter. updateChapter builds the button label from the discount
 * price, compares the wallet total with that price to decide whether to show a low-balance tip,
 * and, when coins suffice and auto-unlock is requested, fires the unlock callback at once. A
 * button tap and that automatic path both go through the callback stored by setBtnClickCallback,
 * so it must be set before updateChapter for the automatic path to reach anyone. updateBg reads
 * the current page style and can be called again when that style changes.
 */
package com.teltavik.bookreader.widget

import android.content.Context
import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.FrameLayout

import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.databinding.ViewUnlockBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.CenterImageSpan

class UnlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var viewBinding: ViewUnlockBinding? = null

    private var chapter: BookChapterBean? = null

    /**
     * Receives the current chapter, whether the auto-unlock box is selected, and true for a button
     * tap or false for the automatic unlock fired from updateChapter.
     */
    private var btnClickCallback: ((BookChapterBean?, Boolean, Boolean) -> Unit)? = null

    init {
        viewBinding = ViewUnlockBinding.bind(inflate(context, R.layout.view_unlock, this))
        viewBinding?.tvTitle?.appFontHeavy()
        viewBinding?.tvBtn?.appFontMedium()
        viewBinding?.tvTip?.appFontMedium()
        viewBinding?.tvAutoUnlock?.appFontMedium()
        viewBinding?.tvBtn?.setOnClickListener {
            // Only taps that isSingleTap accepts reach the callback and the click log.
            if (it.isSingleTap()) {
                btnClickCallback?.invoke(
                    chapter,
                    viewBinding?.ivAutoUnlock?.isSelected == true,
                    true
                )
                LogManager.logClick(this, it, "autoUnlock = ${viewBinding?.ivAutoUnlock?.isSelected}")
            }
        }
        viewBinding?.ivAutoUnlock?.setOnClickListener {
            // Toggles the auto-unlock box, and tapping the tvAutoUnlock label forwards here, so
            // tapping the text or the icon has the same effect.
            it.isSelected = !it.isSelected
            LogManager.logClick(this, it, "autoUnlockChange = ${viewBinding?.ivAutoUnlock?.isSelected}")
        }
        viewBinding?.tvAutoUnlock?.setOnClickListener {
            viewBinding?.ivAutoUnlock?.performClick()
        }
        viewBinding?.clContent?.setOnClickListener {
            // Consume clicks so they don't reach the page underneath
        }
        updateBg()
    }

    fun updateBg() {
        // Page style index 1 picks the second background, and any other index falls back to the
        // first.
        viewBinding?.clContent?.setBackgroundResource(if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.drawable.sp_bg_read_setting_2 else R.drawable.sp_bg_read_setting_1)
    }

    fun setBtnClickCallback(btnClickCallback: ((BookChapterBean?, Boolean, Boolean) -> Unit)?) {
        this.btnClickCallback = btnClickCallback
    }

    fun updateChapter(
        chapter: BookChapterBean?,
        autoUnlock: Boolean = false
    ): Boolean {
        // The chapter is stored before any early return, so a later button tap still reports it.
        this.chapter = chapter
        if (viewBinding == null) return false
        val wallet = WalletEngine.getWallet()
        // A missing wallet or price counts as 0. With a total of 50 and a price of 80, coins are
        // lacking, while a chapter with no price never lacks coins.
        val lackCoins =
            (wallet?.total ?: 0) < (chapter?.discountPrice ?: 0)
        val defStr = BookApplication.instance
            .getString(R.string.txt_unlock, chapter?.discountPrice ?: 0)
        if (chapter != null && chapter.discountStatus) {
            // The first of the three leading spaces is covered by the discount icon span. The
            // result reads icon, gap, label, two spaces, and then the word price appended below.
            val ssBtn = SpannableString("   $defStr  ")
            val dIconImg = CenterImageSpan(
                context,
                R.mipmap.ic_discount_white
            )
            ssBtn.setSpan(dIconImg, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            viewBinding?.tvBtn?.text = ssBtn
            // wordPrice is shown as the old price: faded white, 14sp converted with the system
            // display metrics rather than the view's, and struck through.
            val price = chapter.wordPrice
            SpannableString(price).run {
                setSpan(
                    ForegroundColorSpan(context.getColor(R.color.transparency_88_white)),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    14f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                setSpan(
                    AbsoluteSizeSpan(textSize),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StrikethroughSpan(),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                viewBinding?.tvBtn?.append(this)
            }
        } else {
            viewBinding?.tvBtn?.text = defStr
        }
        viewBinding?.tvTip?.visibility =
            if (lackCoins) VISIBLE else GONE
        // INVISIBLE hides the auto-unlock row but keeps its space, so the rest of the layout does
        // not shift.
        viewBinding?.flAutoUnlock?.visibility = if (autoUnlock) INVISIBLE else VISIBLE
        // Every update resets the box to selected, so a choice made for an earlier chapter is not
        // carried over.
        viewBinding?.ivAutoUnlock?.isSelected = true
        if (lackCoins) {
            val color =
                BookApplication.instance.getColor(R.color.color_FF80B9)
            // The tip is built as tip_1, coinsLeft in pink, tip_2, bonusLeft in pink, and then
            // tip_3. A missing wallet value shows as "0".
            viewBinding?.tvTip?.text =
                BookApplication.instance
                    .getString(R.string.insufficient_balance_tip_1)
            SpannableString(wallet?.coinsLeft?.toString() ?: "0").run {
                setSpan(
                    ForegroundColorSpan(color),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                viewBinding?.tvTip?.append(this)
            }
            viewBinding?.tvTip?.append(
                BookApplication.instance
                    .getString(R.string.insufficient_balance_tip_2)
            )
            SpannableString(wallet?.bonusLeft?.toString() ?: "0").run {
                setSpan(
                    ForegroundColorSpan(color),
                    0,
                    length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                viewBinding?.tvTip?.append(this)
            }
            viewBinding?.tvTip?.append(
                BookApplication.instance
                    .getString(R.string.insufficient_balance_tip_3)
            )
        } else {
            // The method returns false when the binding is missing or this automatic callback
            // fired (with its tap flag set to false), and true when the prompt is left for the
            // user.
            if (autoUnlock) {
                btnClickCallback?.invoke(
                    chapter,
                    viewBinding?.ivAutoUnlock?.isSelected == true,
                    false
                )
                return false
            }
        }
        return true
    }

    /**
     * Applies the same visibility rule as updateChapter without rebuilding the price or the tip.
     */
    fun updateAutoUnlockVis(autoUnlock: Boolean = false) {
        viewBinding?.flAutoUnlock?.visibility = if (autoUnlock) INVISIBLE else VISIBLE
    }
}
