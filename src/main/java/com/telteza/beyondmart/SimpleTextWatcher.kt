/*
 * Adapts the three-method TextWatcher interface to one callback, ignoring the before and during
 * notifications and calling it once the Editable has changed.
 */
package com.telteza.beyondmart

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that runs one action after each change of the text.
 */
class SimpleTextWatcher(private val onChanged: () -> Unit) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) = onChanged()
}
