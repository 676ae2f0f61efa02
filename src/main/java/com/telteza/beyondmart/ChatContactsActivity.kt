/*
 * Keeps an in-memory contacts list that every path edits, then writes to ChatContactsCache before
 * calling showContacts, which filters, sorts and pushes the result to the adapter. The cached list
 * is shown first in onCreate, then a server load replaces it; while the screen is resumed it
 * reloads every 30 seconds, and pull-to-refresh reloads on demand. Selection mode tracks chat ids
 * in selectedContacts, which the companion delete and cancel handlers share. Phone lookups and
 * contact sync create missing chats and upsert rows, and sync also drops rows whose chats the
 * server no longer returns.
 */
package com.telteza.beyondmart

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telteza.beyondmart.databinding.ActivityChatContactsBinding
import dialogs.ContactDialog
import kotlinx.coroutines.launch

/**
 * The chat list: my chats with the other user and the last message, newest first; search,
 * refresh, phone-contacts sync, add by phone, QR show/scan, select and delete.
 */
class ChatContactsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityChatContactsBinding
    private lateinit var adapter: ChatContactAdapter

    /**
     * Read from the user_session preferences in onCreate; stays 0 when no user is stored, and
     * resolveContactLookup compares found users against it.
     */
    var currentUserId: Int = 0
        private set
    /** ChatContact ids (chat ids) selected for deletion. */
    val selectedContacts = mutableSetOf<String>()

    /**
     * The whole list before search filtering; the visible list is derived from it, so a change
     * appears only after showContacts runs.
     */
    private var contacts = mutableListOf<ChatContact>()
    /**
     * Turned on by a long press and off only by exitSelectionMode; while on, a tap toggles
     * selection instead of opening the chat.
     */
    private var isSelectionMode = false
    /**
     * Held so the sync can change its message and close it; null when no sync is running.
     */
    private var progressDialog: AlertDialog? = null
    private val refreshHandler = Handler(Looper.getMainLooper())
    /**
     * Runs loadContacts and reposts itself, so one post from onResume keeps a 30-second reload
     * going until onPause removes it.
     */
    private val scheduledRefresh = object : Runnable {
        override fun run() {
            loadContacts()
            refreshHandler.postDelayed(this, REFRESH_INTERVAL_MS)
        }
    }

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires; a
     * grant re-enters syncContacts, which then passes its permission check.
     */
    private val contactsPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) syncContacts()
            else Toast.makeText(this, "يلزم إذن جهات الاتصال للمزامنة", Toast.LENGTH_SHORT).show()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        currentUserId = getSharedPreferences("user_session", MODE_PRIVATE).getInt("user_id", 0)

        // The adapter starts empty and is filled by showContacts; taps and long presses come back
        // to this activity.
        adapter = ChatContactAdapter(emptyList()) { contact -> onContactClick(contact) }
        adapter.setOnLongClickListener { contact -> onContactLongClick(contact) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.clearSearch.setOnClickListener(ChatContactsClickListener(this, 0))
        binding.searchIcon.setOnClickListener(ChatContactsClickListener(this, 1))
        binding.syncButton.setOnClickListener(ChatContactsClickListener(this, 2))
        binding.addContactButton.setOnClickListener(ChatContactsClickListener(this, 3))
        binding.deleteButton.setOnClickListener(ChatContactsClickListener(this, 4))
        binding.cancelSelection.setOnClickListener(ChatContactsClickListener(this, 5))
        binding.qrbutton.setOnClickListener(ChatContactsClickListener(this, 6))
        binding.shortcutButton.setOnClickListener { requestPinnedShortcut() }
        // Every edit refilters at once, and the clear button is shown only while there is text.
        binding.searchEditText.doAfterTextChanged { text ->
            binding.clearSearch.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
            showContacts()
        }
        binding.swipeRefreshLayout.setOnRefreshListener { loadContacts() }

        // Cached rows appear immediately, before the network load started on the next line can
        // finish.
        contacts = ChatContactsCache.loadContacts(this).toMutableList()
        showContacts()
        loadContacts()
        ChatNotificationHelper.requestPermissionIfNeeded(this)
    }

    override fun onResume() {
        super.onResume()
        // The first timed reload comes 30 s after resume, not at once.
        refreshHandler.postDelayed(scheduledRefresh, REFRESH_INTERVAL_MS)
    }

    override fun onPause() {
        super.onPause()
        refreshHandler.removeCallbacks(scheduledRefresh)
    }

    private fun loadContacts() {
        lifecycleScope.launch {
            val fetched = FetchedContactsCallback(this@ChatContactsActivity)(this)
            // The fetched list replaces the whole list and is cached as-is.
            contacts = fetched.toMutableList()
            ChatContactsCache.saveContacts(this@ChatContactsActivity, contacts)
            // Stops the pull-to-refresh spinner whether the load was pulled or timed.
            binding.swipeRefreshLayout.isRefreshing = false
            showContacts()
        }
    }

    /** Shows the contacts that match the search text (name or phone), newest first. */
    private fun showContacts() {
        val query = binding.searchEditText.text.toString().trim()
        // Example: query "ali" matches the name "Ali Hassan" regardless of case, and "012" matches
        // any phone containing 012; case is ignored only for names.
        val shown = contacts
            .filter { query.isEmpty() || it.name.contains(query, ignoreCase = true) || it.phone.contains(query) }
            .sortedWith(LastMessageTimeComparatorA())
        adapter.updateList(shown)
        adapter.notifyDataSetChanged()
        binding.emptyStateView.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun onContactClick(contact: ChatContact) {
        if (isSelectionMode) {
            // The adapter toggles its own mark; the screen keeps the same selection.
            if (!selectedContacts.remove(contact.id)) selectedContacts.add(contact.id)
            updateSelectionBar()
            return
        }
        // Outside selection mode a tap opens the conversation, passing the chat id and the other
        // user's id, name and photo as extras.
        startActivity(Intent(this, ChatConversationActivity::class.java).apply {
            putExtra("chat_id", contact.chatId)
            putExtra("contact_id", contact.userId)
            putExtra("contact_name", contact.name)
            putExtra("contact_photo", contact.photo)
        })
    }

    private fun onContactLongClick(contact: ChatContact): Boolean {
        if (!isSelectionMode) {
            isSelectionMode = true
            adapter.setSelectionMode(true)
        }
        // Adding an id that is already selected leaves the set unchanged; returning true consumes
        // the long press, so no tap follows it.
        selectedContacts.add(contact.id)
        adapter.updateSelections(selectedContacts)
        updateSelectionBar()
        return true
    }

    private fun exitSelectionMode() {
        isSelectionMode = false
        selectedContacts.clear()
        adapter.setSelectionMode(false)
        updateSelectionBar()
    }

    private fun updateSelectionBar() {
        binding.selectedContactsLayout.visibility = if (isSelectionMode) View.VISIBLE else View.GONE
        binding.selectedCount.text = "${selectedContacts.size} محدد"
    }

    private fun deleteSelectedChats() {
        lifecycleScope.launch {
            // The callback returns the ids whose deletion failed; they leave the selection first,
            // so when the list and cache are pruned the selection holds only the chats that were
            // deleted.
            val failed = DeleteFailedChatsCallback(this@ChatContactsActivity)(this)
            selectedContacts.removeAll(failed.toSet())
            contacts.removeAll(SelectedContactMatcherA(this@ChatContactsActivity))
            // The cache is pruned from its own stored rows rather than overwritten with the
            // in-memory list.
            ChatContactsCache.saveContacts(
                this@ChatContactsActivity,
                ChatContactsCache.loadContacts(this@ChatContactsActivity).filterNot(SelectedContactMatcherB(this@ChatContactsActivity))
            )
            // Example: with 3 selected and 1 failing, the toast reports 1 failure; selection mode
            // ends either way.
            val message = if (failed.isEmpty()) "تم حذف المحادثات" else "تعذر حذف ${failed.size} محادثة"
            Toast.makeText(this@ChatContactsActivity, message, Toast.LENGTH_SHORT).show()
            exitSelectionMode()
            showContacts()
        }
    }

    /** Runs the add-by-phone lookup (dialog or QR scan) and tells its result. */
    fun lookupContact(phone: String, source: String) {
        // Only digits and '+' survive, so "+20 (10) 123-45" becomes "+201012345"; input with
        // neither is refused before any network call.
        val cleanPhone = phone.filter { it.isDigit() || it == '+' }
        if (cleanPhone.isEmpty()) {
            Toast.makeText(this, "أدخل رقم الهاتف", Toast.LENGTH_SHORT).show()
            return
        }
        lifecycleScope.launch {
            val message = ContactLookupResultCallback(this@ChatContactsActivity, cleanPhone, source)(this) as String
            Toast.makeText(this@ChatContactsActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs the server side of a lookup and returns the toast text; the checks run in order:
     * unknown number, own number, failed chat creation, then the added name.
     */
    suspend fun resolveContactLookup(cleanPhone: String, source: String): String {
        ChatDebugLogger.log(this, TAG, "Contact lookup source=$source phone=$cleanPhone")
        val user = ChatSupabaseClient.findUserByPhone(cleanPhone)
            ?: return "الرقم $cleanPhone غير مسجل في التطبيق"
        if (user.id == currentUserId) return "هذا رقمك"
        // A null chat id means no chat could be obtained, and nothing is added.
        val chatId = ChatIdIoCallback(this, user)(lifecycleScope) as String?
            ?: return "تعذر إنشاء المحادثة"
        // With no chat data yet, the row gets an empty last message, zero unread and the current
        // time, which sorts it first.
        upsertContact(chatId, user, null)
        ChatContactsCache.saveContacts(this, contacts)
        showContacts()
        return "تمت إضافة ${user.name}"
    }

    /** Puts the contact of this chat in the list, replacing a row of the same chat or user. */
    private fun upsertContact(chatId: String, user: SupabaseAccountClient.User, chat: Chat?): ChatContact {
        val contact = ChatContact(
            id = chatId,
            userId = user.id,
            name = user.name,
            phone = user.phone,
            photo = user.photo,
            lastMessage = chat?.lastMessage ?: "",
            lastMessageTime = chat?.let { parseDateToMillis(it.lastMessageTime) } ?: System.currentTimeMillis(),
            unreadCount = chat?.unreadCount ?: 0,
            role = user.role,
            chatId = chatId
        )
        // With no match the index is -1 and the row is appended; ordering happens only in
        // showContacts.
        val index = contacts.indexOfFirst(upsertContactFilter(chatId, user))
        if (index >= 0) contacts[index] = contact else contacts.add(contact)
        return contact
    }

    private fun syncContacts() {
        // Without READ_CONTACTS, the request is launched and this call ends; the launcher callback
        // calls back in once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            contactsPermissionLauncher.launch(Manifest.permission.READ_CONTACTS)
            return
        }
        showProgress("جاري قراءة جهات الاتصال...")
        lifecycleScope.launch {
            val phoneContacts = readPhoneContacts()
            // Only the numbers are sent, each one once, even when several contacts share it.
            val numbersToSync = phoneContacts.map { it.second }.distinct()
            updateProgressMessage("جاري البحث عن ${numbersToSync.size} رقم...")
            val matchedUsers = findMatchingUsers(numbersToSync)
            updateProgressMessage("جاري إنشاء المحادثات...")
            @Suppress("UNCHECKED_CAST")
            val existingChats = ExistingChatsByPartnerIdIoCallback(this@ChatContactsActivity)(this) as Map<Int, ChatWithUser>
            val added = mutableListOf<String>()
            val existing = mutableListOf<String>()
            // Seeded with every chat the server returned, so existing chats with users missing
            // from the phone book still count as confirmed.
            val confirmedKeys = existingChats.values.map { it.chat.id }.toMutableSet()
            for (user in matchedUsers) {
                val chat = existingChats[user.id]?.chat
                // An existing chat is reused, otherwise one is created; a user whose creation
                // yields null is skipped and lands in neither summary list.
                val chatId = chat?.id ?: (ChatIdIoCallback(this@ChatContactsActivity, user)(this) as String?) ?: continue
                if (chat != null) existing.add(user.name) else added.add(user.name)
                confirmedKeys.add(chatId)
                upsertContact(chatId, user, chat)
            }
            // Dedupes the list and drops rows whose chat is not among confirmedKeys, so a chat
            // deleted elsewhere leaves the list here too.
            contacts = mergeConfirmedContacts(contacts, confirmedKeys)
            ChatContactsCache.saveContacts(this@ChatContactsActivity, contacts)
            showContacts()
            dismissProgress()
            // commitAllowingStateLoss lets the summary be added even if the activity saved its
            // state while the sync ran.
            supportFragmentManager.beginTransaction()
                .add(SyncSummaryDialog.newInstance(added, existing), "sync_summary")
                .commitAllowingStateLoss()
        }
    }

    /**
     * One row per merge key (the later row wins), keeping only rows whose chat the server
     * confirmed: rows of chats deleted elsewhere drop out.
     */
    fun mergeConfirmedContacts(rows: List<ChatContact>, confirmedKeys: Set<String>): MutableList<ChatContact> {
        // LinkedHashMap keeps a key's first position but the last row written for it: rows A (chat
        // 7), B (chat 9), C (chat 7) give [C, B].
        val byKey = LinkedHashMap<String, ChatContact>()
        rows.forEach { byKey[contactMergeKey(it)] = it }
        return byKey.entries.filter(ConfirmedKeyFilter(confirmedKeys, this)).map { it.value }.toMutableList()
    }

    /**
     * Falls back to the row id when chatId is blank: a blank chatId with id "abc" gives "abc".
     */
    fun contactMergeKey(contact: ChatContact): String = contact.chatId.ifBlank { contact.id }

    /**
     * Returns one (name, number) pair per phone-number row, so a contact with two numbers yields
     * two pairs; a null cursor gives an empty list.
     */
    fun readContactsFromPhone(): List<Pair<String, String>> {
        val result = mutableListOf<Pair<String, String>>()
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            ),
            null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                // Columns 0 and 1 follow the projection order; a missing name is kept as empty
                // text, while rows with a blank number are dropped.
                val name = cursor.getString(0).orEmpty()
                val number = cursor.getString(1).orEmpty()
                if (number.isNotBlank()) result.add(name to number)
            }
        }
        return result
    }

    fun parseDateToMillis(date: String?): Long = ChatSupabaseClient.parseDateToMillis(date)

    private fun showProgress(message: String) {
        // Not cancelable, so it stays up until dismissProgress at the end of the sync.
        progressDialog = AlertDialog.Builder(this)
            .setTitle("مزامنة جهات الاتصال")
            .setMessage(message)
            .setView(ProgressBar(this))
            .setCancelable(false)
            .show()
    }

    private fun updateProgressMessage(message: String) {
        progressDialog?.setMessage(message)
    }

    private fun dismissProgress() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    private fun requestPinnedShortcut() {
        // The shortcut id is fixed, so every pin request refers to the same shortcut.
        val shortcut = ShortcutInfoCompat.Builder(this, "chat_contacts_pinned")
            .setShortLabel(getString(R.string.chat_shortcut_short))
            .setLongLabel(getString(R.string.chat_shortcut_long))
            .setIcon(IconCompat.createWithResource(this, R.drawable.ic_chat_open))
            .setIntent(Intent(this, ChatContactsActivity::class.java).setAction(Intent.ACTION_VIEW))
            .build()
        if (!ShortcutManagerCompat.requestPinShortcut(this, shortcut, null)) {
            Toast.makeText(this, "المشغل لا يدعم الاختصارات", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private const val TAG = "ChatContacts"
        /**
         * 30 s between timed reloads.
         */
        private const val REFRESH_INTERVAL_MS = 30_000L

        @JvmStatic
        fun onClearSearchClick(activity: ChatContactsActivity, view: View) {
            activity.binding.searchEditText.setText("")
        }

        @JvmStatic
        fun onSearchIconClick(activity: ChatContactsActivity, view: View) {
            val search = activity.binding.searchEditText
            search.requestFocus()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // showSoftInput is posted so that it runs after the focus request has taken effect.
            search.post { imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT) }
        }

        @JvmStatic
        fun onSyncButtonClick(activity: ChatContactsActivity, view: View) {
            activity.syncContacts()
        }

        @JvmStatic
        fun onAddContactButtonClick(activity: ChatContactsActivity, view: View) {
            val dialog = ContactDialog(activity)
            dialog.show()
            // Add reads the dialog's phone field; the dialog closes only when that field is not
            // empty.
            dialog.binding.addButton.setOnClickListener {
                onAddContactConfirmClick(activity, dialog.binding.phoneInput, dialog)
            }
        }

        private fun onAddContactConfirmClick(activity: ChatContactsActivity, phoneInput: EditText, dialog: ContactDialog) {
            val phone = phoneInput.text.toString().trim()
            // An empty entry puts an error on the field and keeps the dialog open.
            if (phone.isEmpty()) {
                phoneInput.error = "أدخل رقم الهاتف"
                return
            }
            dialog.dismiss()
            activity.lookupContact(phone, "dialog")
        }

        @JvmStatic
        fun onDeleteButtonClick(activity: ChatContactsActivity, view: View) {
            // Nothing selected means no dialog; deletion runs only after the user confirms.
            if (activity.selectedContacts.isEmpty()) return
            AlertDialog.Builder(activity)
                .setTitle("حذف المحادثات")
                .setMessage("حذف ${activity.selectedContacts.size} محادثة مع رسائلها؟")
                .setPositiveButton("حذف") { _, _ -> activity.deleteSelectedChats() }
                .setNegativeButton("إلغاء", null)
                .show()
        }

        @JvmStatic
        fun onCancelSelectionClick(activity: ChatContactsActivity, view: View) {
            activity.exitSelectionMode()
        }

        @JvmStatic
        fun onQrButtonClick(activity: ChatContactsActivity, view: View) {
            QRBottomSheetFragment().show(activity.supportFragmentManager, QRBottomSheetFragment.TAG)
        }
    }
}
