/*
 * Shows a horizontal strip of book covers in which the cover nearest the left edge is drawn wide
 * and raised while the others stay narrow, with that book's title and synopsis shown above the
 * strip. While the strip scrolls, makeFirstBig scales the first two visible covers by how far they
 * have moved. When scrolling stops, and shortly after each bind, fixedPosition snaps to the
 * nearest cover, enlarges it and returns its position so the text can follow. The detail button
 * opens the detail page on the current cover and logs the click.
 */
package com.teltavik.bookreader.vh.booklist

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.adapter.booklist.BookListAdapterStyleFour
import com.teltavik.bookreader.bean.BookListRecommendsBean
import com.teltavik.bookreader.databinding.HolderBookListStyleFourBinding
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.ktx.appFont
import com.teltavik.bookreader.ktx.appFontBold
import com.teltavik.bookreader.ktx.appFontMedium
import com.teltavik.bookreader.ktx.isSingleTap
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.widget.WrapLinearLayoutManager
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * type is passed unchanged into EventPage.Discover for the detail page and the click log.
 */
class BookListHolderStyleFour(
    private val binding: HolderBookListStyleFourBinding,
    val type: Int
) : BaseHolder<BookListRecommendsBean.BookListStyleBean>(binding.root) {

    companion object {
        /**
         * Horizontal distance, in pixels at the system display density, over which a cover grows
         * from small to big; half of it is the snap threshold in fixedPosition.
         */
        private val WIDTH_ITEM_BIG = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            96f,
            Resources.getSystem().displayMetrics
        ).toInt()
        /**
         * Cover width at full selection; with WIDTH_SMALL it bounds the widths updateItemView
         * sets, from 60dp to 86dp.
         */
        private val WIDTH_BIG = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            86f,
            Resources.getSystem().displayMetrics
        ).toInt()
        private val WIDTH_SMALL = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            60f,
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    /**
     * Kept from the last bind so the detail click can pass the whole list and the card id; null
     * until the first bind.
     */
    private var bookListStyleBean: BookListRecommendsBean.BookListStyleBean? = null
    private val layoutManager: WrapLinearLayoutManager
    private val adapter: BookListAdapterStyleFour

    init {
        // Full width with wrapping height, as layout params for the parent RecyclerView.
        binding.root.layoutParams = RecyclerView.LayoutParams(-1, -2)
        layoutManager = WrapLinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL)
        adapter = BookListAdapterStyleFour()

        binding.tvTitle.appFontBold()
        binding.tvDesc.appFont()
        binding.tvDetail.appFontMedium()
        
        val tvDetail: View?
        tvDetail = binding.tvDetail
        tvDetail?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (view.isSingleTap()) {
                    // The current cover is taken as the first visible position, which after
                    // fixedPosition is the snapped, enlarged one.
                    val index = layoutManager.findFirstVisibleItemPosition()
                    val item = adapter.getItem(index) ?: return
                    // Falls back to a one-book list when the bound list is missing or empty, so
                    // the detail page still gets the tapped book.
                    val data = bookListStyleBean?.bookDTOList?.takeIf { it.isNotEmpty() }
                        ?: listOf(item)
                    // Matches by id rather than adapter position, since bound positions start near
                    // Int.MAX_VALUE / 2; a match at index 2 gives position 2, and no match gives
                    // 0.
                    val position = bookListStyleBean?.bookDTOList
                        ?.indexOfFirst { it.id == item.id }?.takeIf { it >= 0 } ?: 0
                    val eventPage = EventPage.Discover(type, bookListStyleBean?.id)
                    BookDetailActivity.start(itemView.context, data, position, eventPage)
                    EventEngine.log(
                        EventName.click(EventPoint.card_book_card),
                        bundleOf(
                            "bid" to (item.id ?: ""),
                            "title" to (item.title ?: ""),
                            "page" to eventPage.name()
                        )
                    )
                }
            }
        })

        binding.rvCover.layoutManager = layoutManager
        binding.rvCover.adapter = adapter
        binding.rvCover.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Runs on every scroll step so the cover widths follow the scroll
                    // continuously.
                    makeFirstBig()
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The strip snaps and the text changes only on IDLE, so the text does not
                    // change mid-scroll.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val position = fixedPosition()
                        val item = adapter.getItem(position) ?: return
                        binding.tvTitle.text = item.title
                        binding.tvDesc.text = item.synopsis
                    }
                }
            }
        )
    }

    override fun onBindViewHolder(t: BookListRecommendsBean.BookListStyleBean) {
        this.bookListStyleBean = t
        val bookList = t.bookDTOList ?: emptyList()
        adapter.setData(bookList)
        // Start near the middle of the looping list, aligned to its first book, so it can scroll both ways
        val startPosition = if (bookList.isEmpty()) 0
        else Int.MAX_VALUE / 2 - Int.MAX_VALUE / 2 % bookList.size
        binding.rvCover.scrollToPosition(startPosition)
        // Delayed so the RecyclerView can lay out after the scroll above, because fixedPosition
        // needs the child views; a null item skips the text update.
        binding.rvCover.postDelayed(object : Runnable {
            override fun run() {
                val position = fixedPosition()
                val item = adapter.getItem(position) ?: return
                binding.tvTitle.text = item.title
                binding.tvDesc.text = item.synopsis
            }
        }, 100)
    }

    /**
     * If the first visible cover has slid left by more than half of WIDTH_ITEM_BIG, the next cover
     * is chosen: with a 96-pixel item width, a left of -50 moves to the next index while -40 keeps
     * the current one. The chosen cover is aligned to the left edge and enlarged, and all other
     * covers are shrunk.
     */
    private fun fixedPosition(): Int {
        var index = layoutManager.findFirstVisibleItemPosition()
        val viewByPosition = layoutManager.findViewByPosition(index)
        if (viewByPosition != null) {
            if (-viewByPosition.left > WIDTH_ITEM_BIG / 2) {
                index += 1
            }
            layoutManager.scrollToPositionWithOffset(index, 0)
        }

        val currentPositionView = layoutManager.findViewByPosition(index)

        (currentPositionView as? ViewGroup)?.let { updateItemView(it.getChildAt(0), 1f) }
        for (i in 0 until binding.rvCover.childCount) {
            val childView = binding.rvCover.getChildAt(i)
            if (childView == currentPositionView) {
                continue
            }
            val childImageView = (childView as? ViewGroup)?.getChildAt(0)
            // Covers already at the small width are skipped to avoid extra layout passes; a null
            // child is ignored by updateItemView.
            if (childImageView == null || childImageView.width != WIDTH_SMALL) {
                updateItemView(childImageView, 0f)
            }
        }
        return index
    }

    /**
     * Each of the first two visible covers gets a rate of 1 minus its left offset over
     * WIDTH_ITEM_BIG. With a 96-pixel item width, a first cover at left -48 and a second at 48
     * both get 0.5, halfway between small and big. All other children are pushed back to small.
     */
    private fun makeFirstBig() {
        val firstIndex = layoutManager.findFirstVisibleItemPosition()
        val firstView = layoutManager.findViewByPosition(firstIndex)

        if (firstView != null) {
            (firstView as? ViewGroup)?.let {
                updateItemView(it.getChildAt(0), (1 - abs(it.left * 1.0 / WIDTH_ITEM_BIG)).toFloat())
            }

            val secondView = layoutManager.findViewByPosition(firstIndex + 1)
            (secondView as? ViewGroup)?.let {
                updateItemView(it.getChildAt(0), (1 - abs(it.left * 1.0 / WIDTH_ITEM_BIG)).toFloat())
            }

            for (i in 0 until binding.rvCover.childCount) {
                val childView = binding.rvCover.getChildAt(i)
                if (childView == firstView || childView == secondView) {
                    continue
                }
                val childImageView = (childView as? ViewGroup)?.getChildAt(0)
                if (childImageView == null || childImageView.width != WIDTH_SMALL) {
                    updateItemView(childImageView, 0f)
                }
            }
        }
    }

    private fun updateItemView(view: View?, rate: Float) {
        // For the width the rate is clamped to 0..1; at rate 0.5 and density 3 the difference is
        // 78 × 0.5 = 39 pixels, giving 180 + 39 = 219.
        val difference = (WIDTH_BIG - WIDTH_SMALL) * rate.coerceAtMost(1f).coerceAtLeast(0f)
        // Elevation scales with rate up to 10dp, so the enlarged cover rises above its neighbours.
        view?.elevation = rate * TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            10f,
            Resources.getSystem().displayMetrics
        ).toInt()
        view?.let {
            val layoutParams = it.layoutParams
            // Reassigning layoutParams triggers a new layout at the new width.
            layoutParams.width = WIDTH_SMALL + difference.roundToInt()
            it.layoutParams = layoutParams
        }
    }
}
