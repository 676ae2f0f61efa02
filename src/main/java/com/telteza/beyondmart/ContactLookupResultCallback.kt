/*
 * Suspend callback that passes the captured cleaned phone and source to the activity's
 * resolveContactLookup and returns the result as Any?.
 */
package com.telteza.beyondmart

import kotlinx.coroutines.CoroutineScope

// ContactLookupResultCallback.kt — контекст-захватывающий suspend-колбэк, возвращающий результат resolveContactLookup
class ContactLookupResultCallback(
    private val activity: ChatContactsActivity,
    private val cleanPhone: String,
    private val source: String
) : suspend (CoroutineScope) -> Any? {
    /**
     * This method does not switch dispatchers, and the scope argument is unused.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        // resolveContactLookup — suspend fun
        return activity.resolveContactLookup(cleanPhone, source)
    }
}
