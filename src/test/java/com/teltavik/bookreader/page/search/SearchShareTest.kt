/*
 * Exercises the search screen through Robolectric. It covers keyword searches and their history,
 * the opening pick and hot-tag searches, clearing history, ignoring a blank keyword, and copying a
 * book's share link from its detail page. Helpers type a keyword and fire the editor's search
 * action, lay out a list to read one text per child, and find a view in the topmost showing dialog
 * fragment. History outlives a screen, so a second openSearch in the same test sees what the first
 * one saved.
 */
package com.teltavik.bookreader.page.search

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.R
import com.teltavik.bookreader.page.detail.BookDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class SearchShareTest : AppTest() {

    /**
     * Runs every task queued on the main looper, so posted UI updates land before a view is read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openSearch(): SearchActivity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()

    private fun search(activity: SearchActivity, keyword: String) {
        val box = activity.findViewById<EditText>(R.id.et_search)
        box.setText(keyword)
        // The search fires through the editor's search action, as the keyboard key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        idle()
        // Width is exactly 1080 and height at most 2400, and the list is laid out at its measured
        // height. Only children that fit are created, so the result has one text per laid-out
        // child, not per adapter item.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(id).text.toString() }
    }

    private fun dialogView(activity: FragmentActivity, id: Int): View {
        idle()
        // last picks the most recently added dialog fragment whose dialog is showing, so a dialog
        // opened over another is the one searched; with none showing it throws
        // NoSuchElementException.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.dialog?.isShowing == true }
        return dialog.dialog!!.findViewById(id)
    }

    @Test
    fun keywordSearchListsMatchesAndIsKeptInHistoryNewestFirst() {
        val activity = openSearch()
        search(activity, "lantern")
        val results = activity.findViewById<RecyclerView>(R.id.rv_search)
        waitUntil { results.adapter!!.itemCount > 0 }
        assertEquals(listOf("The Lantern Keeper of Harrow Bay"), texts(results, R.id.book_name_txt))
        // While results are shown, the recommendation area is hidden.
        assertFalse(activity.findViewById<View>(R.id.nsv_recommend).isShown)
        search(activity, "Salt")
        waitUntil { texts(results, R.id.book_name_txt) == listOf("Salt and Starlight") }

        val again = openSearch()
        assertTrue(again.findViewById<View>(R.id.ll_search_history).isShown)
        // The newer keyword comes first: Salt was searched after lantern.
        assertEquals(listOf("Salt", "lantern"), texts(again.findViewById(R.id.rv_history), R.id.search_history_txt))
    }

    @Test
    fun theOpeningPickShowsItsQuoteAndAHotTagListsTheBooksTaggedSo() {
        val activity = openSearch()
        val picks = activity.findViewById<RecyclerView>(R.id.rv_recommend)
        waitUntil { picks.adapter!!.itemCount > 0 }
        assertEquals(listOf("A pact with three rules, and the first breaks within a week."), texts(picks, R.id.tv_title))
        val tags = activity.findViewById<RecyclerView>(R.id.rv_hot_tags)
        // If the tag is not among the laid-out children, indexOf gives -1, getChildAt returns null
        // and the click fails the test.
        val romance = texts(tags, R.id.search_history_txt).indexOf("#Romance")
        tags.getChildAt(romance).findViewById<View>(R.id.search_history_txt).performClick()
        val results = activity.findViewById<RecyclerView>(R.id.rv_search)
        // A hot-tag tap runs a search and lists the three tagged books in this order.
        waitUntil { texts(results, R.id.book_name_txt) == listOf("Moonrise Pact", "Salt and Starlight", "Winter Orchard") }
    }

    @Test
    fun clearingTheHistoryEmptiesIt() {
        search(openSearch(), "Moonrise")
        val activity = openSearch()
        assertTrue(activity.findViewById<View>(R.id.ll_search_history).isShown)
        activity.findViewById<View>(R.id.tv_history_delete).performClick()
        // The delete button only asks. The confirm button clears the history, and a new screen
        // shows it is gone from storage too.
        dialogView(activity, R.id.tv_confirm).performClick()
        idle()
        assertFalse(activity.findViewById<View>(R.id.ll_search_history).isShown)
        assertFalse(openSearch().findViewById<View>(R.id.ll_search_history).isShown)
    }

    @Test
    fun emptyKeywordDoesNothing() {
        val activity = openSearch()
        // A keyword of spaces only counts as empty: no search runs, the result area stays hidden
        // and nothing is saved to history.
        search(activity, "   ")
        idle()
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rv_search).adapter!!.itemCount)
        assertFalse(activity.findViewById<View>(R.id.srl_search).isShown)
        assertFalse(openSearch().findViewById<View>(R.id.ll_search_history).isShown)
    }

    @Test
    fun copyLinkPutsTheBooksShareLinkOnTheClipboard() {
        val activity = openSearch()
        search(activity, "Orbit")
        val results = activity.findViewById<RecyclerView>(R.id.rv_search)
        waitUntil { results.adapter!!.itemCount > 0 }
        // Called only for its layout pass, so that child 0 exists to be clicked.
        texts(results, R.id.book_name_txt)
        results.getChildAt(0).performClick()
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.title_share_img).performClick()
        // The share button leads to a second dialog holding the platform grid, and dialogView
        // picks the newer one.
        dialogView(detail, R.id.tv_share).performClick()
        val grid = dialogView(detail, R.id.gv_share_platform) as GridView
        // Clicking grid position 1 must put book 1005's share link on the clipboard as the first
        // clip item.
        grid.performItemClick(null, 1, 1)
        val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://share.bookapp.example?id=1005", clip.primaryClip!!.getItemAt(0).text.toString())
    }
}
