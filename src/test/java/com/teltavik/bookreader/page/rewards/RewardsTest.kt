/*
 * Drives the rewards page, the reader and the wish pages through Robolectric and checks four
 * things. A check-in is credited once. Read time reported through the read-time presenter can be
 * claimed. The reader uploads the seconds it counted once per pause. A wish made with a check-in
 * chance shows in the record. rewards, row and bonusShown build a page and read one task row's
 * bonus text, while readTimeRequests and serverReadTime wrap the presenter to ask for the day's
 * read time the server holds. Later steps in a test rely on server state left by earlier ones, so
 * step order matters.
 */
package com.teltavik.bookreader.page.rewards

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.StartedAppTest
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BaseBean
import com.teltavik.bookreader.bean.res.ReadTimeActiveStatusResponse
import com.teltavik.bookreader.event.EventPage
import com.teltavik.bookreader.net.data.presenter.ReadTimeActivePresenter
import com.teltavik.bookreader.net.data.view.ReadTimeActiveView
import com.teltavik.bookreader.page.read.ReadActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class RewardsTest : StartedAppTest() {

    /**
     * Opens the page the way the app does, through gotoRewardsPage with the given extra, then
     * builds the activity from the intent the application recorded. It returns only after the
     * activity has filled data, which row needs.
     */
    private fun rewards(extra: String? = null): RewardsActivity {
        val app = RuntimeEnvironment.getApplication()
        RewardsActivity.gotoRewardsPage(app, 1, EventPage.Other, extra)
        val activity = Robolectric.buildActivity(RewardsActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitUntil { activity.data != null }
        return activity
    }

    /** The row of the first task of [type], laid out on screen. */
    private fun row(activity: RewardsActivity, type: Int): View {
        val rv = activity.findViewById<RecyclerView>(R.id.rv_content)
        // indexOfFirst gives -1 when no task of that type is loaded; the !! on the view holder
        // below then fails the test.
        val pos = activity.data!!.indexOfFirst { it.type == type }
        rv.scrollToPosition(pos)
        // The list is measured and laid out by hand so the scrolled position is bound to a child
        // view; without a layout pass the holder lookup finds nothing.
        rv.measure(0, 0)
        rv.layout(0, 0, 1080, 2400)
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Reads the header bonus text of the type 1 row; the tests compare it as text, "0" before a
     * credit and "5" after.
     */
    private fun bonusShown(activity: RewardsActivity) =
        row(activity, 1).findViewById<TextView>(R.id.tv_header_bonus_count).text.toString()

    @Test
    fun checkInOnceShowsTheBonusAndASecondCheckInIsRefused() {
        // a page opened from the wish tasks shows the row without asking
        val stale = rewards("ci")
        // The stale page is built first and keeps its old list, so after the check-in on the
        // second page its row button can still be clicked and yields the refusal toast checked at
        // the end.
        val page = rewards()
        waitUntil { bonusShown(page) == "0" }
        // A page opened without the extra shows a dialog whose check-in button moves the bonus
        // from 0 to 5.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_check_in).performClick()
        waitUntil { bonusShown(page) == "5" }
        // The page that checked in disables its own row button.
        assertFalse(row(page, 1).findViewById<View>(R.id.btn_operate).isEnabled)

        row(stale, 1).findViewById<View>(R.id.btn_operate).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "You have already checked in today" }
    }

    /** The reader's read-time requests: the day's read time the server holds goes to [status]. */
    private fun readTimeRequests(status: (Long) -> Unit = {}, saved: () -> Unit = {}) = ReadTimeActivePresenter().apply {
        attachView(object : ReadTimeActiveView {
            override fun showErr(err: String?) = Unit
            override fun showLoading() = Unit
            override fun hideLoading() = Unit
            // The two !! make a reply with no body or no data fail the test instead of reporting a
            // read time.
            override fun withGetActiveReadTimeStatus(data: ReadTimeActiveStatusResponse?) = status(data!!.data!!.readTime)
            override fun withSaveActiveReadTime(data: BaseBean?) = saved()
        })
    }

    /**
     * Sends one status request with a fresh presenter and waits for its answer, returning the
     * day's read time on the server.
     */
    private fun serverReadTime(): Long {
        var readTime: Long? = null
        readTimeRequests(status = { readTime = it }).getActiveReadTimeStatus()
        waitUntil { readTime != null }
        return readTime!!
    }

    @Test
    fun finishedReadingTimeIsClaimed() {
        // the reader reports the seconds read since its last report through this presenter
        var saved = 0
        // Five reports of 60 seconds add up to 300 seconds; the saved counter waits for all five
        // replies so the page below sees the full total.
        readTimeRequests(saved = { saved++ }).apply { repeat(5) { saveActiveReadTime(60) } }
        waitUntil { saved == 5 }
        val page = rewards("ci")
        waitUntil { bonusShown(page) == "0" }
        // Tapping the type 2 row's button claims it; the test passes once a dialog is showing and
        // the header bonus reads 5.
        row(page, 2).findViewById<View>(R.id.btn_operate).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && bonusShown(page) == "5" }
    }

    @Test
    fun secondsReadBeforeLeavingTheReaderAreUploadedOnce() {
        val app = RuntimeEnvironment.getApplication()
        // the reader counts a second only while the network offers internet access
        val network = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork,
            ShadowNetworkCapabilities.newInstance().apply { shadowOf(this).addCapability(NET_CAPABILITY_INTERNET) })
        // Opens book 1001 at position 0; the controller is kept so the reader can be paused and
        // resumed.
        val controller = openReader("1001", 0)
        val reader = controller.get()
        val page = reader.findViewById<RecyclerView>(R.id.rc_read_scroll)
        // the read-time bar shows once both statuses are in; a tap shows the menu, a second one
        // hides it and the counting starts
        waitUntil { reader.findViewById<View>(R.id.rl_active_read_time).isShown && page.getChildAt(0) != null }
        repeat(2) { page.getChildAt(0).performClick() }
        // Reads the reader's private savedReadTime by reflection; per the steps below it holds
        // uploaded seconds until a status answer takes them off, then drops to 0.
        val notTakenOff = ReadActivity::class.java.getDeclaredField("savedReadTime").apply { isAccessible = true }
        // Takes the server total first, advances the main looper clock by the given seconds so the
        // reader counts them, and pauses the reader to upload. It then waits until the counter is
        // cleared and the server total has grown.
        fun readThenLeave(seconds: Long) {
            val before = serverReadTime()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
            controller.pause()
            // the status answer after the upload takes the uploaded seconds off the counter
            waitUntil { notTakenOff.getLong(reader) == 0L && serverReadTime() > before }
        }
        readThenLeave(12)
        controller.resume()
        readThenLeave(14)
        // 12 + 14 = 26 shows each pause sent only its own seconds; had the first 12 stayed on the
        // counter they would go out again, giving 38.
        assertEquals(12L + 14, serverReadTime())
    }

    @Test
    fun aWishFromTheCheckInTaskShowsInTheRecord() {
        // A fresh check-in gives the wish page's first task something to turn into a chance.
        val page = rewards()
        waitUntil { bonusShown(page) == "0" }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_check_in).performClick()
        waitUntil { bonusShown(page) == "5" }

        val wish = Robolectric.buildActivity(MakeWishActivity::class.java).setup().get()
        val tasks = wish.findViewById<RecyclerView>(R.id.rv_task)
        // The wish page lists three tasks. The first one's button turns the check-in into one wish
        // chance, which the count shows through the format string with 1.
        waitUntil { tasks.adapter!!.itemCount == 3 && tasks.getChildAt(0) != null }
        tasks.getChildAt(0).findViewById<View>(R.id.tv_btn).performClick()
        val count = wish.findViewById<TextView>(R.id.tv_count)
        waitUntil { count.text == wish.getString(R.string.format_wish_making_chance_count, 1) }
        // Spending the chance opens the wish dialog; the test waits for it before opening the
        // record list.
        wish.findViewById<View>(R.id.iv_btn).performClick()
        waitUntil { wish.makeWishDialog?.isShown == true }

        wish.findViewById<View>(R.id.tv_reward_list).performClick()
        // The record page is built from the intent the wish page started, and its first row must
        // name the check-in coupon.
        val record = Robolectric.buildActivity(WishRecordActivity::class.java, shadowOf(wish).nextStartedActivity).setup().get()
        val rows = record.findViewById<RecyclerView>(R.id.rv_content)
        waitUntil { rows.getChildAt(0) != null }
        assertEquals(wish.getString(R.string.txt_check_in_coupon),
            rows.getChildAt(0).findViewById<TextView>(R.id.tv_reward).text.toString())
    }
}
