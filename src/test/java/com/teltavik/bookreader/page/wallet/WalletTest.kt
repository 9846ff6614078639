/*
 * Tests the wallet flows: the balance shown from the server, and a chapter unlocked in the reader
 * showing in usage history. It also covers turning off auto-unlock for a book and a top-up on a
 * device without billing support. unlockInReader fetches book 1001, opens the reader at position 2
 * and taps the unlock panel with auto-unlock set as asked. The balances follow from a start of 50
 * and 15 per chapter: 50 to 35 after one, 20 after two. texts and dialogView lay out a list and
 * find views in the topmost dialog.
 */
package com.teltavik.bookreader.page.wallet

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.R
import com.teltavik.bookreader.bean.BookBean
import com.teltavik.bookreader.bean.req.BookDetailRequest
import com.teltavik.bookreader.bean.res.BookDetailResponse
import com.teltavik.bookreader.dialog.AutoUnlockConfirmDialog
import com.teltavik.bookreader.engine.WalletEngine
import com.teltavik.bookreader.net.http.Http
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.page.top_up.TopUpActivity
import com.teltavik.bookreader.read.local.DaoDbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WalletTest : AppTest() {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun texts(list: RecyclerView, id: Int): List<String> {
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        // Rows lacking the view, or showing it hidden, are skipped, so only visible texts are
        // returned.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id) }.filter { it.isShown }.map { it.text.toString() }
    }

    private fun dialogView(activity: FragmentActivity, id: Int): View {
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last { it.dialog?.isShowing == true }
        return dialog.dialog!!.findViewById(id)
    }

    /** Opens the reader on the first paid chapter of book 1001 (#3) and taps its unlock button. */
    private fun unlockInReader(autoUnlock: Boolean) {
        var book: BookBean? = null
        // The book is fetched from the server first so the reader's intent carries a full
        // BookBean.
        Http.post(BookDetailRequest("1001"), BookDetailResponse::class.java) { book = it.data }
        waitUntil { book != null }
        val intent = Intent(RuntimeEnvironment.getApplication(), ReadActivity::class.java)
            .putExtra("key_book", book).putExtra("key_position", 2)
        // Position 2 is 0-based, the third chapter, which the doc comment calls #3.
        val reader = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        val unlock = reader.findViewById<View>(R.id.unlock_view)
        waitUntil { unlock.isShown }
        val check = unlock.findViewById<View>(R.id.iv_auto_unlock)
        // The check is clicked only when its state differs, so it ends as requested whatever the
        // reader restored.
        if (check.isSelected != autoUnlock) check.performClick()
        unlock.findViewById<View>(R.id.tv_btn).performClick()
        // the panel may come back at once for the next paid chapter (scroll mode), so wait for the chapter
        waitUntil { !reader.chapterList[2].isLocked }
    }

    @Test
    fun walletShowsTheServersBalance() {
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        val coins = wallet.findViewById<TextView>(R.id.tv_coins)
        // 50 coins and 0 bonus are the starting wallet; the later tests count down from that 50.
        waitUntil { coins.text.toString() == "50" }
        assertEquals("0", wallet.findViewById<TextView>(R.id.tv_bonus).text.toString())
    }

    @Test
    fun usageHistoryListsAChapterUnlockedInTheReader() {
        unlockInReader(autoUnlock = false)
        // the unlock reply carries the new wallet
        assertEquals(35, WalletEngine.getWallet()?.coinsLeft)
        val usage = Robolectric.buildActivity(UsageHistoryActivity::class.java).setup().get()
        val list = usage.findViewById<RecyclerView>(R.id.rv_content)
        waitUntil { list.adapter!!.itemCount > 0 }
        // The usage row joins chapter number and title, and its amount is the 15 coins taken, 50
        // minus 35.
        assertEquals(listOf("#3 The Lantern Keeper of Harrow Bay"), texts(list, R.id.tv_name))
        assertEquals(listOf("15"), texts(list, R.id.tv_money))
    }

    @Test
    fun anAutoUnlockSwitchedOffLeavesTheList() {
        unlockInReader(autoUnlock = true)
        // auto-unlock on: the reader also takes the next paid chapter while the balance allows
        waitUntil { WalletEngine.getWallet()?.coinsLeft == 20 }
        // The controller is kept so the screen can be recreated below.
        val controller = Robolectric.buildActivity(AutoUnlockActivity::class.java).setup()
        var list = controller.get().findViewById<RecyclerView>(R.id.rv_content)
        waitUntil { list.adapter!!.itemCount > 0 }
        assertEquals(listOf("The Lantern Keeper of Harrow Bay"), texts(list, R.id.tv_title))
        // Switching off opens a confirmation instead of acting at once.
        list.getChildAt(0).findViewById<View>(R.id.iv_switch).performClick()
        // a confirmation rebuilt with its screen has no callback, so it is closed and asked again
        controller.recreate()
        idle()
        val screen = controller.get()
        // After recreate no AutoUnlockConfirmDialog is left, so the switch is tapped again on the
        // new screen.
        assertTrue(screen.supportFragmentManager.fragments.none { it is AutoUnlockConfirmDialog })
        list = screen.findViewById(R.id.rv_content)
        waitUntil { list.adapter!!.itemCount > 0 && texts(list, R.id.tv_title).isNotEmpty() }
        list.getChildAt(0).findViewById<View>(R.id.iv_switch).performClick()
        // Confirming removes the only listed book, so the empty view shows and the list is hidden.
        dialogView(screen, R.id.tv_confirm).performClick()
        waitUntil { screen.findViewById<View>(R.id.ll_empty).isShown }
        assertFalse(list.isShown)
    }

    @Test
    fun buyingWithBillingUnavailableCreditsNothingAndSaysSo() {
        val topUp = Robolectric.buildActivity(TopUpActivity::class.java).setup().get()
        val list = topUp.findViewById<RecyclerView>(R.id.rv_content)
        // The row is found by its price text, currency included.
        waitUntil { "4.99 USD" in texts(list, R.id.tv_money) }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_money)?.text?.toString() == "4.99 USD" }
        row.performClick()
        topUp.findViewById<View>(R.id.tv_pay).performClick()
        // the test device has no Google Play services: the pay engine stops before the store
        idle()
        // The toast, the two operation log entries and the empty purchase record table show no
        // purchase began, and the wallet still reads 50.
        assertEquals(topUp.getString(R.string.tip_pay_no_gms), ShadowToast.getTextOfLatestToast())
        val session = DaoDbHelper.getInstance().session
        assertEquals(listOf("Pay button click, Page = 1", "Google check failed, No GMS."), session.purchaseOptLogDBDao.loadAll().map { it.msg })
        assertTrue(session.purchaseRecordDBDao.loadAll().isEmpty())
        val coins = Robolectric.buildActivity(WalletActivity::class.java).setup().get().findViewById<TextView>(R.id.tv_coins)
        waitUntil { coins.text.toString() == "50" }
    }
}
