/*
 * Exercises ReadActivity in Robolectric across scroll and page modes, priced chapters and the
 * wallet, reading settings, the saved position, comments, offline reading, the age prompt and the
 * exit offer. Each test opens a book through openReader and polls with waitUntil. It then drives
 * the screen by clicks or synthetic MotionEvents and checks the adapter's pages, mPageLoader's
 * position or what the test server received. The helpers read state off the activity, and
 * shownText covers every page loaded into the list, not only those on screen. signIn registers an
 * account through Http directly for the comment tests.
 */
package com.teltavik.bookreader.page.read

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.StartedAppTest
import com.teltavik.bookreader.R
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventPage
import android.os.Environment
import android.widget.EditText
import android.widget.TextView
import com.teltavik.bookreader.bean.req.BaseRequest
import com.teltavik.bookreader.bean.req.UnlockRequest
import com.teltavik.bookreader.bean.res.ChapterUnlockResponse
import com.teltavik.bookreader.bean.res.EmptyResponse
import com.teltavik.bookreader.bean.res.LoginResponse
import com.teltavik.bookreader.dialog.BookContentDownloadDialog
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.CommentDialog
import com.teltavik.bookreader.dialog.CommentMoreDialog
import com.teltavik.bookreader.dialog.CommentSendDialog
import com.teltavik.bookreader.dialog.CollectWifiDialog
import com.teltavik.bookreader.dialog.ReaderExitRecommendDialog
import com.teltavik.bookreader.dialog.TeenagerDialog
import com.teltavik.bookreader.dialog.TopUpDialog
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.engine.ReaderParagraphEngine
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.read.local.ReadSettingManager
import com.teltavik.bookreader.widget.page.PageMode
import com.teltavik.bookreader.widget.page.ReadPageView
import com.teltavik.bookreader.util.BookManager
import com.teltavik.bookreader.util.LoginUtils
import org.robolectric.shadows.ShadowStatFs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Robolectric measures text at one pixel a character, so a chapter of the catalogue fits one page
 * of a phone screen; on this screen it takes several.
 */
private const val SMALL_SCREEN = "w240dp-h200dp-mdpi"

class ReaderTest : StartedAppTest() {

    private val ReadActivity.list get() = findViewById<RecyclerView>(R.id.rc_read_scroll)

    /**
     * Lines within a page are joined with no separator and pages with newlines, so a phrase
     * wrapped across lines still matches but one split across two pages does not.
     */
    private fun ReadActivity.shownText(): String =
        adapter.data.joinToString("\n") { it.lines.joinToString("") }

    /** A finger drag up the list (reading on): down, moves past the touch slop, up. */
    private fun ReadActivity.dragUp() {
        // Every event shares the down time t, with event times 10 ms apart, so the list sees one
        // gesture.
        val t = SystemClock.uptimeMillis()
        val x = list.width / 2f
        val y = list.height * 0.8f
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // On a list 200 px tall the finger goes down at y 160 and moves up 20 px a step to y 60,
        // past the touch slop on the first move; the up event is at y 60 too (160 − 100).
        for (i in 1..5) list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * list.height * 0.1f, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - list.height * 0.5f, 0))
    }

    /** A tap on the shown page: the reader's menu. */
    private fun ReadActivity.showMenu() {
        waitUntil { adapter.data.isNotEmpty() }
        // A click on the first page in the list is what opens the reader's menu.
        list.getChildAt(0).performClick()
    }

    /** A tap on the right side of the page view (page mode: the next page). */
    private fun ReadActivity.tapRightSide() {
        val pages = findViewById<View>(R.id.pv_read)
        val t = SystemClock.uptimeMillis()
        // The tap is at 90% of the width and half the height, with down and up 50 ms apart so it
        // counts as a tap and not a drag.
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pages.width * 0.9f, pages.height / 2f, 0))
        pages.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, pages.width * 0.9f, pages.height / 2f, 0))
    }

    @Test
    fun openingABookShowsItsFirstChapterInTheScrollList() {
        val reader = openReader("1001", 0).get()
        waitUntil { reader.adapter.data.isNotEmpty() }
        assertTrue(reader.list.isShown)
        assertTrue(reader.shownText(), reader.shownText().contains("The fog came in early"))
    }

    @Test
    @Config(qualifiers = SMALL_SCREEN)
    fun theNextPageAndTheNextChapterFollowInTheList() {
        val reader = openReader("1001", 0).get()
        // SMALL_SCREEN makes the first chapter span several pages, so at least two pages are
        // loaded before dragging.
        waitUntil { reader.adapter.data.size >= 2 }
        // Each round drags once more, until a page of chapter 1 has been added to the list.
        waitUntil {
            reader.dragUp()
            reader.adapter.data.any { it.chapterPosition == 1 }
        }
        val shown = reader.adapter.data.map { it.chapterPosition to it.position }
        val pagesOfFirst = reader.mPageLoader!!.getPageCount(0)
        assertTrue(pagesOfFirst >= 2)
        // With a first chapter of 3 pages, the expected head of the list is (0,0), (0,1), (0,2),
        // (1,0): every page of chapter 0 in order, then chapter 1's first page.
        assertEquals((0 until pagesOfFirst).map { 0 to it } + (1 to 0), shown.take(pagesOfFirst + 1))
        assertTrue(reader.shownText().contains("The key was small"))
    }

    /** Lines are broken by real text measures (Robolectric's stand-in measures break no line). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theScrollListBreaksLinesForTheWidthItsTextHas() {
        val reader = openReader("1001", 0).get()
        waitUntil { reader.list.childCount > 0 }
        val item = reader.list.getChildAt(0) as ViewGroup
        // The width text can use is the item's width less its left and right padding.
        val width = item.width - item.paddingLeft - item.paddingRight
        val paint = item.findViewById<ReadPageView>(R.id.content).textPaint
        // Trailing spaces are trimmed before measuring, so the space at a break does not count
        // toward a line's width.
        val widest = reader.adapter.data.flatMap { it.lines }.maxOf { paint.measureText(it.toString().trimEnd()) }
        // The widest line must fit yet fill over 90%; with 300 px it must measure between 270 and
        // 300, so lines are neither too long nor broken far too early.
        assertTrue("$widest of $width", widest <= width && widest > width * 0.9f)
    }

    @Test
    fun aPricedChapterIsUnlockedWithCoinsFromTheWallet() {
        val reader = openReader("1001", 2).get()
        val unlockView = reader.findViewById<View>(R.id.unlock_view)
        // The unlock view must be showing and the guest wallet loaded at 50 coins before anything
        // is tapped.
        waitUntil { unlockView.isShown && WalletEngine.getWallet()?.total == 50 }
        // Auto-unlock is tapped before buying, and the wallet then ends at 35: 50 less the
        // chapter's 15, with no second chapter taken.
        unlockView.findViewById<View>(R.id.iv_auto_unlock).performClick()
        unlockView.findViewById<View>(R.id.tv_btn).performClick()
        waitUntil { reader.shownText().contains("She did not sleep") }
        assertEquals(35, WalletEngine.getWallet()?.total)
    }

    @Test
    fun aPaidChapterAsksItsPriceAndTooFewCoinsOpenTheTopUpSheet() {
        // 40 of the guest's 50 coins go on another book's paid chapters
        var spent = 0
        for (cid in listOf("100203", "100204")) {
            // Each request spends 20 coins, and the callback counts replies, so the wait below
            // knows both have been charged.
            Http.post(UnlockRequest("1002", cid, "20", null, null, null), ChapterUnlockResponse::class.java) { spent++ }
        }
        waitUntil { spent == 2 }
        val reader = openReader("1001", 2).get()
        val unlockView = reader.findViewById<View>(R.id.unlock_view)
        // 50 less the 40 just spent leaves 10.
        waitUntil { unlockView.isShown && WalletEngine.getWallet()?.total == 10 }
        val button = unlockView.findViewById<TextView>(R.id.tv_btn)
        // The chapter costs 15, more than the 10 left, so the button opens the top-up sheet
        // instead of unlocking.
        assertEquals("Unlock for 15 Coins", button.text.toString())
        button.performClick()
        reader.shown<TopUpDialog>()
    }

    @Test
    fun aPaidChapterPickedFromTheCatalogueShowsItsUnlockViewThenItsText() {
        val reader = openReader("1001", 0).get()
        reader.showMenu()
        reader.findViewById<View>(R.id.iv_chapter).performClick()
        val chapters = reader.shown<ChapterDialog.ChapterListDialogInner>().findViewById<RecyclerView>(R.id.rv_chapter)
        // Row 2's holder exists only once the catalogue list has bound it.
        waitUntil { chapters.findViewHolderForAdapterPosition(2) != null }
        chapters.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_chapter).performClick()
        val unlockView = reader.findViewById<View>(R.id.unlock_view)
        // Picking the chapter restarts the list at chapter 2, so its first page belongs to that
        // chapter.
        waitUntil { unlockView.isShown && reader.adapter.data.first().chapterPosition == 2 }
        // auto-unlock is on: the next paid chapter is taken too, and its text follows this one's
        unlockView.findViewById<View>(R.id.tv_btn).performClick()
        // No chapter may remain locked: the picked one and the next are both paid for.
        waitUntil { reader.chapterList.none { it.isLocked } }
        waitUntil { reader.shownText().contains("She did not sleep") }
    }

    @Test
    fun theEndOfTheLastChapterOpensWhatToReadNext() {
        // Page mode is stored in the shared setting before opening, so the reader starts in the
        // page view that tapRightSide aims at.
        ReadSettingManager.getInstance().setPageMode(PageMode.SLIDE)
        val reader = openReader("1001", 2).get()
        val unlockView = reader.findViewById<View>(R.id.unlock_view)
        waitUntil { unlockView.isShown && WalletEngine.getWallet()?.total == 50 }
        // auto-unlock is on: the last chapter is taken too
        unlockView.findViewById<View>(R.id.tv_btn).performClick()
        // Waits for loaded pages, the unlock view gone and every chapter unlocked, so the tap
        // turns a page rather than landing on the unlock view.
        waitUntil { reader.mPageLoader!!.getPageCount() > 0 && !unlockView.isShown && reader.chapterList.none { it.isLocked } }
        reader.tapRightSide()
        // the list of what to read next is asked for when the last chapter comes up
        val next = ReadActivity::class.java.getDeclaredField("recommendData").apply { isAccessible = true }
        // Chapter position 3 is the last chapter.
        waitUntil { reader.mPageLoader!!.chapterPos == 3 && next.get(reader) != null }
        // A tap past the last page starts the detail screen from the application context, so the
        // intent is read from the application's shadow.
        reader.tapRightSide()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitUntil { app.peekNextStartedActivity() != null }
        val detail = app.nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component?.className)
        assertEquals("What to read next", detail.getStringExtra("title"))
    }

    @Test
    @Config(qualifiers = SMALL_SCREEN)
    fun theSettingDialogTextSizeChangesThePageCount() {
        val reader = openReader("1001", 0).get()
        reader.showMenu()
        reader.findViewById<View>(R.id.iv_setting).performClick()
        waitUntil { reader.settingDialog.isResumed }
        val seekBar = reader.settingDialog.requireView().findViewById<SeekBar>(R.id.sb_text)
        // Setting progress from code does not call the tracking callbacks, so onStopTrackingTouch
        // is called by hand; the page count is read right after with no wait.
        fun slideTo(progress: Int): Int {
            seekBar.progress = progress
            shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
            return reader.mPageLoader!!.getPageCount()
        }
        val small = slideTo(0)
        val large = slideTo(100)
        // Larger text fits less on a page, so size 100 must give more pages than size 0.
        assertTrue("$small -> $large", large > small)
    }

    @Test
    fun theSettingDialogSwitchesToPagesTurnedByATap() {
        val reader = openReader("1001", 0).get()
        reader.showMenu()
        reader.findViewById<View>(R.id.iv_setting).performClick()
        waitUntil { reader.settingDialog.isResumed }
        reader.settingDialog.requireView().findViewById<View>(R.id.iv_paging).performClick()
        // Back closes the setting dialog, not the reader.
        reader.onBackPressedDispatcher.onBackPressed()
        waitUntil { !reader.settingDialog.isAdded }
        // With paging chosen the scroll list is hidden and the page view takes over.
        assertFalse(reader.list.isShown)

        // Each round taps once more, until chapter 1 is reached and its pages are loaded.
        waitUntil {
            reader.tapRightSide()
            reader.mPageLoader!!.chapterPos == 1 && reader.mPageLoader!!.getPageCount() > 0
        }
    }

    @Test
    @Config(qualifiers = SMALL_SCREEN)
    fun leavingAndReopeningReturnsToTheSamePage() {
        val first = openReader("1001", 0)
        val reader = first.get()
        waitUntil { reader.adapter.data.isNotEmpty() }
        waitUntil {
            reader.dragUp()
            reader.mPageLoader!!.chapterPos == 1
        }
        // The page kept is the list entry for chapter 1 at the loader's current page.
        val page = reader.adapter.data.first {
            it.chapterPosition == 1 && it.position == reader.mPageLoader!!.pagePos
        }
        // The full teardown closes the reader so its position is stored before it is reopened.
        first.pause().stop().destroy()

        // Opened with no chapter, the reader must start from the stored page, compared by equals.
        val again = openReader("1001").get()
        waitUntil { again.adapter.data.isNotEmpty() }
        assertEquals(page, again.adapter.data.first())
    }

    /** Registers an e-mail account with the mailed code and keeps its session, as the sign-up screen does. */
    private fun signIn() {
        // The request carries the address, and for registration the password and the mailed code
        // as well.
        class EmailRequest(url: String, val email: String, val password: String? = null, val verificationCode: String? = null) :
            BaseRequest(url)
        var sent = false
        Http.post(EmailRequest("user/register_send_email", "reader@example.com"), EmptyResponse::class.java) { sent = true }
        waitUntil { sent }
        // The test server keeps the last code it mailed to each address.
        val code = server.lastCode("reader@example.com")
        Http.post(EmailRequest("user/register", "reader@example.com", "secret", code), LoginResponse::class.java) {
            // Saving the login data is what makes LoginUtils report a session.
            it.data?.save()
        }
        waitUntil { LoginUtils.isLogin() }
    }

    /** The comment sheet, opened from the reader's menu. */
    private fun ReadActivity.openComments(): CommentDialog {
        showMenu()
        findViewById<View>(R.id.cl_comment).performClick()
        // commentDialog is set by the comment button's click; !! fails the test if it is still
        // null.
        val comments = commentDialog!!
        waitUntil { comments.isResumed }
        return comments
    }

    /** Types [text] into the sheet's input, opened by the last tap, and sends it. */
    private fun CommentDialog.send(text: String) {
        // The input is a child fragment of the comment sheet, and filtering on isResumed picks the
        // one open now.
        waitUntil { childFragmentManager.fragments.any { it is CommentSendDialog && it.isResumed } }
        val input = childFragmentManager.fragments.first { it is CommentSendDialog && it.isResumed }.requireView()
        input.findViewById<EditText>(R.id.et_input).setText(text)
        input.findViewById<View>(R.id.iv_send).performClick()
    }

    @Test
    fun aSentCommentIsListedWithItsCount() {
        signIn()
        val reader = openReader("1001", 0).get()
        val comments = reader.openComments()
        // A tap on the background opens the input that send writes into.
        comments.requireView().findViewById<View>(R.id.v_bg).performClick()
        comments.send("Tamsin should have run.")

        val list = comments.requireView().findViewById<RecyclerView>(R.id.rv_chapter_comment)
        waitUntil { list.adapter?.itemCount == 1 }
        assertTrue(comments.requireView().findViewById<TextView>(R.id.tv_chapter_comment_title).text.endsWith("(1)"))
        comments.requireView().findViewById<View>(R.id.iv_close_chapter).performClick()
        // Closing the sheet must update the count shown in the reader to 1.
        waitUntil { reader.findViewById<TextView>(R.id.tv_comment_count).text?.toString() == "1" }
    }

    @Test
    fun aReplyAndADeleteShowInTheCommentSheetAfterItReloaded() {
        signIn()
        val comments = openReader("1001", 0).get().openComments()
        val list = comments.requireView().findViewById<RecyclerView>(R.id.rv_chapter_comment)
        // Gives null until the list has bound a holder for that row.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)?.itemView
        // each send reloads the list, whose rows already shown keep their holders
        listOf("First.", "Second.", "Third.").forEachIndexed { n, text ->
            comments.requireView().findViewById<View>(R.id.v_bg).performClick()
            comments.send(text)
            // Both the count and the new row's holder are awaited before the next send, so row n
            // holds the n-th comment.
            waitUntil { list.adapter?.itemCount == n + 1 && row(n) != null }
        }
        // The reply goes to row 1, the second comment.
        row(1)!!.findViewById<View>(R.id.tv_comment_reply).performClick()
        comments.send("A reply.")
        waitUntil { row(1)?.findViewById<View>(R.id.child_comment)?.isShown == true }
        assertEquals("A reply.", row(1)!!.findViewById<TextView>(R.id.tv_comment_content_nested_reply).text.toString())

        row(2)!!.findViewById<View>(R.id.iv_comment_more).performClick()
        // tv_first in the more sheet deletes the comment.
        comments.requireActivity().shown<CommentMoreDialog>().findViewById<View>(R.id.tv_first).performClick()
        val deleted = RuntimeEnvironment.getApplication().getString(R.string.comment_is_delete)
        // The deleted comment keeps its row and shows the comment_is_delete text in its place.
        waitUntil { row(2)?.findViewById<TextView>(R.id.tv_comment_content)?.text?.toString() == deleted }
    }

    @Test
    fun aDownloadedChapterReadsWithTheNetworkOff() {
        // Registers the data directory with 1,048,576 blocks, half of them free and available, so
        // the free-space check before the download passes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 1 shl 19, 1 shl 19)
        val app = RuntimeEnvironment.getApplication()
        val book = book("1003")
        BookDetailActivity.start(app, listOf(book), lastPageName = EventPage.BookDetail)
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.iv_download).performClick()
        waitUntil { detail.supportFragmentManager.fragments.any { it is BookContentDownloadDialog && it.isResumed } }
        val second = BookRepository.getInstance().getBookChaptersInRx("1003")[1]
        // The second chapter must not be cached before the download, or the offline read below
        // would prove nothing.
        assertFalse(BookManager.isChapterCached("1003", second.id))
        detail.supportFragmentManager.fragments.first { it is BookContentDownloadDialog }.requireView()
            .findViewById<View>(R.id.fl_download_btn).performClick()
        // on mobile data the app asks first
        waitUntil { detail.supportFragmentManager.fragments.any { it is CollectWifiDialog && it.isResumed } }
        detail.supportFragmentManager.fragments.first { it is CollectWifiDialog }.requireView()
            .findViewById<View>(R.id.tv_confirm).performClick()
        waitUntil { BookManager.isChapterCached("1003", second.id) }

        // With the server stopped, the chapter can only come from the download.
        server.stop()
        ReadActivity.start(app, book, 1, EventPage.BookDetail)
        val reader = Robolectric.buildActivity(ReadActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // More than two lines means the page shows the chapter's text, not only its name.
        waitUntil { reader.shownText().contains(second.chapterName) && reader.adapter.data.first().lines.size > 2 }
    }

    @Test
    fun anAdultBookAsksTheAgeLaterClosesTheReaderContinueIsKept() {
        // The age dialog is found by the fragment tag it was added with, the dialog class's
        // qualified name.
        fun ReadActivity.ageDialog() = supportFragmentManager.findFragmentByTag(TeenagerDialog::class.qualifiedName)!!.requireView()
        val declined = openReader("1004", 0)
        waitUntil { TeenagerDialog.isShown() }
        declined.get().ageDialog().findViewById<View>(R.id.tv_later).performClick()
        // Later closes the reader at once.
        assertTrue(declined.get().isFinishing)
        declined.pause().stop().destroy()

        val reader = openReader("1004", 0).get()
        waitUntil { TeenagerDialog.isShown() }
        reader.ageDialog().findViewById<View>(R.id.tv_continue).performClick()
        waitUntil { !TeenagerDialog.isShown() }
        // Continue dismisses the dialog without turning teenager mode on, and the reader stays
        // open.
        assertFalse(TeenagerDialog.isTeenager())
        assertFalse(reader.isFinishing)
    }

    @Test
    fun leavingTheReaderOffersALikeBookThatViewMoreOpens() {
        val reader = openReader("1001", 0).get()
        val offer = ReadActivity::class.java.getDeclaredField("readerEndRecommendData").apply { isAccessible = true }
        // readerEndRecommendData is private and read by reflection; back is pressed only once the
        // offer has loaded.
        waitUntil { offer.get(reader) != null }
        // With an offer loaded, back shows the exit sheet instead of closing the reader.
        reader.onBackPressedDispatcher.onBackPressed()
        val sheet = reader.shown<ReaderExitRecommendDialog>()
        assertTrue(sheet.findViewById<TextView>(R.id.tv_book_name).text.startsWith("Moonrise Pact"))
        assertFalse(reader.isFinishing)
        sheet.findViewById<View>(R.id.tv_view_more).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // View more starts a screen whose key_book extra is book 1004.
        assertEquals("1004", (next.getSerializableExtra("key_book") as BookBean).id)
        assertTrue(reader.isFinishing)
    }

    @Test
    @Config(qualifiers = SMALL_SCREEN)
    fun emojiTapsOnTheShownParagraphsAreSentTogetherWhenTheReaderCloses() {
        val controller = openReader("1001", 0)
        val reader = controller.get()
        waitUntil { reader.list.childCount > 0 }
        reader.list.getChildAt(0).performClick()
        reader.list.getChildAt(0).performClick()
        val bar = reader.findViewById<View>(R.id.rev_emoji)
        waitUntil { bar.isShown }
        repeat(2) { n ->
            bar.findViewById<View>(R.id.iv_emoji_2).performClick()
            // Each tap adds one entry to emojiBeanList.
            waitUntil { ReaderParagraphEngine.emojiBeanList.size == n + 1 }
        }
        // Closing the reader sends the collected taps to the server.
        controller.pause().stop().destroy()
        waitUntil { server.received("book/chapterExpression").isNotEmpty() }
        // The two taps on the same emoji go out as one entry, counted by num.
        val sent = server.received("book/chapterExpression").single().asJsonObject["list"].asJsonArray.single().asJsonObject
        assertEquals("100101", sent["cid"].asString)
        // the band (20%..60% of the screen) holds just the second paragraph; 0 is the title
        assertEquals("2", sent["order"].asString)
        assertEquals(2, sent["type"].asInt)
        assertEquals(2, sent["num"].asInt)
    }
}
