/*
 * Fills a book detail panel with the title, an optional content-rating icon, the author, status,
 * popularity, chapter count, rating, tags, hot comments, update time and a collapsible synopsis.
 * update stores the book and reloads its chapters from BookRepository, but touches views only when
 * the fragment is added, so initView calls it again to render a book that arrived early. Opening
 * the chapter list takes two steps: the click sets a flag and asks the host BookDetailActivity to
 * fetch chapters, and the host later calls setChapterList, which shows the dialog. Star taps
 * update the stars at once and send the rating through RatingBookVM after a 3-second pause, and
 * initPresenter toasts the result.
 */
package com.teltavik.bookreader.page.detail.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.mvrx.MavericksView
import com.airbnb.mvrx.fragmentViewModel
import com.hjq.toast.ToastUtils
import com.teltavik.bookreader.adapter.CommentHotAdapter
import com.teltavik.bookreader.adapter.TagAdapter
import com.teltavik.bookreader.base.BaseVBFragment
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.TagBean
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.databinding.FragmentBookDetailContentBinding
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.CommentHotDialog
import com.teltavik.bookreader.engine.LogManager
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontHeavy
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isAddedSafely
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.page.search.SearchActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.CenterImageSpan
import com.teltavik.bookreader.util.TimeUtil
import com.teltavik.bookreader.vm.RatingBookVM
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import com.teltavik.bookreader.R

class BookDetailContentFragment : BaseVBFragment<FragmentBookDetailContentBinding>(),
    MavericksView {
    private val ratingBookVM: RatingBookVM by fragmentViewModel()
    private var book: BookBean? = null
    /**
     * Set by the chapter-list click and cleared by setChapterList, so a chapter refresh the user
     * did not ask for does not pop the dialog.
     */
    private var needShowChapterDialog = false
    /**
     * Chapters loaded from BookRepository, refilled by both update and setChapterList and handed
     * to ChapterDialog.
     */
    private val mChapterList = arrayListOf<BookChapterBean>()
    /**
     * A tag tap searches for "#name", using the host activity's event page or falling back to
     * BookDetail.
     */
    private val tagListAdapter: TagAdapter by lazy {
        TagAdapter(true) {
            SearchActivity.start(
                requireContext(), ((activity as? BookDetailActivity)?.eventPage)
                    ?: EventPage.BookDetail, "#${it.name}"
            )
        }
    }
    /**
     * Posted by onRatingTap, so it runs only after 3 seconds with no further taps. It sends
     * nothing if the fragment has been left or paused, and it reads the rating back from
     * tvRatingNumber, which holds stars times two.
     */
    private val runnableRating = Runnable {
        if (isAdded && isResumed) {
            val bid = book?.id
            val rating = viewBinding?.tvRatingNumber?.text?.toString()
            ratingBookVM.rating(bid, rating)
            val title = book?.title
            val r = viewBinding?.tvRatingNumber?.text?.toString()?.toIntOrNull() ?: 0
            val eventParams = Bundle().also {
                it.putString("bid", bid ?: "")
                it.putString("title", title ?: "")
                // Maps the shown value back to a zero-based star index: four stars show "8", and 8
                // / 2 - 1 = 3. Missing or non-numeric text gives 0, which becomes -1.
                it.putString("rate", (r / 2 - 1).toString())
            }
            EventEngine.log(EventName.click(EventPoint.rate_book_story_page), eventParams)
        }
    }
    /**
     * Whether the synopsis shows in full. Tapping the synopsis toggles it, and setDesc reads it.
     */
    private var expanded = false

    override fun initView() {
        viewBinding?.tvBookName.appFontBold()
        viewBinding?.tvAuthorName.appFontMedium()
        viewBinding?.tvPopularityText.appFont()
        viewBinding?.tvPopularity.appFontBold()
        viewBinding?.tvChapterCount.appFontBold()
        viewBinding?.tvStatus.appFont()
        viewBinding?.tvRating.appFontBold()
        viewBinding?.tvSynopsis.appFontBold()
        viewBinding?.bookDetailTxt.appFont()
        viewBinding?.tvTxtContents.appFontBold()
        viewBinding?.bookUpdateTimeTxt.appFont()
        viewBinding?.tvRatingTxt.appFontBold()
        viewBinding?.tvRatingNumber.appFontHeavy()
        viewBinding?.tvHotCommentTitle.appFontBold()
        viewBinding?.tvHotCommentTitleMore.appFont()

        viewBinding?.bookTagRecyclerview?.layoutManager =
            WrapLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL)
        viewBinding?.bookTagRecyclerview?.adapter = tagListAdapter

        // Even with a valid id this only raises the flag and asks the host for chapters, because
        // the dialog opens later from setChapterList.
        viewBinding?.bookContentDetailLl?.setOnClickListener {
            if (!book?.id.isNullOrEmpty()){
                needShowChapterDialog = true
                (activity as? BookDetailActivity)?.getChapterList(book?.id)
            }else{
                ToastUtils.show(R.string.book_detail_tip12)
            }
            LogManager.logClick(this, it, "openChapterList, bid = ${book?.id}, title = ${book?.title}")
        }

        // update returns early while the fragment is not added, so this call renders any book set
        // before the view existed.
        update(book)

        viewBinding?.bookDetailTxt?.setOnClickListener {
            // The arrow is visible only when the synopsis is longer than EXPANDABLE_LINES, so
            // shorter text never toggles. After re-rendering, the host resizes its pager to the
            // new height.
            if (viewBinding?.ivExpand?.visibility == View.VISIBLE) {
                expanded = !expanded
                setDesc(book?.synopsis)
                (activity as? BookDetailActivity)?.updateVP2Height()
            }
            LogManager.logClick(this, it, "expandSynopsis, bid = ${book?.id}, title = ${book?.title}, expandStateNow = $expanded")
        }

        // isSingleTap filters out rapid repeat taps on the stars.
        viewBinding?.ivStar1?.setOnClickListener { if (it.isSingleTap()) onRatingTap(1) }
        viewBinding?.ivStar2?.setOnClickListener { if (it.isSingleTap()) onRatingTap(2) }
        viewBinding?.ivStar3?.setOnClickListener { if (it.isSingleTap()) onRatingTap(3) }
        viewBinding?.ivStar4?.setOnClickListener { if (it.isSingleTap()) onRatingTap(4) }
        viewBinding?.ivStar5?.setOnClickListener { if (it.isSingleTap()) onRatingTap(5) }
        viewBinding?.tvHotCommentTitleMore?.setOnClickListener {
            if (it.isSingleTap()) {
                CommentHotDialog.show(
                    childFragmentManager,
                    book?.id,
                    book?.title,
                    book?.commentList
                )
            }
        }
    }

    /**
     * Selects the first r children of llRating, with r clamped to 1..childCount, and shows r*2. It
     * then restarts the 3-second timer so only the last tap in a burst is sent. For example,
     * tapping star 3 of 5 selects children 0 to 2 and shows "6". It does nothing when there is no
     * binding.
     */
    fun onRatingTap(rating: Int) {
        val childCount = viewBinding?.llRating?.childCount ?: return
        val r = rating.coerceIn(1, childCount)
        for (i in 0 until childCount) {
            viewBinding?.llRating?.getChildAt(i)?.isSelected = i < r
        }
        viewBinding?.tvRatingNumber?.text = (r * 2).toString()
        viewBinding?.tvRatingNumber?.removeCallbacks(runnableRating)
        viewBinding?.tvRatingNumber?.postDelayed(runnableRating, 3000L)
    }

    fun update(book: BookBean?) {
        // The book and chapters are stored before the isAddedSafely check, so setChapterList and
        // initView can use them later.
        this.book = book
        val chapters = BookRepository.getInstance().getBookChaptersInRx(book?.id)
        mChapterList.clear()
        if (!chapters.isNullOrEmpty()) {
            mChapterList.addAll(chapters)
        }
        if (!isAddedSafely()) {
            return
        }
        viewBinding?.tvBookName?.text = book?.title
        // mark 18+ books with an icon after the title
        if (book?.contentRating?.uppercase() == "R18") {
            // Appends one space and covers index 0..1 with CenterImageSpan, so the icon draws in
            // place of that character.
            viewBinding?.tvBookName?.append(SpannableString(" ").also {
                val drawable = CenterImageSpan(
                    requireContext(),
                    com.teltavik.bookreader.R.mipmap.ic_chapter_name_18
                )
                it.setSpan(drawable, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            })
        }
        viewBinding?.tvAuthorName?.text = getString(R.string.txt_by, book?.authorPseudonym)
        // Hidden only when the status is exactly "Unknown". A null status keeps the view visible
        // with empty text.
        viewBinding?.tvStatus?.isVisible =
            !TextUtils.equals(book?.statusTxt, "Unknown")
        viewBinding?.tvStatus?.text = book?.statusTxt

        val hotRating = book?.hotRating ?: ""
        // A missing or empty hot rating shows "0%".
        viewBinding?.tvPopularity?.text =
            (if (hotRating.isEmpty()) "0" else hotRating) + "%"
        viewBinding?.tvChapterCount?.text =
            getString(R.string.format_chapters, book?.chapterCounts ?: 0)
        val userRating = book?.userRating ?: ""
        viewBinding?.tvRating?.text = userRating.ifEmpty { getString(R.string.txt_no_ratings) }

        // Splits on commas and drops blank pieces, but the kept names are not trimmed: "a, b"
        // yields "a" and " b".
        val tags = book?.tags?.split(",")?.filter { it.trim().isNotEmpty() }?.map { TagBean(it) }
        viewBinding?.bookTagRecyclerview?.isVisible = !tags.isNullOrEmpty()
        // The adapter receives data only while the tag list is shown.
        if (viewBinding?.bookTagRecyclerview?.isVisible == true) {
            tagListAdapter.setData(tags)
        }
        if (viewBinding?.tvHotCommentTitle != null) {
            val hasComment = (book?.commentList?.size ?: 0) > 0
            viewBinding?.tvHotCommentTitle?.isVisible = hasComment
            if (hasComment) {
                // The "more" link appears only with more than two comments. Each update builds a
                // fresh adapter and layout manager.
                viewBinding?.tvHotCommentTitleMore?.isVisible = (book?.commentList?.size ?: 0) > 2
                viewBinding?.rvHotComment?.isVisible = true
                viewBinding?.rvHotComment?.layoutManager = LinearLayoutManager(requireContext())
                viewBinding?.rvHotComment?.adapter = CommentHotAdapter(true).also {
                    it.setData(book?.commentList)
                }
            } else {
                viewBinding?.tvHotCommentTitleMore?.isVisible = false
                viewBinding?.rvHotComment?.isVisible = false
            }
        }

        if (book != null) {
            // Falls back to the raw gmtUpdateTime string when formatting gives null or empty text.
            val formatted = TimeUtil.timeFormat(book.gmtUpdateTimeLong, TimeUtil.FORMAT_DAY) ?: ""
            val timeTxt = formatted.ifEmpty { book.gmtUpdateTime }
            viewBinding?.bookUpdateTimeTxt?.text =
                String.format(getString(R.string.book_detail_tip11), timeTxt)
        }
        setDesc(book?.synopsis)
    }

    /**
     * Sets the full text first, because the line count is known only after layout. A pre-draw
     * callback then shows the arrow when the text exceeds EXPANDABLE_LINES, rotated 180 degrees
     * when expanded. While collapsed, it replaces the text with the text of the first lines.
     * vExpandBg follows the arrow. An empty description leaves the arrow and background as they
     * were.
     */
    private fun setDesc(desc: String?) {
        viewBinding?.bookDetailTxt?.text = desc
        if (!desc.isNullOrEmpty()) {
            viewBinding?.bookDetailTxt?.doOnPreDraw {
                val totalLines = viewBinding?.bookDetailTxt?.lineCount ?: 0
                viewBinding?.ivExpand?.isVisible = totalLines > EXPANDABLE_LINES
                if (viewBinding?.ivExpand?.isVisible == true) {// text needs collapsing
                    viewBinding?.ivExpand?.rotation = if (expanded) 180f else 0f
                    if (!expanded) {
                        val layout = viewBinding?.bookDetailTxt?.layout
                        if (layout != null) {
                            val newDesc = desc.substring(
                                layout.getLineStart(0),
                                layout.getLineEnd(EXPANDABLE_LINES - 1)
                            )
                            viewBinding?.bookDetailTxt?.text = newDesc
                        }
                    }
                }
                viewBinding?.vExpandBg?.isVisible = viewBinding?.ivExpand?.isVisible == true
            }
        }
    }

    /**
     * Called by the host once chapters are fetched. It reloads them from the repository and shows
     * the dialog only if a click asked for it.
     */
    fun setChapterList() {
        val chapters = BookRepository.getInstance().getBookChaptersInRx(book?.id)
        mChapterList.clear()
        if (!chapters.isNullOrEmpty()) {
            mChapterList.addAll(chapters)
        }
        // If the fragment is not resumed, the flag stays set and no dialog opens.
        if (needShowChapterDialog && isResumed) {
            needShowChapterDialog = false
            showChapterPop(book, mChapterList)
        }
    }

    private fun showChapterPop(book: BookBean?, chapterList: ArrayList<BookChapterBean>) {
        // Picking a chapter opens ReadActivity at that index with the host's event page and
        // keyword, defaulting to BookDetail and an empty keyword.
        val dialog = ChapterDialog.gen(book?.getCover(false), book?.title, book?.authorPseudonym,
            chapterList, null, { idx, _ ->
                book?.let {
                    ReadActivity.start(
                        requireContext(), it, idx, ((activity as? BookDetailActivity)?.eventPage)
                            ?: EventPage.BookDetail,
                        (activity as? BookDetailActivity)?.mKeyword ?: ""
                    )
                }
            }
        )
        dialog.show(childFragmentManager)
    }

    override fun initPresenter() {
        // uniqueOnly keeps an unchanged state from toasting twice. On failure the server message
        // is shown, or a generic network error when that message is empty.
        ratingBookVM.onEach(SingleState<EmptyResponse>::state, uniqueOnly()) {
            handleLoadingState(it) {
                if (it?.isSucceed == true) {
                    ToastUtils.show(R.string.txt_submitted)
                } else {
                    val msg = it?.msg ?: ""
                    ToastUtils.show(msg.ifEmpty { getString(R.string.net_error_request) })
                }
            }
        }
    }

    /**
     * Left empty because the views are driven by update and the onEach subscription, not by
     * Mavericks state redraws.
     */
    override fun invalidate() {}

    companion object{
        /**
         * Number of synopsis lines kept while collapsed, and the threshold for showing the expand
         * arrow.
         */
        private const val EXPANDABLE_LINES = 5
    }
}
