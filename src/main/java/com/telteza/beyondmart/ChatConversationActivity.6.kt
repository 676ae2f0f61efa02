package com.telteza.beyondmart

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView

class ChatConversationActivity : AppCompatActivity() {

    private lateinit var recyclerView: RecyclerView
    private lateinit var messageInput: EditText
    private lateinit var sendButton: ImageButton
    private lateinit var recordButton: ImageButton
    private lateinit var attachButton: ImageButton
    private lateinit var emojiButton: ImageButton
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var contactName: TextView
    private lateinit var contactStatus: TextView
    private lateinit var contactImage: ImageView
    private lateinit var emptyStateView: LinearLayout
    private lateinit var quickReactionsContainer: LinearLayout
    private lateinit var inputCard: MaterialCardView
    private lateinit var recordingComposerCard: MaterialCardView
    private lateinit var recordingWaveform: ChatWaveformView
    private lateinit var recordingStatusText: TextView
    private lateinit var recordingTimeText: TextView
    private lateinit var cancelRecordingButton: ImageButton
    private lateinit var stopRecordingButton: ImageButton
    private lateinit var sendRecordingButton: ImageButton
    private lateinit var chatSignalText: TextView

    private val messages = mutableListOf<ChatMessage>()
    private lateinit var adapter: ChatMessageAdapter

    private lateinit var imagePickerLauncher: ActivityResultLauncher<String>
    private lateinit var filePickerLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var locationPickerLauncher: ActivityResultLauncher<Intent>

    /**
     * Zero until the signed-in user is known, and setupRecyclerView copies whatever value is here
     * at that moment.
     */
    private var currentUserId: Int = 0

    private var contactNameStr: String = ""
    private var contactPhoto: String = ""

    private var isRealtimeConnected: Boolean = false

    private fun setupRecyclerView() {
        // currentUserId is an Int passed by value, so it must hold the real id before this runs;
        // changing it later does not reach the adapter. The adapter starts empty, and the first
        // callback opens the options dialog while the second opens the attachment.
        adapter = ChatMessageAdapter(
            emptyList(),
            currentUserId,
            { message -> showMessageOptionsDialog(message) },
            { message -> openAttachment(message) }
        )

        val layoutManager = LinearLayoutManager(this).apply {
            // Anchors the list to the bottom so the newest messages sit next to the input and the
            // view opens on the latest item.
            stackFromEnd = true
        }

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(MessageItemDecoration())
    }

    private fun setupViews() {
        recyclerView = findViewById(R.id.recyclerView)
        messageInput = findViewById(R.id.messageInput)
        sendButton = findViewById(R.id.sendButton)
        recordButton = findViewById(R.id.recordButton)
        attachButton = findViewById(R.id.attachButton)
        emojiButton = findViewById(R.id.emojiButton)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        contactName = findViewById(R.id.contactName)
        contactStatus = findViewById(R.id.contactStatus)
        chatSignalText = findViewById(R.id.chatSignalText)
        contactImage = findViewById(R.id.contactImage)
        emptyStateView = findViewById(R.id.emptyStateView)
        quickReactionsContainer = findViewById(R.id.quickReactionsContainer)
        inputCard = findViewById(R.id.inputCard)
        recordingComposerCard = findViewById(R.id.recordingComposerCard)
        recordingWaveform = findViewById(R.id.recordingWaveform)
        recordingStatusText = findViewById(R.id.recordingStatusText)
        recordingTimeText = findViewById(R.id.recordingTimeText)
        cancelRecordingButton = findViewById(R.id.cancelRecordingButton)
        stopRecordingButton = findViewById(R.id.stopRecordingButton)
        sendRecordingButton = findViewById(R.id.sendRecordingButton)

        contactName.text = contactNameStr
        chatSignalText.text = "جاري الربط"
        // Idle waveform with the default progress
        recordingWaveform.setWaveform(
            samples = ChatVoiceUiHelper.parseWaveform(null),
            activeColor = ContextCompat.getColor(this, R.color.chat_primary),
            inactiveColor = ContextCompat.getColor(this, R.color.chat_primary_soft)
        )
        // A blank URL skips Glide and shows the default avatar directly.
        if (contactPhoto.isNotBlank()) {
            Glide.with(this)
                .load(contactPhoto)
                .transform(CircleCrop())
                .placeholder(R.drawable.accountdrawer)
                .into(contactImage)
        } else {
            contactImage.setImageResource(R.drawable.accountdrawer)
        }

        findViewById<View>(R.id.backButton).setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        chatSignalText.setOnClickListener {
            showConversationInsights()
        }
    }

    private fun showAttachmentOptions() {
        val dialog = BottomSheetDialog(this)
        // Inflated with no parent because the bottom sheet supplies the container in
        // setContentView.
        val view = layoutInflater.inflate(R.layout.sheet_chat_attachment_options, null)

        // Each option dismisses the sheet before launching, so the sheet is not left open behind
        // the picker.
        view.findViewById<View>(R.id.imageOptionCard).setOnClickListener {
            dialog.dismiss()
            imagePickerLauncher.launch("image/*")
        }
        view.findViewById<View>(R.id.cameraOptionCard).setOnClickListener {
            dialog.dismiss()
            openCameraCapture()
        }
        view.findViewById<View>(R.id.fileOptionCard).setOnClickListener {
            dialog.dismiss()
            filePickerLauncher.launch(arrayOf("*/*"))
        }
        view.findViewById<View>(R.id.locationOptionCard).setOnClickListener {
            dialog.dismiss()
            locationPickerLauncher.launch(Intent(this, ManualLocationActivity::class.java))
        }
        view.findViewById<TextView>(R.id.cancelAttachmentButton).setOnClickListener {
            dialog.dismiss()
        }

        dialog.setContentView(view)
        dialog.show()
    }

    private fun showConversationInsights() {
        // Only the first 25 log lines are shown, and a blank log falls back to a placeholder line.
        val recentLogs = ChatDebugLogger.getRecentLogs(this)
            .lineSequence()
            .take(25)
            .joinToString(separator = "\n")
            .ifBlank { "لا توجد لوغات بعد." }

        // Date separator rows are not real messages
        val localMessageCount = messages.count { !it.id.startsWith("date_") }
        // Every non-TEXT entry counts as an attachment, so location messages are included.
        val attachmentCount = messages.count { it.messageType != MessageType.TEXT }
        val signalText = buildString {
            append("الحالة الحالية: ")
            append(if (isRealtimeConnected) "اتصال مباشر" else "مزامنة احتياطية")
            append("\n")
            append("عدد الرسائل المحلية: $localMessageCount")
            append("\n")
            append("عدد المرفقات: $attachmentCount")
            append("\n\n")
            append(recentLogs)
        }

        AlertDialog.Builder(this)
            .setTitle("تفاصيل المحادثة")
            .setMessage(signalText)
            .setPositiveButton("نسخ اللوغ") { _, _ ->
                copyText(signalText, "تم نسخ تفاصيل المحادثة")
            }
            .setNegativeButton("إغلاق", null)
            .show()
    }

    private fun showEmojiPicker() {
        val dialog = BottomSheetDialog(this)
        val view = layoutInflater.inflate(R.layout.sheet_chat_emoji_picker, null)
        val sectionsContainer = view.findViewById<LinearLayout>(R.id.emojiSectionsContainer)
        val closeButton = view.findViewById<ImageButton>(R.id.closeEmojiButton)

        ChatEmojiCatalog.sections.forEach { section ->
            sectionsContainer.addView(buildEmojiSection(section.title, section.emojis))
        }

        closeButton.setOnClickListener { dialog.dismiss() }
        dialog.setContentView(view)
        dialog.show()
    }

    private fun showImagePreview(source: String) {
        val dialog = Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        // Window features must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val root = FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
        }

        val imageView = PhotoView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            maximumScale = 5f
        }

        val closeButton = ImageButton(this).apply {
            layoutParams = FrameLayout.LayoutParams(dp(44), dp(44), Gravity.TOP or Gravity.END).apply {
                topMargin = dp(24)
                marginEnd = dp(20)
            }
            background = ContextCompat.getDrawable(this@ChatConversationActivity, R.drawable.bg_chat_action)
            setImageResource(R.drawable.ic_close)
            imageTintList = ContextCompat.getColorStateList(this@ChatConversationActivity, R.color.chat_text_primary)
            setOnClickListener { dialog.dismiss() }
        }

        root.addView(imageView)
        root.addView(closeButton)
        dialog.setContentView(root)

        Glide.with(this)
            .load(source)
            .placeholder(R.drawable.placeholder_image)
            .into(imageView)

        // Tapping the image closes the preview, just like the close button.
        imageView.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun showMessageOptionsDialog(message: ChatMessage) {
        // Date separator rows have no message options.
        if (message.id.startsWith("date_")) return

        val options = mutableListOf<String>()

        // Open is offered only when an attachment source resolves. Locations are the exception and
        // can open without one.
        if (message.messageType != MessageType.TEXT && (resolveAttachmentSource(message) != null || message.messageType == MessageType.LOCATION)) {
            options.add("فتح المرفق")
        }

        options.add("نسخ")

        // Only the sender's own messages can be deleted.
        if (message.senderId == currentUserId) {
            options.add("حذف")
        }

        if (message.status == MessageStatus.FAILED) {
            options.add("إعادة المحاولة")
        }

        // The click is dispatched by matching label text, so each string added to options must
        // match its branch in the when exactly.
        AlertDialog.Builder(this)
            .setTitle("خيارات الرسالة")
            .setItems(options.toTypedArray()) { _, which ->
                when (options[which]) {
                    "فتح المرفق" -> openAttachment(message)
                    "نسخ" -> {
                        // Text and caption are trimmed and joined by a newline, so text "hi " with
                        // caption " pic" copies as "hi\npic". If both are blank, the type's
                        // fallback text plus the resolved source is copied instead.
                        val textToCopy = buildString {
                            if (!message.text.isNullOrBlank()) append(message.text.trim())
                            if (!message.caption.isNullOrBlank()) {
                                if (isNotEmpty()) append("\n")
                                append(message.caption.trim())
                            }
                        }.ifBlank { "${message.messageType.getFallbackText()}\n${resolveAttachmentSource(message).orEmpty()}".trim() }

                        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("message", textToCopy))
                        toast("تم نسخ الرسالة")
                    }
                    "حذف" -> {
                        // Asks for confirmation first; confirming only calls removeMessageFromUi.
                        AlertDialog.Builder(this)
                            .setTitle("حذف الرسالة")
                            .setMessage("هل تريد حذف هذه الرسالة؟")
                            .setPositiveButton("حذف") { _, _ ->
                                removeMessageFromUi(message.id)
                                toast("تم حذف الرسالة")
                            }
                            .setNegativeButton("إلغاء", null)
                            .show()
                    }
                    "إعادة المحاولة" -> {
                        // The failed row is dropped and its text put back in the input before
                        // sendMessage() is called. A message with no text restores an empty
                        // string.
                        removeMessageFromUi(message.id)
                        messageInput.setText(message.text.orEmpty())
                        sendMessage()
                    }
                }
            }
            .setNegativeButton("إلغاء", null)
            .show()
    }
}
