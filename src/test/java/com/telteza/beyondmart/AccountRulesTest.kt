/*
 * Exercises the refusal paths of login, sign-up, password reset, the verify boxes and the profile
 * screen. Each test feeds bad input and checks the toast text, the dialog, or the absence of a
 * session or a started screen. Checks that run before any backend call are asserted straight after
 * the click, and those that need the backend wait with waitUntil. Each test starts from an empty
 * session.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.telteza.beyondmart.AccountTestSupport.context
import com.telteza.beyondmart.AccountTestSupport.randomPhone
import com.telteza.beyondmart.AccountTestSupport.session
import com.telteza.beyondmart.AccountTestSupport.waitUntil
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

/** The input checks and session rules the account jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class AccountRulesTest {

    @Before
    fun clearSession() {
        session().edit().clear().commit()
    }

    /**
     * Builds a fresh login screen per call, so earlier inputs do not carry over, while toasts from
     * all calls accumulate in ShadowToast.
     */
    private fun login(phone: String, password: String): Account {
        val account = Robolectric.buildActivity(Account::class.java).setup().get()
        account.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
        account.findViewById<EditText>(R.id.etPassword).setText(password)
        account.findViewById<View>(R.id.btnLogin).performClick()
        return account
    }

    @Test
    fun loginRefusesEmptyShortAndWrongInputWithoutWritingASession() {
        // With both fields empty, both messages appear, so each field is checked separately.
        login("", "")
        assertTrue(ShadowToast.showedToast("يرجى إدخال رقم الهاتف") && ShadowToast.showedToast("يرجى إدخال كلمة المرور"))
        // Nine digits and five characters fail the 10-digit and 6-character rules.
        login("091234567", "12345")
        assertTrue(ShadowToast.showedToast("رقم الهاتف يجب أن يتكون من 10 أرقام"))
        assertTrue(ShadowToast.showedToast("كلمة المرور يجب أن تكون على الأقل 6 أحرف"))
        // Exactly four toasts so far means neither bad input reached the backend or raised a
        // further message.
        assertEquals(0, ShadowToast.shownToastCount() - 4)

        // A valid-looking phone with a wrong password fails on the backend.
        login("0912345678", "wrongpass")
        waitUntil { ShadowToast.showedToast("فشل تسجيل الدخول، برجى التأكد من البيانات") }
        assertNull(SupabaseAccountClient.getSession(context))
    }

    @Test
    fun signUpRefusesMismatchedPasswordsAndATakenPhone() {
        val sign = Robolectric.buildActivity(Sign::class.java).setup().get()
        fun submit(phone: String, confirm: String) {
            sign.findViewById<EditText>(R.id.etUsername).setText("Someone")
            sign.findViewById<EditText>(R.id.etPhoneNumber).setText(phone)
            sign.findViewById<EditText>(R.id.etPassword).setText("secret1")
            sign.findViewById<EditText>(R.id.etConfirmPassword).setText(confirm)
            sign.findViewById<View>(R.id.btnSignup).performClick()
        }
        // A random phone keeps this failure on the password check alone.
        submit(randomPhone(), "secret2")
        assertTrue(ShadowToast.showedToast("كلمتا المرور غير متطابقتين"))
        // This phone already belongs to a user on the backend, so creation fails there.
        submit("0912345678", "secret1")
        waitUntil { ShadowToast.showedToast("تعذر إنشاء الحساب، رقم الهاتف مسجل مسبقاً أو حدث خطأ") }
        // nextStartedActivity is null because neither submission opened another screen.
        assertNull(shadowOf(sign).nextStartedActivity)
    }

    @Test
    fun resetNeedsAVerifiedUserOfThisDeviceAndAStrongMatchingPassword() {
        // A device id that no user is bound to makes the forgot-password tap fail before any
        // dialog.
        context.getSharedPreferences("device_identity", 0).edit().putString("device_uuid", "unknown-device").commit()
        val account = Robolectric.buildActivity(Account::class.java).setup().get()
        account.findViewById<View>(R.id.tvForgotPassword).performClick()
        waitUntil { ShadowToast.showedToast("لم يتم العثور على حساب موثوق مرتبط بهذا الجهاز") }

        val phone = randomPhone()
        context.getSharedPreferences("device_identity", 0).edit().putString("device_uuid", "dev-$phone").commit()
        AccountTestSupport.registerVerifiedUser(phone, "oldpass")
        account.findViewById<View>(R.id.tvForgotPassword).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Each password breaks one rule while passing the earlier ones: the first lacks an
        // upper-case letter, the second a digit, and the third has both but only four characters.
        // The toast is read right after each click, so these checks run without the backend.
        for ((password, message) in listOf(
            "abcdefg1" to "كلمة المرور يجب أن تحتوي على حرف كبير",
            "Abcdefgh" to "كلمة المرور يجب أن تحتوي على رقم",
            "Abc1" to "كلمة المرور يجب أن تكون 8 أحرف على الأقل")) {
            dialog.findViewById<EditText>(R.id.etNewPassword).setText(password)
            dialog.findViewById<EditText>(R.id.etConfirmNewPassword).setText(password)
            dialog.findViewById<View>(R.id.btnResetPassword).performClick()
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // Two strong passwords that differ only in the last digit fail the match check.
        dialog.findViewById<EditText>(R.id.etNewPassword).setText("Abcdefg1")
        dialog.findViewById<EditText>(R.id.etConfirmNewPassword).setText("Abcdefg2")
        dialog.findViewById<View>(R.id.btnResetPassword).performClick()
        assertEquals("كلمتا المرور غير متطابقتين", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun verifyBackspaceErasesTheDigitInItsBox() {
        val intent = Intent(context, VerifyActivity::class.java).putExtra("phone", "0912345678")
        val box = Robolectric.buildActivity(VerifyActivity::class.java, intent).setup().get().findViewById<EditText>(R.id.otp2)
        box.setText("7")
        // The cursor is placed after the digit so the delete key has something to erase.
        box.setSelection(1)
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals("", box.text.toString())
    }

    @Test
    fun profileWithoutASessionAsksToLogIn() {
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Opening the profile with no session shows a dialog at once.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // idle runs the work the button posted, after which the login screen has been started.
        shadowOf(profile.mainLooper).idle()
        assertEquals(Account::class.java.name, shadowOf(profile).nextStartedActivity.component!!.className)
    }
}
