/*
 * Checks the local database through the repository and the engines that use it. It covers a
 * collected book with its chapter list, the reading position saved by the page loader, search
 * history order, and the analytics queue being emptied in batches. chapters builds chapter beans
 * whose ids carry a 0-based index and whose order starts at 1.
 */
package com.teltavik.bookreader.read.local

import com.google.gson.JsonObject
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.base.BookApplication
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.BookChapterBean
import com.teltavik.bookreader.bean.SearchHistoryBean
import com.teltavik.bookreader.engine.NativeEngine
import com.teltavik.bookreader.event.EventEngine
import com.teltavik.bookreader.event.EventName
import com.teltavik.bookreader.event.EventPoint
import com.teltavik.bookreader.widget.page.PageView
import org.junit.Assert.assertEquals
import org.junit.Test

/** The app's database as the library, the reader, search and the analytics queue use it. */
class LocalStoreTest : AppTest() {

    /**
     * A getter, so each use asks the repository for its instance again.
     */
    private val repo get() = BookRepository.getInstance()

    /**
     * For example chapters("b1", "One", "Two") gives id b1-0 with order 1 and id b1-1 with order
     * 2.
     */
    private fun chapters(bookId: String, vararg names: String) = names.mapIndexed { i, name ->
        BookChapterBean().apply { id = "$bookId-$i"; bid = bookId; chapterName = name; chapterOrder = i + 1 }
    }

    @Test
    fun collectedBookAndItsChaptersAreReadBack() {
        val book = BookBean(id = "b1", title = "Harbour Lights", chapterCounts = 3, like = true)
        repo.saveCollBook(book.getCollBookBean())
        // The book is saved, then marked as collected, so getCollectList below returns it.
        NativeEngine.addCollect("b1", false)
        repo.updateChapter("b1", chapters("b1", "One", "Two", "Three"))

        assertEquals(listOf("Harbour Lights"), NativeEngine.getCollectList().map { it.title })
        assertEquals(listOf("One", "Two", "Three"), repo.getBookChaptersInRx("b1").map { it.chapterName })
        // a new chapter list replaces the old one
        repo.updateChapter("b1", chapters("b1", "Prologue", "One"))
        assertEquals(listOf("Prologue", "One"), repo.getBookChaptersInRx("b1").map { it.chapterName })
    }

    @Test
    fun readerKeepsTheReadingPosition() {
        val collBook = BookBean(id = "b2", title = "Tide Tables").getCollBookBean()
        collBook.bookChapterList = chapters("b2", "One", "Two", "Three")
        // A loader on a fresh PageView skips to chapter position 2 and saves. A second fresh
        // loader must restore that position, and the record holds that chapter's id, b2-2.
        val loader = PageView(BookApplication.instance).getPageLoader(collBook)
        loader.skipToChapter(2)
        loader.saveRecord()

        assertEquals(2, PageView(BookApplication.instance).getPageLoader(collBook).chapterPos)
        assertEquals("b2-2", repo.getBookRecord("b2")?.chapterId)
    }

    @Test
    fun searchHistoryIsNewestFirst() {
        // as SearchActivity keeps one entry per keyword and renews its time
        fun search(name: String, time: Long) {
            // getSearchHistory yields the existing entry or null, so a repeated keyword renews one
            // entry's time instead of adding a second.
            val kept = repo.getSearchHistory(name)
            repo.saveSearchHistory((kept ?: SearchHistoryBean().apply { this.name = name }).apply { searchTime = time })
        }
        search("dragons", 1000)
        search("pirates", 2000)
        search("dragons", 3000)
        // dragons was last searched at 3000, after pirates at 2000, so it comes first and appears
        // once.
        assertEquals(listOf("dragons", "pirates"), repo.getAllSearchHistory().map { it.name })
    }

    @Test
    fun analyticsQueueIsSentInBatchesOf200() {
        repeat(250) { EventEngine.log(EventName.click(EventPoint.start_up_system_default)) }
        val dao = EventEngine.getDao()!!
        // All 250 events sit in the queue before any upload.
        assertEquals(250L, dao.count())

        // each call sends one batch; a call while one is on its way does nothing
        waitUntil { EventEngine.uploadLog2API(); dao.count() == 0L }

        val sent = server.received("event/logEvents").map { it.asJsonObject.getAsJsonArray("list") }
        // 250 events leave as a batch of 200 and one of 50; each event carries its name and a
        // platform parameter.
        assertEquals(listOf(200, 50), sent.map { it.size() })
        val first = sent[0][0] as JsonObject
        assertEquals("nn_start_up_system_default_click", first.get("eventName").asString)
        assertEquals("android", first.getAsJsonObject("eventParams").get("platform").asString)
    }
}
