/*
 * Shows a long-duration toast with a fixed message on the given activity.
 */
package com.telteza.beyondmart

import android.widget.Toast

internal fun showFileTooLargeToast(activity: ChatConversationActivity) {
    Toast.makeText(
        activity,
        "حجم الملف كبير جداً، الحد الأقصى 12MB",
        Toast.LENGTH_LONG
    ).show()
}
