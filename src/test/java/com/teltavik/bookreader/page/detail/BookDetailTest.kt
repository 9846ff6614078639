/*
 * Tests the book detail screen against the test backend: book info and chapter list, reading on
 * from a saved chapter, adding to and removing from the library, rating, the more sheet, the
 * library limit and chapter downloads. screen starts the detail through its own start method,
 * takes the intent from the app's started-activity queue and returns the controller, so a test can
 * recreate the screen; open returns just the activity. Book fields live in the content fragment's
 * view, reached through page, while the title bar and read button are on the activity.
 * downloadSheet and download prepare disk space and the wallet, then drive the download sheet to
 * completion.
 */
package com.teltavik.bookreader.page.detail

import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.R
import com.teltavik.bookreader.StartedAppTest
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookRecordBean
import com.teltavik.bookreader.dialog.BookContentDownloadDialog
import com.teltavik.bookreader.dialog.ChapterDialog
import com.teltavik.bookreader.dialog.CollectOvermuchDialog
import com.teltavik.bookreader.dialog.CollectWifiDialog
import com.teltavik.bookreader.dialog.MoreDialog
import com.teltavik.bookreader.dialog.ShareDialog
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.page.detail.fragment.BookDetailContentFragment
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.read.local.BookRepository
import com.teltavik.bookreader.util.BookManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class BookDetailTest : StartedAppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun screen(book: BookBean): ActivityController<BookDetailActivity> {
        // start() only sends the intent; the controller below builds the screen from it.
        BookDetailActivity.start(app, listOf(book), lastPageName = EventPage.BookDetail)
        return Robolectric.buildActivity(BookDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun open(book: BookBean): BookDetailActivity = screen(book).get()

    /**
     * The first content fragment's view, which holds the book info.
     */
    private val BookDetailActivity.page
        get() = supportFragmentManager.fragments.first { it is BookDetailContentFragment }.requireView()

    @Test
    fun theBookInfoAndItsChapterListAreShown() {
        val book = book("1001")
        val detail = open(book)
        assertEquals(book.title, detail.page.findViewById<TextView>(R.id.tv_book_name).text.toString())
        assertTrue(detail.page.findViewById<TextView>(R.id.tv_author_name).text.contains("M. Ellory"))
        assertTrue(detail.page.findViewById<TextView>(R.id.book_detail_txt).text.startsWith("Every night for forty years"))
        // The first chapter's title appears on the activity itself.
        assertEquals("Chapter 1: The Unlit Pier", detail.findViewById<TextView>(R.id.book_content_title_txt).text.toString())

        detail.page.findViewById<View>(R.id.book_content_detail_ll).performClick()
        val content = detail.supportFragmentManager.fragments.first { it is BookDetailContentFragment }
        // The chapter dialog belongs to the content fragment, so it is looked for among that
        // fragment's children.
        val chapters = detail.shown<ChapterDialog.ChapterListDialogInner> { content.childFragmentManager.fragments }
            .findViewById<RecyclerView>(R.id.rv_chapter)
        // Book 1001 has four chapters on the test backend.
        assertEquals(4, chapters.adapter?.itemCount)
    }

    @Test
    fun theReadButtonContinuesTheBookAtItsSavedChapter() {
        // A saved record at chapter index 1 turns the read button into its continue-reading text.
        BookRepository.getInstance().saveBookRecord(BookRecordBean().apply {
            id = "1002"
            bookId = "1002"
            chapter = 1
        })
        val detail = open(book("1002"))
        assertEquals(app.getString(R.string.book_detail_tip13), detail.findViewById<TextView>(R.id.tv_read).text.toString())
        detail.findViewById<View>(R.id.cl_read).performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("1002", (intent.getSerializableExtra("key_book") as BookBean).id)
        val reader = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        // The reader loads its chapters asynchronously.
        waitUntil { reader.adapter.data.isNotEmpty() }
        // The reader opens at the saved chapter index 1, not the first chapter.
        assertEquals(1, reader.adapter.data.first().chapterPosition)
    }

    @Test
    fun theBookIsAddedToTheLibraryAndRemoved() {
        val detail = open(book("1001"))
        val heart = detail.findViewById<View>(R.id.title_favorite_img)
        heart.performClick()
        // A like stores the book in the local library with like set; the second tap removes the
        // entry entirely.
        waitUntil { BookRepository.getInstance().getCollBook("1001")?.like == true }
        assertEquals(true, detail.mBookDetail?.like)
        heart.performClick()
        waitUntil { detail.mBookDetail?.like == false }
        assertNull(BookRepository.getInstance().getCollBook("1001"))
    }

    @Test
    fun aRatingIsSentThreeSecondsAfterTheLastTap() {
        val detail = open(book("1001"))
        detail.page.findViewById<View>(R.id.iv_star_4).performClick()
        // Tapping the fourth star shows 8 at once, before anything is sent.
        assertEquals("8", detail.page.findViewById<TextView>(R.id.tv_rating_number).text.toString())
        // The rating waits three quiet seconds, then is submitted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.txt_submitted) }
    }

    @Test
    fun theMoreSheetSharesOrOpensFeedback() {
        val detail = open(book("1001"))
        detail.findViewById<View>(R.id.title_share_img).performClick()
        // The share icon opens the more sheet; its share entry opens the share dialog.
        detail.shown<MoreDialog>().findViewById<View>(R.id.tv_share).performClick()
        detail.shown<ShareDialog>()

        detail.findViewById<View>(R.id.title_share_img).performClick()
        detail.shown<MoreDialog>().findViewById<View>(R.id.tv_feedback).performClick()
        // The feedback entry starts the feedback screen.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun theMoreSheetRebuiltWithItsScreenIsClosed() {
        val screen = screen(book("1001"))
        screen.get().findViewById<View>(R.id.title_share_img).performClick()
        screen.get().shown<MoreDialog>()
        // the rebuilt sheet has no callback: share and feedback would do nothing
        screen.recreate()
        // Runs the recreate's pending work before checking the fragments.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.get().supportFragmentManager.fragments.none { it is MoreDialog })
    }

    @Test
    fun aFullLibraryTakesNoMoreBooksAndLeadsToTheLibrary() {
        // With a limit of one, the second like fills the library.
        server.setLibraryLimit(1)
        val first = open(book("1001"))
        first.findViewById<View>(R.id.title_favorite_img).performClick()
        waitUntil { first.mBookDetail?.like == true }
        val detail = open(book("1002"))
        detail.findViewById<View>(R.id.title_favorite_img).performClick()
        // The full-library dialog appears instead of adding the book; its confirm sends the user
        // to the library.
        detail.shown<CollectOvermuchDialog>().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(detail.mBookDetail?.like != true)
        // The book was not stored locally.
        assertNull(BookRepository.getInstance().getCollBook("1002"))
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    /** Opens the download sheet of the book 1003 with room on the disk and the wallet loaded. */
    private fun downloadSheet(detail: BookDetailActivity): View {
        // Registers 1 shl 20 blocks for the data directory with 1 shl 19 of them free and
        // available, so the sheet finds room for the download.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 shl 20, 1 shl 19, 1 shl 19)
        // The wallet must hold 50 coins so the priced chapters can be unlocked.
        waitUntil { WalletEngine.getWallet()?.total == 50 }
        detail.findViewById<View>(R.id.iv_download).performClick()
        return detail.shown<BookContentDownloadDialog>()
    }

    /** Downloads the sheet's [row] and waits for the download to complete. */
    private fun download(detail: BookDetailActivity, sheet: View, row: Int) {
        // a second tap on the button within the tap interval is dropped
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Selects the row, then starts its download.
        sheet.findViewById<View>(row).performClick()
        sheet.findViewById<View>(R.id.fl_download_btn).performClick()
        // The Wi-Fi prompt must be confirmed before the download begins.
        detail.shown<CollectWifiDialog>().findViewById<View>(R.id.tv_confirm).performClick()
        // Completion is read from the sheet's status text.
        waitUntil { sheet.findViewById<TextView>(R.id.tv_download_status).text == app.getString(R.string.txt_download_complete) }
    }

    @Test
    fun eachOfTwoDownloadsSavesEveryChapterItReportsDone() {
        val detail = open(book("1003"))
        val sheet = downloadSheet(detail)
        val chapters = BookRepository.getInstance().getBookChaptersInRx("1003")
        // the free chapters, then the next ones (the priced two unlocked with coins)
        for ((row, count) in listOf(R.id.rl_item_download_1 to 2, R.id.rl_item_download_2 to 4)) {
            download(detail, sheet, row)
            // Each download is checked against the chapter cache, not only the sheet's status.
            waitUntil { chapters.take(count).all { BookManager.isChapterCached("1003", it.id) } }
        }
    }

    @Test
    fun theSecondRowDownloadedFirstShowsItsProgressOnItsOwnBar() {
        val detail = open(book("1003"))
        val sheet = downloadSheet(detail)
        // every row's chapters start at the book's first chapter
        download(detail, sheet, R.id.rl_item_download_2)
        // The second row's bar reaches 100 even though the first row was never downloaded.
        assertEquals(100, sheet.findViewById<ProgressBar>(R.id.pb_download_2).progress)
    }
}
