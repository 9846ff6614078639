/*
 * Bottom sheet shown when leaving the reader: it presents the first book of a recommendation list
 * and offers to open it, exit to the main page, or close. The companion show builds the dialog
 * with the data and three callbacks. onCreateView inflates and keeps the binding, onViewCreated
 * themes it and wires clicks, and onStart sizes the sheet. Closing, by any route, runs
 * dismissCallback through onDismiss.
 */
package com.teltavik.bookreader.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.teltavik.bookreader.R
import com.teltavik.bookreader.base.BaseBottomDialogFragment
import com.teltavik.bookreader.bean.RecommendBookListBean
import com.teltavik.bookreader.databinding.DialogReaderEndRecommendBinding
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.ktx.loadBookCover
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.util.CenterImageSpan

/**
 * Data and callbacks are plain constructor fields rather than arguments, so they exist only on
 * instances built through this constructor.
 */
class ReaderExitRecommendDialog private constructor(
    private var readerEndRecommendData: RecommendBookListBean?,
    var fromPage: EventPage = EventPage.BookDetail,
    private var dismissCallback: () -> Unit,
    private val exitCallback: () -> Unit,
    val viewMoreCallback: () -> Unit
) :

    BaseBottomDialogFragment() {
    /**
     * Created once on the first onCreateView and reused on later view creations.
     */
    private var viewBinding: DialogReaderEndRecommendBinding? = null

    /**
     * Supplies null data and no-op callbacks; a dialog built this way dismisses itself in
     * onViewCreated because its list is null.
     */
    constructor() : this(null, EventPage.BookDetail, { }, { }, { })

    override fun onStart() {
        super.onStart()
        fixHeight()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (viewBinding == null) {
            viewBinding = DialogReaderEndRecommendBinding.inflate(inflater).apply {
                tvExit.appFontMedium()
                tvViewMore.appFontMedium()

                tvBookName.appFontHeavy()
            }
        }
        (viewBinding?.root?.parent as? ViewGroup)?.removeView(viewBinding?.root)
        return viewBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A pageStyleIndex of 1 selects the style-2 background and button colour; any other value
        // selects style 1.
        viewBinding?.root?.setBackgroundResource(
            if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.drawable.sp_bg_read_setting_2 else R.drawable.sp_bg_read_setting_1
        )
        viewBinding?.llBtn?.setBackgroundResource(
            if (ReadSettingManager.getInstance().pageStyleIndex == 1) R.color.color_read2_bg_opt else R.color.color_read1_bg_opt
        )


        // A null or empty title both fall back to the txt_you_like string.
        viewBinding?.tvCoverBookInfo?.text = readerEndRecommendData?.title.let {
            it.orEmpty().ifEmpty {
                getString(R.string.txt_you_like)
            }
        }
        // Dismisses on a null or empty list, but the code below still runs: the book block is
        // skipped and only the exit listener is set.
        if (readerEndRecommendData?.list == null || readerEndRecommendData?.list?.isEmpty() == true) {
            dismiss()
        }

        readerEndRecommendData?.list?.let { list ->
            list.firstOrNull()?.let { bookItem ->

                viewBinding?.tvBookName?.text = bookItem.title
                // Case-insensitive, so "r18" matches too; a one-character space string carries the
                // image span over index 0 to 1, appended after the title.
                if (bookItem.contentRating?.uppercase() == "R18") {
                    val span18 = SpannableString(" ").apply {
                        setSpan(
                            CenterImageSpan(
                                requireContext(),
                                R.mipmap.ic_chapter_name_18
                            ), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    viewBinding?.tvBookName?.append(span18)
                }

                viewBinding?.tvAuthor?.text = getString(
                    R.string.txt_by,
                    bookItem.authorPseudonym
                )

                // Without a synopsis the heading is hidden and chapter one's content is shown as
                // parsed HTML, or as empty text when it is missing.
                if (bookItem.synopsis.isNullOrEmpty()) {
                    viewBinding?.tvSynopsis?.visibility = View.GONE
                    viewBinding?.tvSynopsisContent?.text =
                        Html.fromHtml(bookItem.chapterOne?.content ?: "")
                } else {
                    viewBinding?.tvSynopsis?.visibility = View.VISIBLE
                    viewBinding?.tvSynopsisContent?.text = bookItem.synopsis

                }

                viewBinding?.ivCover.loadBookCover(
                    book = bookItem,
                    isLocalCache = true,
                )



                // isSingleTap gates the click; the reader is started before viewMoreCallback runs,
                // and the click is logged last.
                viewBinding?.tvViewMore?.setOnClickListener {
                    if (it.isSingleTap()) {
                        ReadActivity.start(
                            it.context,
                            bookItem,
                            eventPage = fromPage,
                        )
                        viewMoreCallback.invoke()
                        LogManager.logClick(
                            this@ReaderExitRecommendDialog,
                            it,
                            "viewMore, bid = ${bookItem.id}, title = ${bookItem.title}"
                        )
                    }
                }

                // dismiss leads to onDismiss, so dismissCallback also runs for this button.
                viewBinding?.ivClose?.setOnClickListener {
                    dismiss()
                    LogManager.logClick(
                        this@ReaderExitRecommendDialog,
                        it,
                        "close, bid = ${bookItem.id}, title = ${bookItem.title}"
                    )
                }

            }
        }

        // Does not dismiss the dialog itself; index 5 sends gotoMainPage(0, 0) and logs goLibrary
        // as true, every other index sends (1, 1) with false.
        viewBinding?.tvExit?.setOnClickListener {
            val goLibrary = when (fromPage.index) {
                5 -> {
                    MainActivity.gotoMainPage(it.context, 0, 0)
                    true
                }

                else -> {
                    MainActivity.gotoMainPage(it.context, 1, 1)
                    false
                }
            }

            exitCallback.invoke()
            LogManager.logClick(this, it, "exit, goLibrary = $goLibrary")
        }
        // Scrolling to the bottom acts like "view more", at most once per second
        viewBinding?.nsvContent?.setOnScrollChangeListener(View.OnScrollChangeListener { nestedScrollView, i, i2, i3, i4 ->
            if (!nestedScrollView.canScrollVertically(1)) {
                val currentTime = System.currentTimeMillis()
                // For example, bottom reached at 5000 ms passes, 5600 is ignored, and 6000 passes
                // because a difference of exactly 1000 is not below the limit.
                if (currentTime - time < 1000) return@OnScrollChangeListener
                time = currentTime
                viewBinding?.tvViewMore?.performClick()
            }
        })
    }

    /**
     * Last time the scroll-to-bottom click fired; starting at 0 lets the first bottom hit pass.
     */
    private var time: Long = 0

    // Peek at the full content height and pin the sheet to the top
    private fun fixHeight() {
        // Returns without change when the view has not been created yet.
        val rootView = viewBinding?.root ?: return
        val mParent = rootView.parent as View
        // Throws if the parent has no BottomSheetBehavior in a CoordinatorLayout.
        val behavior = BottomSheetBehavior.from(mParent)
        // MeasureSpec 0 is UNSPECIFIED for both dimensions, so measuredHeight is the content's
        // unconstrained height.
        rootView.measure(0, 0)
        behavior.peekHeight = rootView.measuredHeight
        val params: CoordinatorLayout.LayoutParams =
            mParent.layoutParams as CoordinatorLayout.LayoutParams
        params.gravity = Gravity.TOP
        mParent.layoutParams = params
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback runs before the fragment's own dismiss handling.
        dismissCallback()
        super.onDismiss(dialog)
    }




    companion object {
        fun show(
            fragmentManager: FragmentManager,
            readerEndRecommendData: RecommendBookListBean,
            fromPage: EventPage,
            dismissCallback: () -> Unit,
            exitCallback: () -> Unit,
            viewMoreCallback: () -> Unit,
        ): ReaderExitRecommendDialog {
            // Called only from show, so the instance always has the provided data and callbacks.
            val f = ReaderExitRecommendDialog(
                readerEndRecommendData,
                fromPage,
                dismissCallback,
                exitCallback,
                viewMoreCallback
            )
            f.show(fragmentManager, f.fragmentTag)
            return f
        }
    }

}
