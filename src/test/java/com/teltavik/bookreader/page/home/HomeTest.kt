/*
 * Drives the app in Robolectric from the launcher into the home screen and on to the screens that
 * home opens. Each test begins with launch or home. These route the launcher's intent into a real
 * MainActivity, and home also waits for the splash view to be detached. Every wait goes through
 * runUntil, which advances the main looper in small steps so delays, animations and replies can
 * land, and which fails after a minute of real time. Text checks use shown and texts, which
 * collect only visible on-screen TextViews. Screens started by a tap are picked up with follow and
 * torn down with close.
 */
package com.teltavik.bookreader.page.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager.widget.ViewPager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.R
import com.teltavik.bookreader.page.LauncherActivity
import com.teltavik.bookreader.page.clear_cache.ClearCacheActivity
import com.teltavik.bookreader.page.detail.BookDetailActivity
import com.teltavik.bookreader.page.feedback.FeedbackActivity
import com.teltavik.bookreader.page.home.fragment.BookListFragment
import com.teltavik.bookreader.page.home.fragment.LibraryFragment
import com.teltavik.bookreader.page.home.fragment.UserFragment
import com.teltavik.bookreader.page.home.ui.BookListMoreActivity
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.page.read.ReadActivity
import com.teltavik.bookreader.page.rewards.RewardsActivity
import com.teltavik.bookreader.page.setting.SettingActivity
import com.teltavik.bookreader.page.top_up.TopUpActivity
import com.teltavik.bookreader.page.wallet.WalletActivity
import com.teltavik.bookreader.startAsOnDevice
import com.teltavik.bookreader.util.BookManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start and the home screen: launcher, splash, the three tabs, a link. */
class HomeTest : AppTest() {
    /**
     * A getter rather than a stored value, so each read returns the application of the environment
     * the current test runs in.
     */
    private val app: Context get() = RuntimeEnvironment.getApplication()

    /** A shown window counts as visible, as on a device, so the splash animation plays. */
    @Before
    fun startUp() {
        // System properties are global to the JVM, so this one is set before startAsOnDevice
        // creates any window and is cleared again after each test.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true")
        startAsOnDevice()
    }

    /**
     * Undoes startUp's property so it does not leak into other test classes run in the same JVM.
     */
    @After
    fun windowsBack() {
        System.clearProperty("robolectric.areWindowsMarkedVisible")
    }

    /** Taps the launcher icon, or follows [link] into the app, and opens the MainActivity the launcher starts. */
    private fun launch(link: String? = null): MainActivity {
        // With no link this is the package's launcher intent, as the home-screen icon sends it;
        // the non-null assertion fails the test if no launcher activity is declared.
        val intent = if (link == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.packageName).also {
            // The link is resolved against the manifest's intent filters and that component is set
            // explicitly, as the system would choose it; if no filter matches, resolveActivity
            // gives null and the test fails here.
            val target = app.packageManager.resolveActivity(it, 0)!!.activityInfo
            it.setClassName(target.packageName, target.name)
        }
        // LauncherActivity is built with the intent whatever component it names; setup runs
        // create, start and resume, after which the launcher must already be finishing.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
        assertTrue(launcher.isFinishing)
        // nextStartedActivity removes the recorded intent, and it is passed as it stands to
        // MainActivity, so any link data reaches the main screen.
        val main = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
    }

    /** The launcher's MainActivity once its splash has ended. */
    private fun home(link: String? = null): MainActivity {
        val main = launch(link)
        // The reference is taken before waiting because findViewById could no longer reach the
        // view once it has been removed from the hierarchy.
        val splash = main.findViewById<View>(R.id.splash_view)
        runUntil { splash.parent == null }
        return main
    }

    /** Lets the clock run until [condition] holds: delays, animations, frames and server replies. */
    private fun runUntil(condition: () -> Boolean) {
        // The deadline uses wall-clock time rather than Robolectric's clock, so a condition that
        // never holds fails after sixty real seconds instead of spinning while the looper clock
        // runs on.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting" }
            // Each round moves the paused looper's clock 100 ms ahead and runs what falls due; a
            // task posted 3 s ahead runs after 30 rounds. The short real sleep gives work on other
            // threads time to post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** The shown text views under [v] that lie on the screen. */
    private fun shown(v: View): List<TextView> = when {
        // getGlobalVisibleRect returns false when no part of the view is on screen, so hidden,
        // clipped or scrolled-off views are dropped together with all their children, such as an
        // off-screen pager page.
        !v.isShown || !v.getGlobalVisibleRect(Rect()) -> emptyList()
        v is TextView -> listOf(v)
        // Children are visited in index order, so the first match that tap picks is the earliest
        // child in the tree.
        v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(v: View) = shown(v).map { it.text.toString() }

    /**
     * Uses the activity's decor view only, so dialogs, which have windows of their own, are not
     * included; dialog checks pass the dialog's decor view instead.
     */
    private fun texts(a: Activity) = texts(a.window.decorView)

    /** The view of the tab page [T] of the main screen. */
    private inline fun <reified T : Fragment> MainActivity.page(): View =
        supportFragmentManager.fragments.first { it is T }.requireView()

    /** Taps the text [text] once shown under [root], as a finger would: the nearest clickable view under it takes the tap. */
    private fun tap(root: View, text: String) {
        // Matching needs the whole text to be equal, not a substring, both in the wait and in the
        // pick below.
        runUntil { text in texts(root) }
        var v: View = shown(root).first { it.text.toString() == text }
        // If no ancestor is clickable, the walk reaches the window root, whose parent is not a
        // View, and the cast throws, failing the test.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
    }

    /** Follows the activity [from] started to the screen [to] and opens it. */
    private fun <T : Activity> follow(from: Activity, to: Class<T>): ActivityController<T> {
        // peek leaves the intent queued while polling, and only the next started activity is
        // looked at, so an unrelated start queued first keeps this waiting until the timeout.
        runUntil { shadowOf(from).peekNextStartedActivity()?.component?.className == to.name }
        return Robolectric.buildActivity(to, shadowOf(from).nextStartedActivity).setup()
    }

    /** Leaves the screen back to the one below. */
    private fun ActivityController<*>.close() {
        get().finish()
        // finish runs before pause, stop and destroy, so the activity sees itself finishing during
        // those callbacks, as it would when left with back.
        pause().stop().destroy()
    }

    /**
     * performClick checks the RadioButton and runs its click handling, as a tap on the bottom bar
     * would.
     */
    private fun MainActivity.tab(id: Int) = findViewById<RadioButton>(id).performClick()

    /** The window of the dialog [tag] once the main screen shows it. */
    private fun MainActivity.dialog(tag: String): View {
        // Yields null while the fragment is missing, has no dialog yet or the dialog is not
        // showing; it is evaluated again for the return so the caller gets the window shown at
        // that moment.
        val shown = { (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.window?.decorView }
        runUntil { shown() != null }
        return shown()!!
    }

    @Test
    fun launcherPlaysTheSplashAndEndsOnDiscover() {
        val main = launch()
        val splash = main.findViewById<View>(R.id.splash_view)
        assertTrue(splash.isShown)
        runUntil { splash.parent == null }
        assertTrue(main.findViewById<RadioButton>(R.id.rb_home).isChecked)
        // Discover is index 1 of the pager, so one page comes before the tab the app opens on.
        assertEquals(1, main.findViewById<ViewPager>(R.id.vp_main_content).currentItem)
    }

    @Test
    fun discoverListsTheServersSections() {
        val main = home()
        // Discover opens on Picks: the server's tab-2 sections with their books.
        val discover = main.page<BookListFragment>()
        runUntil { texts(discover).containsAll(listOf("Our Picks", "Moonrise Pact", "Salt and Starlight")) }
        // Switching to Popular replaces the listed sections, and Trending Now only appears after
        // that switch.
        tap(discover, "Popular")
        runUntil { "Trending Now" in texts(discover) }
    }

    @Test
    fun aRowOfASectionsFullListTappedAfterAFailedRefreshOpensItsBook() {
        // open starts the screen from the application context, so its intent is read from the
        // application's shadow rather than from an activity's.
        BookListMoreActivity.open(app, "301", "Trending Now", 1)
        val more = Robolectric.buildActivity(BookListMoreActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val list = more.findViewById<RecyclerView>(R.id.recyclerview)
        // row 2 is Salt and Starlight: the section lists by popularity
        runUntil { list.findViewHolderForAdapterPosition(2) != null }
        // Stopping the server after the rows have loaded makes the refresh below fail.
        server.stop()
        val refresh = more.findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.autoRefresh()
        // the refresh failed and the rows shown stay
        runUntil { more.pageNum == 1 && refresh.state == RefreshState.None }
        // The tap goes to the same row 2 as before the failure, and the detail opened must show
        // that row's book.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val detail = follow(more, BookDetailActivity::class.java).get()
        runUntil { "Salt and Starlight" in texts(detail) }
    }

    @Test
    fun linkOpensThatBooksDetail() {
        // The link's bid parameter picks the book; the launcher passes the link to MainActivity,
        // which starts the detail.
        val main = home("https://reading-app.example/story_page?bid=1001")
        val detail = follow(main, BookDetailActivity::class.java).get()
        runUntil { "The Lantern Keeper of Harrow Bay" in texts(detail) }
    }

    @Test
    fun favoriteAddedFromADetailShowsInLibraryAndEditModeDeletesIt() {
        val main = home()
        tap(main.page<BookListFragment>(), "Orbit of Small Things")
        val detail = follow(main, BookDetailActivity::class.java)
        runUntil { "Orbit of Small Things" in texts(detail.get()) }
        val favorite = detail.get().findViewById<ImageView>(R.id.title_favorite_img)
        favorite.performClick()
        // The icon is compared by the resource its drawable was built from; it changes to
        // favorite_check_bg once the favourite has been taken.
        runUntil { shadowOf(favorite.drawable).createdFromResId == R.mipmap.favorite_check_bg }
        detail.close()

        main.tab(R.id.rb_library)
        val library = main.page<LibraryFragment>()
        runUntil { "Orbit of Small Things" in texts(library) }
        // The more icon puts the library into edit mode, so the following tap on the book selects
        // it instead of opening it.
        library.findViewById<View>(R.id.title_more_img).performClick()
        tap(library, "Orbit of Small Things")
        library.findViewById<View>(R.id.title_delete_img).performClick()
        runUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Deletion asks first; only the confirm button in the latest dialog removes the book from
        // the list.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        runUntil { "Orbit of Small Things" !in texts(library) }
    }

    @Test
    fun historyListsTheBookRead() {
        val main = home()
        tap(main.page<BookListFragment>(), "The Quiet Ledger")
        val detail = follow(main, BookDetailActivity::class.java)
        runUntil { "The Quiet Ledger" in texts(detail.get()) }
        detail.get().findViewById<View>(R.id.cl_read).performClick()
        val reader = follow(detail.get(), ReadActivity::class.java)
        // The reader is kept open until the first chapter of book 1003 is cached, so the book has
        // loaded before the screen closes.
        runUntil { BookManager.isChapterCached("1003", "100301") }
        reader.close()
        detail.close()

        main.tab(R.id.rb_library)
        val library = main.page<LibraryFragment>()
        // History is a section inside the library tab, reached by its title text.
        tap(library, main.getString(R.string.history_title))
        runUntil { "The Quiet Ledger" in texts(library) }
    }

    @Test
    fun profileShowsTheGuestAndItsEntriesOpenTheirScreens() {
        val main = home()
        main.tab(R.id.rb_user)
        val profile = main.page<UserFragment>()
        // The login_tip7 text marks the profile as a guest's.
        runUntil { main.getString(R.string.login_tip7) in texts(profile) }
        listOf(
            R.id.tv_nickname to LoginActivity::class.java,
            R.id.iv_setting to SettingActivity::class.java,
            R.id.fl_top_up to TopUpActivity::class.java,
            R.id.fl_wallet to WalletActivity::class.java,
            R.id.tv_rewards to RewardsActivity::class.java,
            R.id.tv_feedback to FeedbackActivity::class.java,
            R.id.tv_cache_size to ClearCacheActivity::class.java,
        ).forEach { (entry, screen) ->
            profile.findViewById<View>(entry).performClick()
            // Each click must start exactly its screen: nextStartedActivity removes one intent per
            // round, so a click that starts nothing gives null and fails the comparison.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity?.component?.className)
        }
    }

    @Test
    fun afterAVisitTheRatingPromptSendsALowRatingToFeedback() {
        // The app reports its time in use on going to the background; a visit here lasts real
        // seconds, not the ten minutes the server asks for.
        server.setRatingAfterMs(1)
        // This first MainActivity is only taken into the background and never destroyed, so a
        // visit has ended and been reported before the launch below.
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        val main = home()
        // Three stars lead to the BigBtnTipDialog, whose low-rating button starts
        // FeedbackActivity.
        main.dialog("RatingDialog").findViewById<View>(R.id.iv_star_3).performClick()
        tap(main.dialog("BigBtnTipDialog"), main.getString(R.string.btn_rating_low))
        follow(main, FeedbackActivity::class.java)
        // The rating itself must also reach the server, as a request to that endpoint whose type
        // is 1.
        runUntil { server.received("userDuration/saveGoodReputationPop").any { it.asJsonObject["type"].asInt == 1 } }
    }

    /** The main screen after a link opened the free book's first chapter in the reader and the reader was left. */
    private fun homeAfterReadingTheFreeBook(): MainActivity {
        // The chapter link names book 1003 and chapter 100301; the reader stays open until that
        // chapter is cached and is then closed.
        follow(home("https://reading-app.example/chapter?bid=1003&cid=100301"), ReadActivity::class.java).apply {
            runUntil { BookManager.isChapterCached("1003", "100301") }
        }.close()
        // A second launch builds a fresh MainActivity, which shows the offer dialogs.
        return home()
    }

    @Test
    fun afterReadingTheFreeBookOfferIsClaimedAndOpensItsDetail() {
        val main = homeAfterReadingTheFreeBook()
        // The guide and then the book dialog each have a button with the same claim text, so the
        // dialog's own window is passed to keep the tap inside it.
        tap(main.dialog("DiscountGuideDialog"), main.getString(R.string.txt_claim_discount))
        tap(main.dialog("DiscountBookDialog"), main.getString(R.string.txt_claim_discount))
        val detail = follow(main, BookDetailActivity::class.java)
        runUntil { "The Quiet Ledger" in texts(detail.get()) }
        runUntil { server.received("discount/drawDiscount").isNotEmpty() }
        val claim = server.received("discount/drawDiscount").single().asJsonObject
        // Both fields are compared as one pair: discountId d1003 with status 0.
        assertEquals("d1003" to 0, claim["discountId"].asString to claim["status"].asInt)
        detail.close()
        main.tab(R.id.rb_library)
        // the offer's badge goes before the name
        runUntil { texts(main.page<LibraryFragment>()).any { it.endsWith("The Quiet Ledger") } }
    }

    @Test
    fun theFreeBookOfferOpenWhenTheScreenClosesIsClosedNotDeclined() {
        val main = homeAfterReadingTheFreeBook()
        val offer = main.dialog("DiscountGuideDialog")
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // The lifecycle goes through Instrumentation because home returns the activity, not an
        // ActivityController.
        instrumentation.callActivityOnPause(main)
        instrumentation.callActivityOnStop(main)
        instrumentation.callActivityOnDestroy(main)
        // a decline would go out as the closing animation starts
        val end = System.currentTimeMillis() + 2_000
        // The end time is fixed before the wait, so the looper runs for two real seconds whatever
        // the offer does.
        runUntil { System.currentTimeMillis() > end }
        assertFalse(offer.isAttachedToWindow)
        // No drawDiscount request may have reached the server, declined or claimed.
        assertTrue(server.received("discount/drawDiscount").isEmpty())
    }
}
