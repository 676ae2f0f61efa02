package com.telteza.beyondmart

// ConfirmedKeyFilter.kt — оставляет записи, чей ключ слияния есть среди подтверждённых
class ConfirmedKeyFilter(
    private val confirmedKeys: Set<String>,
    private val activity: ChatContactsActivity
) : (Map.Entry<String, ChatContact>) -> Boolean {
    /**
     * The map key is ignored; only the merge key computed from the contact value is checked.
     */
    override fun invoke(entry: Map.Entry<String, ChatContact>): Boolean =
        confirmedKeys.contains(activity.contactMergeKey(entry.value))
}
