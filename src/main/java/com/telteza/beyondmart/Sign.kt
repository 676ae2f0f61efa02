/*
 * Collects the sign-up fields, checks them on the device in a fixed order, and calls the backend
 * registration on an IO thread only when every check passes. In onCreate, each clickable view gets
 * a listener object built from the activity and an index. The companion's handlers take the
 * activity as a parameter, so they can act on it from outside an instance. When registration
 * succeeds, the phone and password go to the verification screen and this screen closes, so Back
 * does not return to a filled form.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sign-up: creates an unverified user on the backend, then opens VerifyActivity with "phone" and "password".
 */
class Sign : AppCompatActivity() {

    private lateinit var etUsername: TextInputEditText
    private lateinit var etPhoneNumber: TextInputEditText
    private lateinit var etEmail: TextInputEditText
    private lateinit var etPassword: TextInputEditText
    private lateinit var etConfirmPassword: TextInputEditText
    private lateinit var govSpinner: Spinner
    private lateinit var btnSignup: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.signup)

        etUsername = findViewById(R.id.etUsername)
        etPhoneNumber = findViewById(R.id.etPhoneNumber)
        etEmail = findViewById(R.id.etemail)
        etPassword = findViewById(R.id.etPassword)
        etConfirmPassword = findViewById(R.id.etConfirmPassword)
        govSpinner = findViewById(R.id.gov)
        btnSignup = findViewById(R.id.btnSignup)

        // One row layout serves both the closed spinner and each drop-down row. The entries come
        // from a string-array resource.
        val adapter = ArrayAdapter(this, R.layout.item_simple_spinner_text, resources.getStringArray(R.array.syrian_provinces))
        adapter.setDropDownViewResource(R.layout.item_simple_spinner_text)
        govSpinner.adapter = adapter

        findViewById<View>(R.id.btnBack).setOnClickListener(SignClickListener(this, 0))
        btnSignup.setOnClickListener(SignClickListener(this, 1))
        findViewById<View>(R.id.tvLogin).setOnClickListener(SignClickListener(this, 2))
        findViewById<View>(R.id.termsTextView).setOnClickListener(SignClickListener(this, 3))
        findViewById<View>(R.id.policy).setOnClickListener(SignClickListener(this, 4))
    }

    /** The first rule that fails, or null: name, 10-digit phone, governorate, password of 6+, confirmation. */
    private fun validate(name: String, phone: String, gov: String, password: String, confirm: String): String? = when {
        name.isEmpty() -> "الاسم مطلوب"
        phone.isEmpty() -> "يرجى إدخال رقم الهاتف"
        // Only the character count is checked: 091234567 (9 characters) stops here, and 0912345678
        // moves on to the governorate rule.
        phone.length != 10 -> "رقم الهاتف يجب أن يتكون من 10 أرقام"
        gov.isEmpty() -> "يرجى اختيار المحافظة"
        // register trimmed both passwords, so leading and trailing spaces count toward neither the
        // 6-character minimum nor the match below.
        password.length < 6 -> "كلمة المرور يجب أن تكون على الأقل 6 أحرف"
        password != confirm -> "كلمتا المرور غير متطابقتين"
        else -> null
    }

    private fun register() {
        val name = etUsername.text.toString().trim()
        val phone = etPhoneNumber.text.toString().trim()
        val email = etEmail.text.toString().trim()
        // A spinner with no selected item gives an empty string, which the governorate rule then
        // rejects.
        val gov = govSpinner.selectedItem?.toString().orEmpty()
        val password = etPassword.text.toString().trim()
        val confirm = etConfirmPassword.text.toString().trim()

        // The first failing rule's message is shown, and register returns before any network call.
        validate(name, phone, gov, password, confirm)?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            return
        }

        // The button stays disabled for the whole request, so repeated taps cannot start a second
        // registration. It is re-enabled before either outcome is handled.
        btnSignup.isEnabled = false
        // lifecycleScope ties the request to this activity, so it is cancelled if the screen is
        // destroyed before the result arrives.
        lifecycleScope.launch {
            val created = withContext(Dispatchers.IO) {
                // Email is sent even when empty, because the validation rules do not cover it.
                SupabaseAccountClient.registerUser(name, phone, password, email, gov, this@Sign)
            }
            btnSignup.isEnabled = true
            if (created) {
                startActivity(Intent(this@Sign, VerifyActivity::class.java)
                    .putExtra("phone", phone)
                    .putExtra("password", password))
                // Finishing takes the sign-up screen off the back stack once verification takes
                // over.
                finish()
            } else {
                // False covers both a phone that is already taken and any failed call, because the
                // account client turns every failure into false.
                Toast.makeText(this@Sign, "تعذر إنشاء الحساب، رقم الهاتف مسجل مسبقاً أو حدث خطأ", Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        @JvmStatic
        fun onBackClick(sign: Sign, view: View) = sign.finish()

        @JvmStatic
        fun onRegisterClick(sign: Sign, view: View) = sign.register()

        @JvmStatic
        fun onLoginLinkClick(sign: Sign, view: View) {
            // Opens the login screen and finishes this one rather than stacking the two.
            sign.startActivity(Intent(sign, Account::class.java))
            sign.finish()
        }

        /**
         * Terms and privacy each open as a bottom sheet under its own tag in the activity's
         * fragment manager.
         */
        @JvmStatic
        fun onTermsClick(sign: Sign, view: View) =
            TermsConditionsBottomSheetFragment().show(sign.supportFragmentManager, "terms")

        @JvmStatic
        fun onPrivacyClick(sign: Sign, view: View) =
            PrivacyPolicyBottomSheetFragment().show(sign.supportFragmentManager, "privacy")
    }
}
