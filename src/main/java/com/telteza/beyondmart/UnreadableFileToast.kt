/*
 * Shows a short-duration toast with a fixed message on the given activity.
 */
package com.telteza.beyondmart

import android.widget.Toast

internal fun showUnreadableFileToast(activity: ChatConversationActivity) {
    Toast.makeText(activity, "تعذر قراءة الملف المحدد", Toast.LENGTH_SHORT).show()
}
