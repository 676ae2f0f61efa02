/*
 * Runs each account job end to end under Robolectric: it builds the real screens, types into their
 * fields and clicks, then checks the next started activity, the user_session preferences and the
 * users row on the backend. Backend calls finish off the main thread, so each step waits with
 * waitUntil or nextStarted before asserting. Every test begins with an empty session. Tests that
 * need a fresh user register one under a random phone so runs do not collide, while the login and
 * profile tests rely on accounts that must already exist on the backend.
 */
package com.telteza.beyondmart

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.telteza.beyondmart.AccountTestSupport.context
import com.telteza.beyondmart.AccountTestSupport.randomPhone
import com.telteza.beyondmart.AccountTestSupport.registerVerifiedUser
import com.telteza.beyondmart.AccountTestSupport.session
import com.telteza.beyondmart.AccountTestSupport.userColumn
import com.telteza.beyondmart.AccountTestSupport.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The account jobs, each driven through its screen against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    @Before
    fun clearSession() {
        // commit writes synchronously, so the session is empty before the screen under test is
        // built.
        session().edit().clear().commit()
    }

    /**
     * peekNextStartedActivity leaves the intent queued while polling. nextStartedActivity then
     * takes it off the queue, so a later call sees the following start.
     */
    private fun nextStarted(activity: Activity): Intent {
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    @Test
    fun logInChecksThePasswordOnTheBackendStoresTheSessionAndOpensTheProfile() {
        // The fixed phone and password belong to the backend user with id 1, which is why user_id
        // must read 1 afterwards.
        val account = Robolectric.buildActivity(Account::class.java).setup().get()
        account.findViewById<EditText>(R.id.etPhoneNumber).setText("0912345678")
        account.findViewById<EditText>(R.id.etPassword).setText("password123")
        click(account, R.id.btnLogin)

        assertEquals(ProfileActivity::class.java.name, nextStarted(account).component!!.className)
        assertEquals(1, session().getInt("user_id", -1))
        assertEquals("0912345678", session().getString("user_phone", null))
        val token = session().getString("jwt_token", "")!!
        // The token is only checked by its length of 48 characters.
        assertEquals(48, token.length)
        assertEquals("أحمد خليل", SupabaseAccountClient.getSession(context)!!.name)
    }

    @Test
    fun forgotPasswordResetsThePasswordOfTheVerifiedUserOfThisDevice() {
        val phone = randomPhone()
        // Setting the device id to "dev-" plus the phone before registering binds the new user to
        // this device, which the forgot-password flow looks up.
        context.getSharedPreferences("device_identity", 0).edit().putString("device_uuid", "dev-$phone").commit()
        registerVerifiedUser(phone, "oldpass")

        val account = Robolectric.buildActivity(Account::class.java).setup().get()
        click(account, R.id.tvForgotPassword)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog names the account it will reset, found by device and not by a typed phone.
        assertTrue(dialog.findViewById<TextView>(R.id.accountInfoText).text.contains(phone))
        dialog.findViewById<EditText>(R.id.etNewPassword).setText("NewPass123")
        dialog.findViewById<EditText>(R.id.etConfirmNewPassword).setText("NewPass123")
        dialog.findViewById<View>(R.id.btnResetPassword).performClick()
        waitUntil { ShadowToast.showedToast("تم تحديث كلمة المرور بنجاح لهذا الجهاز") }

        account.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        // Typing the phone on the login screen fills in the password just set, so the following
        // login uses it.
        assertEquals("NewPass123", account.findViewById<EditText>(R.id.etPassword).text.toString())
        click(account, R.id.btnLogin)
        waitUntil { session().getString("user_phone", null) == phone }
    }

    @Test
    fun signUpCreatesAnUnverifiedUserAndOpensVerifyWithPhoneAndPassword() {
        val account = Robolectric.buildActivity(Account::class.java).setup().get()
        click(account, R.id.tvCreateAccount)
        val signIntent = nextStarted(account)
        assertEquals(Sign::class.java.name, signIntent.component!!.className)

        val phone = randomPhone()
        val sign = Robolectric.buildActivity(Sign::class.java, signIntent).setup().get()
        sign.findViewById<EditText>(R.id.etUsername).setText("New User")
        sign.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        sign.findViewById<EditText>(R.id.etPassword).setText("secret1")
        sign.findViewById<EditText>(R.id.etConfirmPassword).setText("secret1")
        click(sign, R.id.btnSignup)

        val verify = nextStarted(sign)
        assertEquals(VerifyActivity::class.java.name, verify.component!!.className)
        assertEquals(phone, verify.getStringExtra("phone"))
        assertEquals("secret1", verify.getStringExtra("password"))
        // take(1) accepts both "f" and "false" as the column text for an unverified user.
        assertEquals("f", userColumn(phone, "is_verified")!!.take(1))
        // The verification code is five digits, one per box on the verify screen.
        assertTrue(userColumn(phone, "verify_code")!!.matches(Regex("\\d{5}")))
    }

    @Test
    fun verifyRejectsAWrongCodeResendsAfterTheTimerThenVerifiesLogsInAndGoesHome() {
        val phone = randomPhone()
        runBlocking { SupabaseAccountClient.registerUser("Verify User", phone, "secret1", "", "حلب", context) }
        val intent = Intent(context, VerifyActivity::class.java).putExtra("phone", phone).putExtra("password", "secret1")
        val verify = Robolectric.buildActivity(VerifyActivity::class.java, intent).setup().get()
        val boxes = listOf(R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5).map { verify.findViewById<EditText>(it) }

        val first = userColumn(phone, "verify_code")!!
        // Adding one to each digit modulo 10 makes a code wrong in every place. For example, 40219
        // becomes 51320, and a 9 wraps to 0.
        val wrong = first.map { ((it - '0' + 1) % 10).toString() }.joinToString("")
        // Filling the fifth box submits the code; there is no button to press.
        wrong.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        waitUntil { ShadowToast.showedToast("رمز التفعيل غير صحيح أو منتهي") }

        val resend = verify.findViewById<TextView>(R.id.btnResend)
        assertTrue(!resend.isEnabled)
        // Advancing the main looper 121 s lets the resend countdown finish without real waiting.
        shadowOf(verify.mainLooper).idleFor(Duration.ofSeconds(121))
        assertTrue(resend.isEnabled)
        resend.performClick()
        waitUntil { ShadowToast.showedToast("تم إعادة إرسال رمز التحقق") }
        // Resending clears the boxes and stores a new code on the backend, which is read again
        // below.
        assertTrue(boxes.all { it.text.isEmpty() })

        userColumn(phone, "verify_code")!!.forEachIndexed { i, c -> boxes[i].setText(c.toString()) }
        assertEquals(ActivityHome::class.java.name, nextStarted(verify).component!!.className)
        assertEquals(phone, session().getString("user_phone", null))
        assertTrue(SupabaseAccountClient.getSession(context)!!.is_verified)
    }

    @Test
    fun profileShowsTheSessionUserItsSheetsLinksAndQuickActionsAndLogsOut() {
        // Logs in a user that must already exist on the backend with this phone and password.
        runBlocking { assertTrue(SupabaseAccountClient.loginUser("0998765432", "secret456", context)) }
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("سارة يوسف", profile.findViewById<TextView>(R.id.name_field).text.toString())
        assertEquals("0998765432", profile.findViewById<TextView>(R.id.phone_field).text.toString())
        assertEquals("✔ حساب موثّق", profile.findViewById<TextView>(R.id.user_title).text.toString())

        val fm = profile.supportFragmentManager
        // Each button opens a bottom sheet added under the paired tag. Waiting for its view means
        // the sheet was created, not just committed.
        for ((button, tag) in listOf(R.id.help_btn to "help", R.id.about_btn to "about", R.id.terms to "terms", R.id.policy to "privacy")) {
            click(profile, button)
            waitUntil { fm.findFragmentByTag(tag)?.view != null }
        }
        assertEquals("الإصدار 1.0", (fm.findFragmentByTag("about") as AboutBottomSheetFragment).requireView()
            .findViewById<TextView>(R.id.tv_app_version).text.toString())

        click(profile, R.id.whatsappButton)
        // The chat button starts an intent whose data string is the bare base link, with no number
        // appended.
        assertEquals("https://wa.me/", nextStarted(profile).dataString)
        val grid = profile.findViewById<RecyclerView>(R.id.quick_actions_grid)
        // A RecyclerView creates its view holders only after measure and layout, which Robolectric
        // does not run on its own here.
        grid.measure(0, 0); grid.layout(0, 0, 1000, 1000)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(ActivityUserOrderHistory::class.java.name, nextStarted(profile).component!!.className)

        // Logging out asks first. Pressing the positive button clears the session and opens the
        // login screen.
        click(profile, R.id.logout_btn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(Account::class.java.name, nextStarted(profile).component!!.className)
        assertNull(SupabaseAccountClient.getSession(context))
        assertEquals(-1, session().getInt("user_id", -1))
    }

    @Test
    fun drawerAndBottomBarReachTheAccountScreensAndShowTheSessionUser() {
        val phone = randomPhone()
        runBlocking {
            SupabaseAccountClient.registerUser("Drawer User", phone, "secret1", "", "حلب", context)
            assertTrue(SupabaseAccountClient.loginUser(phone, "secret1", context))
        }
        // A bare activity hosting a DrawerLayout is enough for DrawerHelper, which fills the
        // header from the session.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val drawer = DrawerLayout(host)
        host.setContentView(drawer)
        DrawerHelper.setupDrawer(host, drawer)
        assertEquals("Drawer User", host.findViewById<TextView>(R.id.user).text.toString())
        assertEquals(phone, host.findViewById<TextView>(R.id.phone).text.toString())

        // The user was only registered, not verified, so the badge leads to VerifyActivity
        // carrying the phone.
        click(host, R.id.verifyBadge)
        val verify = nextStarted(host)
        assertEquals(VerifyActivity::class.java.name, verify.component!!.className)
        assertEquals(phone, verify.getStringExtra("phone"))
        click(host, R.id.Accountdrawer)
        assertEquals(ProfileActivity::class.java.name, nextStarted(host).component!!.className)

        click(host, R.id.logoutdrawer)
        // The drawer logout clears the session at once, which is why no wait precedes these
        // checks. It also switches the header to the guest label with a login button.
        assertNull(SupabaseAccountClient.getSession(context))
        assertEquals("زائر", host.findViewById<TextView>(R.id.user).text.toString())
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.btnLogin).visibility)
        click(host, R.id.btnLogin)
        assertEquals(Account::class.java.name, nextStarted(host).component!!.className)

        val bar = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        bar.setContentView(R.layout.bottom_navigation_view)
        // With 7 as the last argument the profile item opens ProfileActivity; with -1 it opens the
        // login screen instead.
        NavigationHelper.setupBottomNavigation(bar, R.id.nav_home, 7)
        click(bar, R.id.nav_profile)
        assertEquals(ProfileActivity::class.java.name, nextStarted(bar).component!!.className)
        NavigationHelper.setupBottomNavigation(bar, R.id.nav_home, -1)
        click(bar, R.id.nav_profile)
        assertEquals(Account::class.java.name, nextStarted(bar).component!!.className)
    }
}
