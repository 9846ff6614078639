/*
 * Shows a full-screen promotion for one discounted book, with its cover, its title (plus an 18+
 * badge for R18 content) and the offer text. Confirming marks a copy of the book as collected,
 * opens the book detail screen and dismisses the dialog. Closing just dismisses it. The
 * companion's show keeps one live instance in sInstance, and onDismiss clears it and runs the
 * caller's callback. The view is inflated once and stays hidden until the scale-in animation in
 * onViewCreated starts.
 */
package com.teltavik.bookreader.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.gyf.immersionbar.ImmersionBar
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseDialogFragment
import com.teltavik.bookreader.bean.DiscountBookBean
import com.teltavik.bookreader.databinding.DialogDiscountBookBinding
import com.teltavik.bookreader.engine.CollectStateObserver
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.ktx.loadBookCover
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.CenterImageSpan

class DiscountBookDialog @JvmOverloads constructor(
    private val book: DiscountBookBean? = null,
    private val page: EventPage = EventEngine.lastPage,
    private val dismissCallback: (() -> Unit)? = null
) : BaseDialogFragment() {
    /**
     * Null until the first onCreateView; later calls reuse the same binding instead of inflating
     * again.
     */
    private var viewBinding: DialogDiscountBookBinding? = null

    companion object {
        /**
         * The dialog currently shown, if any.
         */
        private var sInstance: DiscountBookDialog? = null

        /**
         * If the stored instance reports isShown, it is returned as is and the new book, page and
         * callback are dropped.
         */
        fun show(
            activity: FragmentActivity,
            book: DiscountBookBean?,
            page: EventPage,
            dismissCallback: (() -> Unit)? = null
        ) =
            if (sInstance?.isShown == true) sInstance//only one dialog is shown at a time
        else DiscountBookDialog(book,page,dismissCallback).apply {
            // Back presses and outside taps cannot close it; only ivClose or a successful confirm
            // dismisses it.
            isCancelable = false
            show(activity.supportFragmentManager, this::class.java.simpleName)
            sInstance = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, to take effect.
        setStyle(STYLE_NO_FRAME, R.style.scale_in_none_out_smail)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (null == viewBinding) {
            viewBinding = DialogDiscountBookBinding.inflate(inflater).apply {
                // Kept hidden so the view does not flash at full size before the animation's start
                // listener shows it.
                root.visibility = View.GONE
                tvConfirm.appFontBold()
                tvDesc.appFont()
                tvLimit.appFont()
                tvTitle.appFontBold()
                tvConfirm.setOnClickListener {
                    if (it.isSingleTap()) {
                        // Without a gfBook, the confirm tap does nothing and the dialog stays
                        // open.
                        book?.gfBook?.let { b ->
                            val liked = b.copy().apply {
                                // mark the book as collected
                                like = true
                                // Observers get the book id as collected before the detail screen
                                // opens with the liked copy.
                                CollectStateObserver.notify(id, true)
                            }
                            BookDetailActivity.start(it.context, listOf(liked), lastPageName = EventPage.DiscountDialog)
                            // button_type is "1" for confirm and "0" for close; a null id or title
                            // is logged as an empty string.
                            EventEngine.log(EventName.click(EventPoint.rewards_popup_discount_rewards),bundleOf("page" to page.name(),"button_type" to "1",
                                "bid" to (liked.id ?: ""),"title" to (liked.title ?: "")))
                            dismiss()
                            // this@apply is the binding, not the fragment.
                            LogManager.logClick(this@apply, it as TextView)
                        }

                    }
                }
                ivClose.setOnClickListener {
                    if (it.isSingleTap()) {
                        dismiss()
                        EventEngine.log(EventName.click(EventPoint.rewards_popup_discount_rewards),bundleOf("page" to page.name(),"button_type" to "0","bid" to (book?.gfBook?.id ?: ""),"title" to (book?.gfBook?.title ?: "")))
                        LogManager.logClick(this, it as ImageView,"dismiss")
                    }
                }
                book?.gfBook?.let { b ->
                    ivCover.loadBookCover(b)
                    tvTitle.text = b.title
                    // A null rating skips the badge; "r18" matches too, because of uppercase().
                    if (b.contentRating?.uppercase() == "R18") {
                        // The single space is a placeholder that the image span covers from index
                        // 0 to 1.
                        val style =  SpannableString(" ")
                        style.setSpan(
                            CenterImageSpan(
                                requireContext(), R.mipmap.ic_chapter_name_18_2
                            ),
                            0,
                            1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvTitle.append(style)
                    }
                }
                tvLimit.text = book?.content
                // The show event fires only when the binding is first built, not on every
                // onCreateView.
                EventEngine.log(EventName.show(EventPoint.rewards_popup_discount_rewards),bundleOf("page" to page.name(),"bid" to (book?.gfBook?.id ?: ""),"title" to (book?.gfBook?.title ?: "")))
            }
        }
        // A reused root may still sit in an old parent; adding it to a new one would throw
        // IllegalStateException.
        viewBinding?.root?.parent?.let {
            (it as? ViewGroup)?.removeView(viewBinding?.root)
        }
        return viewBinding?.root ?: super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Clears the decor padding and stretches the window to match the parent both ways, so the
     * dialog covers the screen.
     */
    override fun fullDialogSetting() {
        val window = dialog?.window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scale runs from 0.2 to 1 over 500 ms; the interpolator first dips below 0.2, then
        // overshoots past 1 before settling.
        ObjectAnimator.ofFloat(0.2f, 1f).apply {
            duration = 500
            interpolator = AnticipateOvershootInterpolator()
            addUpdateListener {
                (it.animatedValue as? Float)?.apply {
                    viewBinding?.root?.scaleX = this
                    viewBinding?.root?.scaleY = this
                }
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    viewBinding?.root?.visibility = View.VISIBLE
                }
            })
            start()
        }
    }
    override fun onStart() {
        super.onStart()
        // Status and navigation bars take the login background color; dark status icons are used
        // only outside night mode.
        ImmersionBar.with(this@DiscountBookDialog, false).apply {
            statusBarColor(R.color.login_bg)
            navigationBarColor(R.color.login_bg)
            statusBarDarkFont(!ReadSettingManager.getInstance().isNightMode)
            autoDarkModeEnable(true)
            init()
        }
    }
    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before sInstance is cleared and before the base dismissal handling.
        dismissCallback?.invoke()
        sInstance = null
        super.onDismiss(dialog)
    }


}
