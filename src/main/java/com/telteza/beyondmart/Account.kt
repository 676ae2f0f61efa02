/*
 * Runs the login screen. onCreate binds the views, and the login button passes through
 * validateInputs before loginUser calls SupabaseAccountClient.loginUser on the IO dispatcher. The
 * forgot-password link looks up a verified user tied to this device; if one is found, a dialog
 * applies the stricter validateResetPassword rules before a device-scoped reset. Each network call
 * runs in a coroutine that switches to Dispatchers.IO and comes back to the main thread to update
 * views, with loadingAnimation shown while it waits. The session token lives in the "user_session"
 * shared preferences under "jwt_token".
 */
package com.telteza.beyondmart

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DISCOURAGED_COMMENT_LOCATION", "SpellCheckingInspection")
class Account : AppCompatActivity() {

    /**
     * These lateinit views are assigned only in onCreate, after setContentView, so any click
     * handler that reads them runs after binding.
     */
    private lateinit var etPhoneNumber: TextInputEditText
    private lateinit var etPassword: TextInputEditText
    private lateinit var btnLogin: MaterialButton
    private lateinit var tvCreateAccount: TextView
    private lateinit var tvForgotPassword: TextView
    private lateinit var loadingAnimation: LottieAnimationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setInitialBarColors()
        setContentView(R.layout.account)

        // جلب الـ User ID الحالي
        val currentUserId = SupabaseAccountClient.getSession(this)?.id ?: -1

        // إعداد الـ Bottom Navigation
        NavigationHelper.setupBottomNavigation(this, R.id.nav_profile, currentUserId)

        // إعداد ضغطة الزر العلوي (Home) منفصلة عن الـ Navigation
        findViewById<ImageView>(R.id.home).setOnClickListener {
            startActivity(Intent(this, ActivityHome::class.java))
        }

        // These ids must exist in R.layout.account, which setContentView has just inflated, or the
        // lookups cannot fill the non-null fields.
        etPhoneNumber = findViewById(R.id.etPhoneNumber)
        etPassword = findViewById(R.id.etPassword)
        btnLogin = findViewById(R.id.btnLogin)
        tvCreateAccount = findViewById(R.id.tvCreateAccount)
        tvForgotPassword = findViewById(R.id.tvForgotPassword)
        loadingAnimation = findViewById(R.id.loaderAnimation)

        // The button only starts validation; validateInputs decides whether loginUser runs.
        btnLogin.setOnClickListener { validateInputs() }
        tvForgotPassword.setOnClickListener { handleForgotPassword() }
        tvCreateAccount.setOnClickListener { startActivity(Intent(this, Sign::class.java)) }
    }

    // طلب تغيير رقم الهاتف إذا كان الرقم موجوداً في النظام
    private fun sendPhoneChangeRequest(etPhone: EditText, dialog: Dialog) {
        val phoneNumber = etPhone.text.toString().trim()
        // Empty input shows a toast and leaves the dialog open; otherwise the dialog is dismissed
        // right away and the outcome arrives later as a toast.
        if (phoneNumber.isEmpty()) {
            Toast.makeText(this, "يرجى إدخال رقم الهاتف", Toast.LENGTH_SHORT).show()
        } else {
            CoroutineScope(Dispatchers.Main).launch {
                if (SupabaseAccountClient.checkPhoneNumberExist(phoneNumber)) {
                    // The update runs in its own IO coroutine and is not awaited, so the success
                    // toast below reflects only the existence check.
                    CoroutineScope(Dispatchers.IO).launch {
                        SupabaseAccountClient.updateRequestChange(phoneNumber)
                    }
                    Toast.makeText(this@Account, "تم إرسال طلب تغيير الرقم بنجاح", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@Account, "رقم الهاتف غير موجود في النظام", Toast.LENGTH_SHORT).show()
                }
            }
            dialog.dismiss()
        }
    }

    private fun handleForgotPassword() {
        // The loader stays visible until the device lookup returns and is hidden before either
        // branch, so the toast or dialog appears without it.
        loadingAnimation.visibility = View.VISIBLE

        lifecycleScope.launch {
            // lifecycleScope cancels this work if the activity is destroyed, so no dialog is
            // opened for a finished activity.
            val recognizedUser = withContext(Dispatchers.IO) {
                SupabaseAccountClient.findVerifiedUserForCurrentDevice(this@Account)
            }

            loadingAnimation.visibility = View.GONE

            // A null result means no verified account is linked to this device, and the flow stops
            // here.
            if (recognizedUser == null) {
                Toast.makeText(
                    this@Account,
                    "لم يتم العثور على حساب موثوق مرتبط بهذا الجهاز",
                    Toast.LENGTH_LONG
                ).show()
                return@launch
            }

            showResetPasswordDialog(recognizedUser)
        }
    }

    private fun showResetPasswordDialog(user: SupabaseAccountClient.User) {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_reset_password)
        dialog.setCancelable(true)

        val accountInfoText = dialog.findViewById<TextView>(R.id.accountInfoText)
        val etNewPassword = dialog.findViewById<EditText>(R.id.etNewPassword)
        val etConfirmPassword = dialog.findViewById<EditText>(R.id.etConfirmNewPassword)
        val btnCancel = dialog.findViewById<TextView>(R.id.cancelResetButton)
        val resetButton = dialog.findViewById<Button>(R.id.btnResetPassword)

        // Shows the recognized user's name and phone so the user can confirm which account will be
        // reset.
        accountInfoText.text = "تم التعرف على هذا الجهاز لحساب ${user.name}\n${user.phone}"

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        resetButton.setOnClickListener {
            val newPassword = etNewPassword.text.toString().trim()
            val confirmPassword = etConfirmPassword.text.toString().trim()

            // The first failing rule's message is shown, and nothing is sent until every rule
            // passes.
            val validationMessage = validateResetPassword(newPassword, confirmPassword)
            if (validationMessage != null) {
                Toast.makeText(this, validationMessage, Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // Disabled during the request so repeated taps cannot start parallel resets; it is
            // enabled again whatever the outcome.
            resetButton.isEnabled = false

            lifecycleScope.launch {
                val isReset = withContext(Dispatchers.IO) {
                    SupabaseAccountClient.resetPasswordForCurrentDevice(this@Account, newPassword)
                }

                resetButton.isEnabled = true

                if (isReset) {
                    // After a successful reset, the new password is placed in the login field so
                    // the user can log in straight away; the phone field is left untouched.
                    etPassword.setText(newPassword)
                    dialog.dismiss()
                    Toast.makeText(
                        this@Account,
                        "تم تحديث كلمة المرور بنجاح لهذا الجهاز",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    Toast.makeText(
                        this@Account,
                        "تعذر تحديث كلمة المرور، حاول مرة أخرى",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

        dialog.show()
    }

    /**
     * Every check runs instead of stopping at the first failure, so an empty phone and a short
     * password each raise a toast, and login starts only if isValid is still true. Length counts
     * characters after trim, so any 10-character phone passes. Example: "abc123" (6) passes the
     * password check, but "abc12" fails.
     */
    private fun validateInputs() {
        val phone = etPhoneNumber.text.toString().trim()
        val password = etPassword.text.toString().trim()
        var isValid = true

        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "يرجى إدخال رقم الهاتف", Toast.LENGTH_SHORT).show()
            isValid = false
        } else if (phone.length != 10) {
            Toast.makeText(this, "رقم الهاتف يجب أن يتكون من 10 أرقام", Toast.LENGTH_SHORT).show()
            isValid = false
        }

        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "يرجى إدخال كلمة المرور", Toast.LENGTH_SHORT).show()
            isValid = false
        } else if (password.length < 6) {
            Toast.makeText(this, "كلمة المرور يجب أن تكون على الأقل 6 أحرف", Toast.LENGTH_SHORT).show()
            isValid = false
        }

        if (isValid) loginUser(phone, password)
    }

    /**
     * Returns the message for the first rule that fails, or null when all pass. The order is: not
     * empty, at least 8 characters, an uppercase letter, a lowercase letter, a digit, then a match
     * with the confirmation. Example: "Abcdefg1" passes every content rule, while "abcdefg1" fails
     * the uppercase check. Login accepts 6 characters, but reset requires 8.
     */
    private fun validateResetPassword(password: String, confirmPassword: String): String? {
        if (password.isEmpty()) {
            return "يرجى إدخال كلمة المرور الجديدة"
        }

        if (password.length < 8) {
            return "كلمة المرور يجب أن تكون 8 أحرف على الأقل"
        }

        if (!password.any { it.isUpperCase() }) {
            return "كلمة المرور يجب أن تحتوي على حرف كبير"
        }

        if (!password.any { it.isLowerCase() }) {
            return "كلمة المرور يجب أن تحتوي على حرف صغير"
        }

        if (!password.any { it.isDigit() }) {
            return "كلمة المرور يجب أن تحتوي على رقم"
        }

        if (password != confirmPassword) {
            return "كلمتا المرور غير متطابقتين"
        }

        return null
    }

    private fun loginUser(phoneNumber: String, password: String) {
        Toast.makeText(this, "جاري تسجيل الدخول...", Toast.LENGTH_SHORT).show()
        loadingAnimation.visibility = View.VISIBLE

        // Exceptions from the IO call are caught below, so on every failure path the loader is
        // hidden and a toast reports the error.
        lifecycleScope.launch {
            try {
                val isSuccess = withContext(Dispatchers.IO) {
                    SupabaseAccountClient.loginUser(phoneNumber, password, this@Account)
                }
                if (isSuccess) {
                    // The token is read from the same "user_session" preferences that logoutUser
                    // later clears.
                    val jwtToken = getSharedPreferences("user_session", MODE_PRIVATE).getString("jwt_token", "")
                    DebugLogger.d("SupabaseToken", "Login successful. Token: $jwtToken")
                    // Push token sync runs only after a successful login and is tagged with the
                    // reason "after_login".
                    FirebasePushManager.syncTokenIfPossible(this@Account, "after_login")
                    val sharedPref = getSharedPreferences("user_session", MODE_PRIVATE)
                    sharedPref.edit().putString("jwt_token", jwtToken).apply()

                    // The 2400 ms delay keeps the loader on screen before ProfileActivity opens;
                    // finish removes this screen, so Back does not return to the login form.
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadingAnimation.visibility = View.GONE
                        startActivity(Intent(this@Account, ProfileActivity::class.java))
                        finish()
                    }, 2400)
                } else {
                    loadingAnimation.visibility = View.GONE
                    Toast.makeText(this@Account, "فشل تسجيل الدخول، برجى التأكد من البيانات", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                loadingAnimation.visibility = View.GONE
                Toast.makeText(this@Account, "حدث خطأ أثناء تسجيل الدخول: ${e.message}", Toast.LENGTH_LONG).show()
                DebugLogger.e("SupabaseLogin", "Login error: ${e.message}")
            }
        }
    }

    /**
     * Removes only jwt_token from "user_session" and leaves any other keys in place, then opens a
     * fresh Account screen and finishes this one.
     */
    private fun logoutUser() {
        val sharedPref = getSharedPreferences("user_session", MODE_PRIVATE)
        with(sharedPref.edit()) {
            remove("jwt_token")
            apply()
        }
        Toast.makeText(this, "تم تسجيل الخروج", Toast.LENGTH_SHORT).show()
        startActivity(Intent(this, Account::class.java))
        finish()
    }

    /**
     * Passes bm_primary and primarytheme to SystemBarsColors for the system bars; it runs before
     * setContentView in onCreate.
     */
    private fun setInitialBarColors() {
        // استخدام الألوان bm_primary و primarytheme
        SystemBarsColors.applyActivityBars(this, R.color.bm_primary, R.color.primarytheme, true, false)
    }
}
