/*
 * Sets the dialog's progress text, and does nothing if that view is absent.
 */
package com.telteza.beyondmart

import android.app.Dialog
import android.widget.TextView

fun updateProgressMessage(dialog: Dialog, message: String) {
    dialog.findViewById<TextView>(R.id.progress_message)?.text = message
}
