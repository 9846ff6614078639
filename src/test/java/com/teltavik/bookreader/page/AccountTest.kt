/*
 * Drives account jobs (register, log in and out, password reset, nickname and e-mail change,
 * account deletion, social sign-in) through their real screens against the test backend. Screens
 * are built with Robolectric, fields are filled with type, and buttons pressed with tap, which
 * advances the clock and runs the main looper so debounced clicks and posted work take effect.
 * Screens the app opens itself are found through started, which reads the app's started-activity
 * queue, and opened builds them from that intent. Verification codes are read back from the
 * backend with server.lastCode, standing in for the mail a user would get.
 */
package com.teltavik.bookreader.page

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.teltavik.bookreader.AppTest
import com.teltavik.bookreader.R
import com.teltavik.bookreader.dialog.ConfirmDialog
import com.teltavik.bookreader.dialog.DeleteMyAccountSucceedDialog
import com.teltavik.bookreader.dialog.DeleteMyAccountTip1Dialog
import com.teltavik.bookreader.dialog.DeleteMyAccountTip2Dialog
import com.teltavik.bookreader.page.home.ui.MainActivity
import com.teltavik.bookreader.page.login.LoginActivity
import com.teltavik.bookreader.page.login.LoginEmailActivity
import com.teltavik.bookreader.page.pasd.ForgotPassWordEmailActivity
import com.teltavik.bookreader.page.pasd.ForgotPassWordSendCodeActivity
import com.teltavik.bookreader.page.pasd.ResetPassWordActivity
import com.teltavik.bookreader.page.register.RegisterActivity
import com.teltavik.bookreader.page.register.RegisterSendCodeActivity
import com.teltavik.bookreader.page.register.RegisterSucceedActivity
import com.teltavik.bookreader.page.setting.ChangeEmailActivity
import com.teltavik.bookreader.page.setting.ChangeEmailCodeActivity
import com.teltavik.bookreader.page.setting.ChangeNicknameActivity
import com.teltavik.bookreader.page.setting.ChangePwdActivity
import com.teltavik.bookreader.page.setting.PrivacyAndDataActivity
import com.teltavik.bookreader.page.setting.SettingActivity
import com.teltavik.bookreader.state.SingleState
import com.teltavik.bookreader.util.LoginUtils
import com.teltavik.bookreader.vm.LoginPartnerVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The account jobs driven through their screens against the backend replacement. */
class AccountTest : AppTest() {
    /**
     * The account every register() call creates and most logins use.
     */
    private val email = "reader@example.com"
    private val password = "Lantern42"

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * For an EditText nested inside a compound view, such as the code input.
     */
    private fun type(v: View, id: Int, text: String) = v.findViewById<EditText>(id).setText(text)

    /** A user's tap: the screens drop taps closer than their debounce interval. */
    private fun tap(v: View) {
        // Each tap moves the clock a full second, so consecutive taps are never within a
        // one-second debounce interval.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        // performClick returns false when the view has no click listener, so a tap on a dead view
        // fails here.
        assertTrue(v.performClick())
        // Runs the work the click posted to the main thread before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun tap(a: Activity, id: Int) = tap(a.findViewById<View>(id))

    /** Waits for the app to start [cls] and returns the intent it sent. */
    private fun started(cls: Class<out Activity>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitUntil {
            intent = app.nextStartedActivity
            // Intents for other activities are taken from the queue and dropped, so a later call
            // can't find them.
            while (intent != null && intent!!.component?.className != cls.name) intent = app.nextStartedActivity
            intent != null
        }
        return intent!!
    }

    /**
     * setup() takes the screen through create, start and resume with the intent the app sent.
     */
    private fun <T : Activity> opened(cls: Class<T>): T = Robolectric.buildActivity(cls, started(cls)).setup().get()

    private inline fun <reified T : DialogFragment> dialog(a: FragmentActivity): View {
        var view: View? = null
        waitUntil {
            // The newest instance of T whose view exists, so a dialog counts as shown only once
            // its view is built.
            view = a.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.view
            view != null
        }
        return view!!
    }

    /**
     * False when no toast has been shown yet.
     */
    private fun toastIs(text: String) = ShadowToast.getTextOfLatestToast()?.toString() == text

    private fun register() {
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(reg, R.id.et_email, email)
        type(reg, R.id.tv_password, password)
        type(reg, R.id.et_password_confirm, password)
        tap(reg, R.id.tv_register)
        val code = opened(RegisterSendCodeActivity::class.java)
        // Entering the code is the last step; the next screen opens without a tap.
        type(code.findViewById(R.id.mvv_code), R.id.et_input, server.lastCode(email))
        val done = opened(RegisterSucceedActivity::class.java)
        tap(done, R.id.tv_done)
        // Done only closes the success screen.
        assertTrue(done.isFinishing)
    }

    /**
     * Returns the screen so callers can check whether it closed or stayed.
     */
    private fun login(address: String, pwd: String): LoginEmailActivity {
        val login = Robolectric.buildActivity(LoginEmailActivity::class.java).setup().get()
        type(login, R.id.username, address)
        type(login, R.id.password, pwd)
        tap(login, R.id.login_txt)
        return login
    }

    @Test
    fun registerWithTheMailedCodeLogsIn() {
        register()
        assertTrue(LoginUtils.isLogin())
        assertEquals(email, LoginUtils.getUser()?.email)
    }

    @Test
    fun logOutFromSettingsThenLogInByEmail() {
        register()
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        tap(setting, R.id.tv_logout)
        // Logging out from settings needs the confirm dialog's consent.
        tap(dialog<ConfirmDialog>(setting).findViewById(R.id.tv_confirm))
        // Settings closes once logout is done, so the login state is checked after that.
        waitUntil { setting.isFinishing }
        assertFalse(LoginUtils.isLogin())

        val login = login(email, password)
        waitUntil { login.isFinishing }
        assertTrue(LoginUtils.isLogin())
        assertEquals(email, LoginUtils.getUser()?.email)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        register()
        LoginUtils.logout()
        val login = login(email, "Wrong1234")
        waitUntil { toastIs("Wrong password") }
        assertFalse(LoginUtils.isLogin())
        // A failed login keeps the screen open and its button usable for another try.
        assertFalse(login.isFinishing)
        assertTrue(login.findViewById<View>(R.id.login_txt).isEnabled)
    }

    @Test
    fun invalidEmailIsRefusedBeforeAnyRequest() {
        // Looks like an address but its top-level domain holds a digit, which the screens refuse.
        val bad = "reader@example.c0m"
        val login = login(bad, password)
        // The disabled button and the absence of any toast show the login never got as far as the
        // server.
        assertFalse(login.findViewById<View>(R.id.login_txt).isEnabled)
        assertNull(ShadowToast.getTextOfLatestToast())

        // registering would have the server mail a code to the address
        val reg = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(reg, R.id.et_email, bad)
        type(reg, R.id.tv_password, password)
        type(reg, R.id.et_password_confirm, password)
        // Refused on the screen; the tap after the address is fixed does go through.
        tap(reg, R.id.tv_register)
        type(reg, R.id.et_email, email)
        tap(reg, R.id.tv_register)
        opened(RegisterSendCodeActivity::class.java)
        // The backend has no code for the bad address, so no code request was ever sent for it.
        assertNull(server.lastCode(bad))
    }

    @Test
    fun resetThePasswordThenLogInWithTheNewOne() {
        register()
        LoginUtils.logout()
        val forgot = Robolectric.buildActivity(ForgotPassWordEmailActivity::class.java).setup().get()
        type(forgot, R.id.et_email, email)
        tap(forgot, R.id.tv_get_code)
        val code = opened(ForgotPassWordSendCodeActivity::class.java)
        type(code.findViewById(R.id.mvv_code), R.id.et_input, server.lastCode(email))
        val reset = opened(ResetPassWordActivity::class.java)
        type(reset, R.id.et_password_new, "Harbour77")
        type(reset, R.id.et_password_confirm, "Harbour77")
        tap(reset, R.id.tv_confirm)
        tap(opened(RegisterSucceedActivity::class.java), R.id.tv_done)
        // After a reset, done leads to the login chooser.
        started(LoginActivity::class.java)

        login(email, "Harbour77")
        waitUntil { LoginUtils.isLogin() }
    }

    @Test
    fun changedNicknameShowsOnTheProfileTab() {
        register()
        val change = Robolectric.buildActivity(ChangeNicknameActivity::class.java).setup().get()
        type(change, R.id.et_nickname, "Night Owl")
        tap(change, R.id.tv_confirm)
        waitUntil { change.isFinishing }

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(main, R.id.rb_user)
        // Searched inside the view pager so the nickname view of the profile tab is found, not
        // another view with the same id.
        val name = main.findViewById<View>(R.id.vp_main_content).findViewById<TextView>(R.id.tv_nickname)
        waitUntil { name.text.toString() == "Night Owl" }
    }

    @Test
    fun linkingAnEmailToAFacebookSignInKeepsTheSession() {
        // Facebook can't be reached here: sign in as the app does once Facebook answers
        LoginPartnerVM(SingleState()).login("facebook", "fb-token", "Fay", null, null, "fb-1", false)
        waitUntil { LoginUtils.isLogin() }
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup()
        tap(setting.get(), R.id.ll_email)
        val change = opened(ChangeEmailActivity::class.java)
        type(change, R.id.et_email, email)
        tap(change, R.id.tv_get_code)
        // The code screen hands on to the password screen, which is where an account without a
        // password sets one.
        type(opened(ChangeEmailCodeActivity::class.java).findViewById(R.id.mvv_code), R.id.et_input, server.lastCode(email))
        val pwd = opened(ChangePwdActivity::class.java)
        type(pwd, R.id.et_password_new, password)
        type(pwd, R.id.et_password_confirm, password)
        tap(pwd, R.id.tv_confirm)
        waitUntil { pwd.isFinishing }
        // Pausing and resuming settings lets it show the new e-mail on resume.
        val shown = setting.pause().resume().get().findViewById<TextView>(R.id.tv_email)
        // Stops waiting also if the session is lost, so the assertion below reports that instead
        // of a timeout.
        waitUntil { shown.text.toString() == email || !LoginUtils.isLogin() }
        assertTrue(LoginUtils.isLogin())
    }

    @Test
    fun resendingTheCodeForANewEmailKeepsTheSessionUntilACodeIsChecked() {
        register()
        val setting = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        tap(setting, R.id.ll_email)
        // A logged-in e-mail account is asked to confirm before changing its e-mail.
        tap(dialog<ConfirmDialog>(setting).findViewById(R.id.tv_confirm))
        val change = opened(ChangeEmailActivity::class.java)
        val newEmail = "owl@example.com"
        type(change, R.id.et_email, newEmail)
        tap(change, R.id.tv_get_code)
        val code = opened(ChangeEmailCodeActivity::class.java)
        val first = server.lastCode(newEmail)
        // resend shows once the minute's countdown is over
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        tap(code, R.id.tv_resend)
        // the resend's reply has been handled once its loading dialog is gone
        waitUntil { server.lastCode(newEmail) != first && ShadowDialog.getLatestDialog()?.isShowing == false }
        // Enters a code surely different from the latest: "111111" if the latest is "000000", else
        // "000000".
        type(code.findViewById(R.id.mvv_code), R.id.et_input, if (server.lastCode(newEmail) == "000000") "111111" else "000000")
        waitUntil { toastIs("The verification code is wrong or has expired") }
        assertTrue(LoginUtils.isLogin())
        // A wrong code keeps the session and leaves the code screen open for another try.
        assertFalse(code.isFinishing)
    }

    @Test
    fun deleteTheAccountAfterReLoginThenLoginIsRefused() {
        register()
        val pad = Robolectric.buildActivity(PrivacyAndDataActivity::class.java).setup().get()
        tap(pad, R.id.ll_delete_account)
        val page = opened(DeleteMyAccountActivity::class.java)
        // The first tip dialog is awaited right after this scroll of the page's content.
        page.findViewById<View>(R.id.wv_content).scrollTo(0, 1)
        val tip1 = dialog<DeleteMyAccountTip1Dialog>(page)
        tap(tip1.findViewById(R.id.iv_select))
        tap(tip1.findViewById(R.id.tv_btn))
        tap(dialog<DeleteMyAccountTip2Dialog>(page).findViewById(R.id.tv_yes))
        // Deleting asks the user to sign in again first.
        val check = opened(LoginActivity::class.java)
        tap(check, R.id.tv_email)
        val verify = opened(LoginEmailActivity::class.java)
        // The e-mail field arrives filled with the account's address.
        assertEquals(email, verify.findViewById<EditText>(R.id.username).text.toString())
        type(verify, R.id.password, password)
        tap(verify, R.id.login_txt)
        tap(dialog<DeleteMyAccountSucceedDialog>(verify).findViewById(R.id.tv_btn))
        assertFalse(LoginUtils.isLogin())
        // Main is started at page 1; the default of -1 makes a missing extra fail the check.
        assertEquals(1, started(MainActivity::class.java).getIntExtra(MainActivity.KEY_PAGE_INDEX, -1))

        login(email, password)
        // The deleted account no longer exists on the backend.
        waitUntil { toastIs("No account uses this e-mail") }
        assertFalse(LoginUtils.isLogin())
    }

    @Test
    fun googleAndFacebookSignInAnswerUnavailableAndTheScreenStaysUsable() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        tap(login, R.id.fl_google)
        // The toast only has to start with the Google error text, which may be followed by more.
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith(login.getString(R.string.login_google_error)) == true }
        // Facebook's own sign-in screen can't reach its servers here: the user backs out of it
        tap(login, R.id.fl_facebook)
        // Facebook's own screen is started for a result rather than run here.
        val facebook = shadowOf(login).nextStartedActivityForResult.intent
        assertEquals("com.facebook.FacebookActivity", facebook.component?.className)
        // Hands the login screen a cancelled result, as when the user backs out.
        shadowOf(login).receiveResult(facebook, Activity.RESULT_CANCELED, null)
        assertFalse(login.isFinishing)
        tap(login, R.id.tv_email)
        started(LoginEmailActivity::class.java)
    }
}
