/*
 * Runs a phone-verification screen: the user enters a five-digit code across five one-character
 * boxes, and the screen checks the code and then logs the user in. onCreate binds the views, wires
 * text, key, focus, click and long-press listeners on each box, and starts a two-minute countdown
 * whose end enables the resend action. Typing, deleting and pasting move focus between boxes by
 * index. A shared paste flag tells the text watcher to skip one change. A complete code is
 * submitted on its own after a short delay. Confirmation calls verifyUserCode and then loginUser
 * off the main thread, opens ActivityHome on success, and plays property animations for each
 * outcome.
 */
package com.telteza.beyondmart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.animation.BounceInterpolator
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerifyActivity : AppCompatActivity() {

    /**
     * initViews fills this from the launching intent; both the verify and resend requests use it.
     */
    private lateinit var phone: String
    /**
     * Used only for the loginUser call that runs after the code is accepted.
     */
    internal lateinit var password: String

    /**
     * Index i in both lists is the same digit position, so list order sets the digit order in
     * getEnteredCode and which cursor belongs to which box.
     */
    private val otpEditTexts = mutableListOf<TextInputEditText>()
    private val cursorViews = mutableListOf<View>()

    private lateinit var btnConfirm: Button
    private lateinit var btnResend: TextView
    private lateinit var tvPhoneNumber: TextView
    private lateinit var tvTimer: TextView
    private lateinit var progressBar: ProgressBar

    private var countDownTimer: CountDownTimer? = null
    /**
     * 2 * 60 * 1000 = 120000 ms; timeLeft counts down from here and goes back to it after each
     * successful resend.
     */
    private val totalTime = 2 * 60 * 1000L
    private var timeLeft = totalTime

    // Set while a paste fills the boxes so the next text change is not handled as typing
    private var isPasteHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify)

        // Views must be bound before the listeners and the timer use them, so this order matters.
        initViews()
        setupOtpSystem()
        setupClickListeners()
        startTimer()
    }

    private fun initViews() {
        btnConfirm = findViewById(R.id.btnConfirm)
        btnResend = findViewById(R.id.btnResend)
        tvPhoneNumber = findViewById(R.id.tvPhoneNumber)
        tvTimer = findViewById(R.id.tvTimer)
        progressBar = findViewById(R.id.progressBar)

        // orEmpty gives the non-null values the lateinit fields need when an extra is missing.
        phone = intent.getStringExtra("phone").orEmpty()
        password = intent.getStringExtra("password").orEmpty()
        tvPhoneNumber.text = phone
    }

    private fun setupOtpSystem() {
        otpEditTexts.apply {
            add(findViewById(R.id.otp1))
            add(findViewById(R.id.otp2))
            add(findViewById(R.id.otp3))
            add(findViewById(R.id.otp4))
            add(findViewById(R.id.otp5))
        }

        cursorViews.apply {
            add(findViewById(R.id.cursor1))
            add(findViewById(R.id.cursor2))
            add(findViewById(R.id.cursor3))
            add(findViewById(R.id.cursor4))
            add(findViewById(R.id.cursor5))
        }

        setupOtpListeners()
        setupOtpClickListeners()
        setupPasteListener()
    }

    private fun setupOtpListeners() {
        otpEditTexts.forEachIndexed { index, editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                // The paste flag suppresses only the first text change after it is set; the
                // watcher clears it on that change, so later setText calls are handled normally.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (isPasteHandled) {
                        isPasteHandled = false
                        return
                    }

                    when {
                        // One character inserted with nothing replaced counts as typing, one
                        // character removed counts as deletion, and several inserted at once count
                        // as a paste; any other change, such as replacing one character with
                        // another, does nothing.
                        count == 1 && before == 0 -> handleCharacterEntered(index, s.toString())
                        count == 0 && before == 1 -> handleCharacterDeleted(index)
                        count > 1 -> handleMultipleCharacters(index, s.toString())
                    }
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            // Catches hardware-style delete key presses. The listener returns handleBackspace's
            // result, so only the empty-box case is consumed and other deletes reach the box.
            editText.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                    handleBackspace(index)
                } else false
            }

            // Focus alone drives the highlight and the blinking cursor, so moving focus in code
            // also updates both.
            editText.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    highlightOtpBox(index)
                    showCursor(index)
                } else {
                    removeHighlight(index)
                    hideCursor(index)
                }
            }
        }
    }

    private fun setupOtpClickListeners() {
        otpEditTexts.forEachIndexed { index, editText ->
            editText.setOnClickListener { handleOtpBoxClick(index) }
            editText.setOnLongClickListener {
                handleLongClick(index)
                true
            }
        }
    }

    private fun setupPasteListener() {
        otpEditTexts.forEach { editText ->
            // A long press pastes a numeric code from the clipboard
            editText.setOnLongClickListener {
                // A long press returns true, consuming the event, only when the clipboard's first
                // item has at least one digit. Otherwise it returns false so the default
                // long-press behaviour runs.
                val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboardManager.primaryClip
                val pastedText = clipData?.getItemAt(0)?.text?.toString()

                if (!pastedText.isNullOrBlank() && pastedText.contains(Regex("\\d+"))) {
                    handlePasteOperation(pastedText)
                    true
                } else false
            }
        }
    }

    /**
     * On boxes before the last, focus moves forward. On the last box the keyboard closes and
     * auto-submit is tried, even if earlier boxes are still empty.
     */
    private fun handleCharacterEntered(index: Int, character: String) {
        bounceAnimation(otpEditTexts[index])

        if (index < otpEditTexts.size - 1) {
            otpEditTexts[index + 1].requestFocus()
        } else {
            hideKeyboard()
            autoSubmitIfComplete()
        }

        if (index < cursorViews.size - 1) {
            showCursor(index + 1)
        }

    }

    /**
     * Steps back only when the current box is now empty and is not the first box.
     */
    private fun handleCharacterDeleted(index: Int) {
        if (index > 0 && otpEditTexts[index].text.isNullOrEmpty()) {
            otpEditTexts[index - 1].requestFocus()
            showCursor(index - 1)
        }
    }

    /**
     * text is the box's whole content, so handlePasteOperation spreads it from the first box, not
     * from index.
     */
    private fun handleMultipleCharacters(index: Int, text: String) {
        if (text.length > 1) {
            handlePasteOperation(text)
        }
    }

    private fun handleOtpBoxClick(clickedIndex: Int) {
        highlightOtpBox(clickedIndex)
        otpEditTexts[clickedIndex].requestFocus()
        showCursor(clickedIndex)

        // Puts the caret after any existing digit so the next keystroke appends after it.
        otpEditTexts[clickedIndex].text?.toString()?.takeIf { it.isNotEmpty() }?.let {
            otpEditTexts[clickedIndex].setSelection(it.length)
        }
    }

    private fun handleLongClick(index: Int) {
        otpEditTexts[index].selectAll()
        showOtpContextMenu(index)
    }


    /**
     * With the current box already empty, backspace clears the previous box and moves there, so
     * one press deletes the digit before the caret.
     */
    private fun handleBackspace(index: Int): Boolean {
        return if (otpEditTexts[index].text.isNullOrEmpty() && index > 0) {
            otpEditTexts[index - 1].text?.clear()
            otpEditTexts[index - 1].requestFocus()
            showCursor(index - 1)
            true
        } else false
    }

    /**
     * Non-digits are stripped first. For "Code: 4829173" the digits are "4829173"; that is at
     * least five, so boxes get 4,8,2,9,1, the extra digits are dropped, the last box takes focus,
     * and auto-submit runs.
     */
    private fun handlePasteOperation(pastedText: String) {
        isPasteHandled = true

        val digits = pastedText.filter { it.isDigit() }

        if (digits.length >= otpEditTexts.size) {
            otpEditTexts.forEachIndexed { index, editText ->
                if (index < digits.length) {
                    editText.setText(digits[index].toString())

                    // Each bounce starts 50 ms after the one before (0, 50, ..., 200 ms), giving a
                    // left-to-right ripple; lifecycleScope cancels these if the activity is
                    // destroyed.
                    lifecycleScope.launch {
                        delay(index * 50L)
                        bounceAnimation(editText)
                    }
                }
            }

            // In this branch digits is at least as long as the box list, so this always resolves
            // to the last box.
            val lastFilledIndex = minOf(digits.length, otpEditTexts.size) - 1
            otpEditTexts[lastFilledIndex].requestFocus()
            showCursor(lastFilledIndex)

            if (digits.length >= otpEditTexts.size) {
                autoSubmitIfComplete()
            }
        } else {
            // Fewer digits than boxes: "123" fills boxes 0 to 2 and focuses box 3. With no digits
            // at all, nothing is filled and box 0 takes focus.
            digits.forEachIndexed { index, digit ->
                if (index < otpEditTexts.size) {
                    otpEditTexts[index].setText(digit.toString())
                    bounceAnimation(otpEditTexts[index])
                }
            }

            if (digits.length < otpEditTexts.size) {
                otpEditTexts[digits.length].requestFocus()
                showCursor(digits.length)
            }
        }
    }


    /**
     * The code is read again after the 300 ms delay, so edits made in that gap are what gets sent.
     */
    private fun autoSubmitIfComplete() {
        if (getEnteredCode().length == otpEditTexts.size) {
            lifecycleScope.launch {
                delay(300)
                // btnConfirm is disabled while a confirmCode call is in flight, so this check
                // stops a second verification request from starting.
                if (btnConfirm.isEnabled) confirmCode(getEnteredCode())
            }
        }
    }

    private fun setupClickListeners() {
        btnConfirm.setOnClickListener {
            val completeCode = getEnteredCode()

            // A partial code shows a toast, shakes every box and flashes only the empty ones
            // instead of sending a request.
            if (completeCode.length != otpEditTexts.size) {
                showToast("الرجاء إدخال رمز من ${otpEditTexts.size} أرقام")
                shakeAnimation()
                highlightEmptyBoxes()
                return@setOnClickListener
            }

            confirmCode(completeCode)
        }
        btnResend.setOnClickListener {
            if (btnResend.isEnabled) {
                resendCode()
            }
        }
    }

    /**
     * Disables and dims the button for the whole request. That disabled state is what both the
     * click guard in autoSubmitIfComplete and the user see.
     */
    private fun confirmCode(code: String) {
        progressBar.visibility = View.VISIBLE
        btnConfirm.isEnabled = false
        btnConfirm.alpha = 0.5f

        val pressX = ObjectAnimator.ofFloat(btnConfirm, "scaleX", 0.95f)
        val pressY = ObjectAnimator.ofFloat(btnConfirm, "scaleY", 0.95f)
        pressX.duration = 100
        pressY.duration = 100
        // Both axes shrink to 0.95 over 100 ms; when the X animation ends, both grow back to 1
        // over another 100 ms.
        pressX.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                ObjectAnimator.ofFloat(btnConfirm, "scaleX", 1f).apply {
                    duration = 100
                    start()
                }
                ObjectAnimator.ofFloat(btnConfirm, "scaleY", 1f).apply {
                    duration = 100
                    start()
                }
            }
        })
        pressX.start()
        pressY.start()

        // Network calls run on Dispatchers.IO and results come back on the main thread.
        // lifecycleScope cancels the work if the activity is destroyed first.
        lifecycleScope.launch {
            val isCodeValid = withContext(Dispatchers.IO) {
                SupabaseAccountClient.verifyUserCode(phone, code)
            }

            if (isCodeValid) {
                successAnimation()
                // Gives the success animation time to show before the login request starts.
                delay(500)

                val loginSuccess = withContext(Dispatchers.IO) {
                    SupabaseAccountClient.loginUser(phone, password, this@VerifyActivity)
                }

                if (loginSuccess) {
                    startActivity(Intent(this@VerifyActivity, ActivityHome::class.java))
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                    finish()
                } else {
                    showToast("تم التحقق لكن فشل تسجيل الدخول. حاول تسجيل الدخول يدويًا.")
                }

            } else {
                errorAnimation()
                showToast("رمز التفعيل غير صحيح أو منتهي")
            }

            // Runs for every outcome, including after finish(), so a failed verify or login leaves
            // the button usable again.
            progressBar.visibility = View.GONE
            btnConfirm.isEnabled = true
            btnConfirm.alpha = 1f
        }
    }

    /**
     * The button stays disabled during the request. On success it stays disabled until the
     * restarted countdown finishes and onFinish enables it again.
     */
    private fun resendCode() {
        btnResend.isEnabled = false
        btnResend.setTextColor(ContextCompat.getColor(this, R.color.text_secondary))

        val rotateAnimator = ObjectAnimator.ofFloat(btnResend, "rotation", 0f, 360f).apply {
            duration = 500
            interpolator = OvershootInterpolator()
        }
        rotateAnimator.start()

        GlobalScope.launch(Dispatchers.Main) {
            val suc = withContext(Dispatchers.IO) {
                SupabaseAccountClient.requestResendCode(phone)
            }

            // A successful resend restarts the full two-minute countdown and clears all boxes so
            // the new code is entered from the first box.
            if (suc) {
                showToast("تم إعادة إرسال رمز التحقق")
                resetTimer()
                otpEditTexts.forEach { it.text?.clear() }
                otpEditTexts[0].requestFocus()
            } else {
                showToast("فشل إعادة إرسال الرمز")
                // After a failed resend, the button is enabled again right away so the user can
                // retry without waiting for the timer.
                btnResend.isEnabled = true
                btnResend.setTextColor(ContextCompat.getColor(this@VerifyActivity, R.color.primary_color))
            }
        }
    }

    /**
     * Empty boxes add nothing, so the result is shorter than the box count until every box holds a
     * character.
     */
    private fun getEnteredCode(): String =
        otpEditTexts.joinToString("") { it.text.toString() }

    /**
     * Only one box is marked selected at a time; the raised elevation and 1.05 scale are undone by
     * removeHighlight when focus leaves.
     */
    private fun highlightOtpBox(index: Int) {
        otpEditTexts.forEach { it.isSelected = false }
        otpEditTexts[index].isSelected = true
        otpEditTexts[index].elevation = 8f

        val scaleX = ObjectAnimator.ofFloat(otpEditTexts[index], "scaleX", 1f, 1.05f).apply { duration = 150 }
        val scaleY = ObjectAnimator.ofFloat(otpEditTexts[index], "scaleY", 1f, 1.05f).apply { duration = 150 }

        scaleX.start()
        scaleY.start()
    }

    private fun removeHighlight(index: Int) {
        otpEditTexts[index].elevation = 0f

        val scaleX = ObjectAnimator.ofFloat(otpEditTexts[index], "scaleX", 1.05f, 1f).apply { duration = 150 }
        val scaleY = ObjectAnimator.ofFloat(otpEditTexts[index], "scaleY", 1.05f, 1f).apply { duration = 150 }

        scaleX.start()
        scaleY.start()
    }

    /**
     * Hides every cursor first, so at most one shows. The shown one blinks 1 to 0 to 1 once per
     * second forever; an index past the last box shows none.
     */
    private fun showCursor(index: Int) {
        cursorViews.forEach { cursor ->
            cursor.visibility = View.GONE
        }

        if (index < cursorViews.size) {
            val cursor = cursorViews[index]
            cursor.visibility = View.VISIBLE

            ObjectAnimator.ofFloat(cursor, "alpha", 1f, 0f, 1f).apply {
                duration = 1000
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    private fun hideCursor(index: Int) {
        if (index < cursorViews.size) {
            cursorViews[index].clearAnimation()
            cursorViews[index].visibility = View.GONE
        }
    }

    /**
     * The alpha pulse runs 1 + 2 repeats = 3 times at 500 ms, 1500 ms in all, matching the delay
     * before the normal background comes back.
     */
    private fun highlightEmptyBoxes() {
        otpEditTexts.forEach { editText ->
            if (editText.text.isNullOrEmpty()) {
                ObjectAnimator.ofFloat(editText, "alpha", 1f, 0.5f, 1f).apply {
                    duration = 500
                    repeatCount = 2
                    start()
                }

                editText.background = ContextCompat.getDrawable(this, R.drawable.otp_error_background)
                editText.postDelayed({
                    editText.background = ContextCompat.getDrawable(this, R.drawable.otp_box_background)
                }, 1500)
            }
        }
    }

    /**
     * The view grows to 1.2 and returns to 1 within 300 ms, with a bounce easing on both axes.
     */
    private fun bounceAnimation(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.2f, 1f).apply { duration = 300 }
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.2f, 1f).apply { duration = 300 }

        scaleX.interpolator = BounceInterpolator()
        scaleY.interpolator = BounceInterpolator()

        scaleX.start()
        scaleY.start()
    }

    /**
     * Each box moves 10 px left and right and ends at 0, so no offset remains after 500 ms.
     */
    private fun shakeAnimation() {
        otpEditTexts.forEach { editText ->
            ObjectAnimator.ofFloat(editText, "translationX", 0f, 10f, -10f, 10f, -10f, 0f).apply {
                duration = 500
                start()
            }
        }
    }

    /**
     * Sets the success background and gives every box a 200 ms pulse to 1.1; nothing here puts the
     * normal background back.
     */
    private fun successAnimation() {
        otpEditTexts.forEach { editText ->
            editText.setBackgroundResource(R.drawable.otp_success_background)

            val scaleX = ObjectAnimator.ofFloat(editText, "scaleX", 1f, 1.1f, 1f).apply { duration = 200 }
            val scaleY = ObjectAnimator.ofFloat(editText, "scaleY", 1f, 1.1f, 1f).apply { duration = 200 }

            scaleX.start()
            scaleY.start()
        }
    }

    /**
     * A stronger ±20 px shake over 400 ms; the error background is replaced by the normal box
     * background after 1000 ms.
     */
    private fun errorAnimation() {
        otpEditTexts.forEach { editText ->
            editText.setBackgroundResource(R.drawable.otp_error_background)

            ObjectAnimator.ofFloat(editText, "translationX", 0f, 20f, -20f, 20f, -20f, 0f).apply {
                duration = 400
                start()
            }

            Handler().postDelayed({
                editText.setBackgroundResource(R.drawable.otp_box_background)
            }, 1000)
        }
    }

    /**
     * Needs the focused view's window token; with nothing focused, the keyboard is left as it is.
     */
    private fun hideKeyboard() {
        currentFocus?.let {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun showOtpContextMenu(index: Int) {
    }

    /**
     * Starts counting from timeLeft, not totalTime, and ticks every 1000 ms, recording the
     * remaining time and updating the label on each tick.
     */
    private fun startTimer() {
        countDownTimer = object : CountDownTimer(timeLeft, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished
                updateTimerText()
            }

            // At zero the label reads 00:00, resend becomes enabled and turns the primary color,
            // and it blinks 1 + 3 repeats = 4 times at 500 ms.
            override fun onFinish() {
                timeLeft = 0
                updateTimerText()
                btnResend.isEnabled = true
                btnResend.setTextColor(ContextCompat.getColor(this@VerifyActivity, R.color.primary_color))

                ObjectAnimator.ofFloat(btnResend, "alpha", 0.5f, 1f).apply {
                    duration = 500
                    repeatCount = 3
                    start()
                }
            }
        }.start()
    }

    private fun resetTimer() {
        // The old timer is cancelled before a new one starts, so two timers never both write to
        // timeLeft and the label.
        countDownTimer?.cancel()
        timeLeft = totalTime
        startTimer()
    }

    /**
     * Integer division drops milliseconds. For 95400 ms: 95 s gives 1 minute and 35 seconds, shown
     * as "01:35".
     */
    private fun updateTimerText() {
        val minutes = (timeLeft / 1000) / 60
        val seconds = (timeLeft / 1000) % 60
        tvTimer.text = String.format("%02d:%02d", minutes, seconds)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks and onFinish from touching this activity's views after it is
        // destroyed.
        countDownTimer?.cancel()
    }

}
