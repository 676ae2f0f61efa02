/*
 * Renders a chat conversation in a RecyclerView, choosing a sent, received or date-separator row
 * for each ChatMessage and filling the first two through one shared body binder. Date rows are
 * recognised by an id prefix, and sent versus received by comparing senderId with currentUserId.
 * bindMessageBody decides from messageType, metadata and a resolved attachment source which of the
 * image, file/location and voice cards to show, and wires their clicks to onAttachmentClick. Voice
 * playback state lives in three adapter fields set by setVoicePlaybackState or
 * clearVoicePlaybackState, which rebind only the affected rows, while updateMessages swaps the
 * whole list and redraws everything.
 */
package com.telteza.beyondmart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The list is replaced wholesale by updateMessages. The two callbacks receive the bound
 * ChatMessage, and their listeners are set again on each bind, so a recycled row reports the
 * message it currently shows.
 */
class ChatMessageAdapter(
    private var messages: List<ChatMessage>,
    private val currentUserId: Int,
    private val onLongClick: (ChatMessage) -> Unit,
    private val onAttachmentClick: (ChatMessage) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any value
     * other than TYPE_SENT or TYPE_RECEIVED inflates a date row.
     */
    private companion object {
        const val TYPE_SENT = 1
        const val TYPE_RECEIVED = 2
        const val TYPE_DATE = 3
    }

    init {
        // Stable ids let RecyclerView match rows across the full notifyDataSetChanged calls; the
        // ids come from getItemId.
        setHasStableIds(true)
    }

    /**
     * Id of the voice message now playing, or null; bindMessageBody compares it with each message
     * id to pick the pause icon and show progress.
     */
    private var playingVoiceMessageId: String? = null
    /**
     * Last reported playback position, clamped to zero or more by setVoicePlaybackState.
     */
    private var playingVoiceProgressMs: Long = 0L
    /**
     * Player-reported length; zero means unknown, in which case bindMessageBody falls back to the
     * message's own duration and shows no progress.
     */
    private var playingVoiceDurationMs: Long = 0L

    /**
     * Views of a sent row; unlike the received row it also holds statusIcon for delivery state.
     */
    inner class SentMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageCard: MaterialCardView = itemView.findViewById(R.id.messageCard)
        val messageText: TextView = itemView.findViewById(R.id.messageText)
        val timeText: TextView = itemView.findViewById(R.id.timeText)
        val statusIcon: ImageView = itemView.findViewById(R.id.statusIcon)
        val attachmentMediaCard: MaterialCardView = itemView.findViewById(R.id.attachmentMediaCard)
        val attachmentImage: ImageView = itemView.findViewById(R.id.attachmentImage)
        val fileCard: MaterialCardView = itemView.findViewById(R.id.fileCard)
        val fileNameText: TextView = itemView.findViewById(R.id.fileNameText)
        val fileHintText: TextView = itemView.findViewById(R.id.fileHintText)
        val fileActionIcon: ImageView = itemView.findViewById(R.id.fileActionIcon)
        val voiceCard: MaterialCardView = itemView.findViewById(R.id.voiceCard)
        val voiceActionContainer: MaterialCardView = itemView.findViewById(R.id.voiceActionContainer)
        val voiceActionIcon: ImageView = itemView.findViewById(R.id.voiceActionIcon)
        val voiceWaveform: ChatWaveformView = itemView.findViewById(R.id.voiceWaveform)
        val voiceDurationText: TextView = itemView.findViewById(R.id.voiceDurationText)
    }

    /**
     * Same views as the sent row minus statusIcon, so both can be handed to bindMessageBody one by
     * one.
     */
    inner class ReceivedMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val messageCard: MaterialCardView = itemView.findViewById(R.id.messageCard)
        val messageText: TextView = itemView.findViewById(R.id.messageText)
        val timeText: TextView = itemView.findViewById(R.id.timeText)
        val attachmentMediaCard: MaterialCardView = itemView.findViewById(R.id.attachmentMediaCard)
        val attachmentImage: ImageView = itemView.findViewById(R.id.attachmentImage)
        val fileCard: MaterialCardView = itemView.findViewById(R.id.fileCard)
        val fileNameText: TextView = itemView.findViewById(R.id.fileNameText)
        val fileHintText: TextView = itemView.findViewById(R.id.fileHintText)
        val fileActionIcon: ImageView = itemView.findViewById(R.id.fileActionIcon)
        val voiceCard: MaterialCardView = itemView.findViewById(R.id.voiceCard)
        val voiceActionContainer: MaterialCardView = itemView.findViewById(R.id.voiceActionContainer)
        val voiceActionIcon: ImageView = itemView.findViewById(R.id.voiceActionIcon)
        val voiceWaveform: ChatWaveformView = itemView.findViewById(R.id.voiceWaveform)
        val voiceDurationText: TextView = itemView.findViewById(R.id.voiceDurationText)
    }

    /**
     * Separator row that shows only a day label.
     */
    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: TextView = itemView.findViewById(R.id.dateText)
    }

    /**
     * Order matters: an id with the date prefix gives TYPE_DATE even when its senderId equals
     * currentUserId.
     */
    override fun getItemViewType(position: Int): Int {
        val message = messages[position]
        return when {
            message.id.startsWith("date_") -> TYPE_DATE
            message.senderId == currentUserId -> TYPE_SENT
            else -> TYPE_RECEIVED
        }
    }

    override fun getItemCount(): Int = messages.size
    /**
     * Row id is the String hashCode of message.id, so a message keeps its row id after
     * updateMessages as long as its id string is unchanged.
     */
    override fun getItemId(position: Int): Long = messages[position].id.hashCode().toLong()

    /**
     * viewType comes from getItemViewType; the date layout is the fallback branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_SENT -> SentMessageViewHolder(inflater.inflate(R.layout.item_message_sent, parent, false))
            TYPE_RECEIVED -> ReceivedMessageViewHolder(inflater.inflate(R.layout.item_message_received, parent, false))
            else -> DateViewHolder(inflater.inflate(R.layout.item_message_date, parent, false))
        }
    }

    /**
     * Dispatches on holder class rather than view type; a date row uses only the timestamp of its
     * placeholder message.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = messages[position]
        when (holder) {
            is SentMessageViewHolder -> bindSentMessage(holder, message)
            is ReceivedMessageViewHolder -> bindReceivedMessage(holder, message)
            is DateViewHolder -> holder.dateText.text = formatDateLabel(message.timestamp)
        }
    }

    /**
     * The two tint arguments are colour resource ids, which let sent and received rows colour the
     * file and voice cards differently. Every card's visibility and click listener is set on each
     * call, whether shown or hidden, because holders are recycled between messages of different
     * types.
     */
    private fun bindMessageBody(
        message: ChatMessage,
        messageText: TextView,
        attachmentMediaCard: MaterialCardView,
        attachmentImage: ImageView,
        fileCard: MaterialCardView,
        fileNameText: TextView,
        fileHintText: TextView,
        fileActionIcon: ImageView,
        voiceCard: MaterialCardView,
        voiceActionContainer: MaterialCardView,
        voiceActionIcon: ImageView,
        voiceWaveform: ChatWaveformView,
        voiceDurationText: TextView,
        fileTintColor: Int,
        metaTintColor: Int
    ) {
        // Resolved once up front, since the image, file and voice checks all need it.
        val attachmentSource = resolveAttachmentSource(message)
        // An IMAGE message with no source shows no image card and falls through to its body text.
        val isImage = message.messageType == MessageType.IMAGE && attachmentSource != null
        val isLocation = message.messageType == MessageType.LOCATION
        // LOCATION goes to the file card even without any source; for example a LOCATION with null
        // fileUrl gives isFile true and isImage false.
        val isFile = (message.messageType == MessageType.FILE && attachmentSource != null) || isLocation
        // Voice also matches any type whose metadata mime_type starts with "audio/", so a FILE
        // with an audio mime type and a source shows both the file and the voice card.
        val isVoice = (message.messageType == MessageType.VOICE || (message.metadata?.get("mime_type")?.startsWith("audio/") == true)) && attachmentSource != null

        attachmentMediaCard.visibility = if (isImage) View.VISIBLE else View.GONE
        fileCard.visibility = if (isFile) View.VISIBLE else View.GONE
        voiceCard.visibility = if (isVoice) View.VISIBLE else View.GONE

        if (isImage) {
            // Glide loads the URL or local URI string, showing the placeholder drawable until it
            // arrives.
            Glide.with(attachmentImage).load(attachmentSource).placeholder(R.drawable.placeholder_image).into(attachmentImage)
            attachmentMediaCard.setOnClickListener { onAttachmentClick(message) }
        } else {
            // Clearing the listener drops the closure over the previous message bound to this
            // recycled holder.
            attachmentMediaCard.setOnClickListener(null)
        }

        // One failure hint, reused by the file subtitle and by the voice duration text when status
        // is FAILED.
        val failedHint = "فشل الإرسال، اضغط للمحاولة"
        if (isFile) {
            // Name comes from metadata display_name; when blank, locations fall back to a fixed
            // label and files to the message text.
            val fileName = if (isLocation) {
                message.metadata?.get("display_name").orEmpty().ifBlank { "موقع مشترك" }
            } else {
                message.metadata?.get("display_name").orEmpty().ifBlank { message.message }
            }
            // FAILED outranks the location hint, so a failed location shows the failure hint.
            val subtitle = when {
                message.status == MessageStatus.FAILED -> failedHint
                isLocation -> "اضغط لفتح الموقع"
                else -> "اضغط للفتح"
            }
            // Resource ids are resolved to colours here against the card's own context.
            val nameColor = ContextCompat.getColor(fileCard.context, fileTintColor)
            val hintColor = ContextCompat.getColor(fileCard.context, metaTintColor)
            fileNameText.text = fileName
            fileHintText.text = subtitle
            fileNameText.setTextColor(nameColor)
            fileHintText.setTextColor(hintColor)
            fileActionIcon.setImageResource(if (isLocation) R.drawable.ic_map else R.drawable.ic_chat_open)
            // Icon is tinted with the name colour so both match per side.
            fileActionIcon.setColorFilter(nameColor)
            fileCard.setOnClickListener { onAttachmentClick(message) }
        } else {
            fileCard.setOnClickListener(null)
        }

        if (isVoice) {
            val iconTintColor = ContextCompat.getColor(voiceCard.context, R.color.chat_primary)
            val mutedColor = ContextCompat.getColor(voiceCard.context, metaTintColor)
            val isPlayingThis = playingVoiceMessageId == message.id
            // Duration stored with the message, read through ChatVoiceUiHelper; zero or less is
            // treated as unknown.
            val messageDurationMs = ChatVoiceUiHelper.voiceDurationMs(message)
            // The player's reported duration wins while this message is playing
            val durationMs = if (isPlayingThis && playingVoiceDurationMs > 0L) {
                playingVoiceDurationMs
            } else if (messageDurationMs > 0L) {
                messageDurationMs
            } else 0L
            // Fraction of the waveform to fill; for example 15000 ms of 60000 ms gives 0.25, and
            // the clamp keeps a position past the end at 1. Only the playing row with a known
            // player duration gets a non-zero value.
            val progress = if (isPlayingThis && playingVoiceDurationMs > 0L) {
                (playingVoiceProgressMs.toFloat() / playingVoiceDurationMs.toFloat()).coerceIn(0f, 1f)
            } else 0f
            voiceWaveform.setWaveform(
                waveform = ChatVoiceUiHelper.voiceWaveform(message),
                progress = progress,
                activeColor = iconTintColor,
                inactiveColor = mutedColor
            )
            voiceActionContainer.setCardBackgroundColor(iconTintColor)
            // Pause icon only on the row whose id matches playingVoiceMessageId; every other voice
            // row shows play.
            voiceActionIcon.setImageResource(if (isPlayingThis) R.drawable.ic_chat_pause else R.drawable.ic_chat_play)
            voiceDurationText.setTextColor(mutedColor)
            voiceDurationText.text = when {
                message.status == MessageStatus.FAILED -> failedHint
                // While playing, the current position and the duration are joined by a slash;
                // otherwise only the duration is shown.
                isPlayingThis -> "${ChatVoiceUiHelper.formatDuration(playingVoiceProgressMs)} / ${ChatVoiceUiHelper.formatDuration(durationMs)}"
                else -> ChatVoiceUiHelper.formatDuration(durationMs)
            }
            voiceCard.setOnClickListener { onAttachmentClick(message) }
        } else {
            voiceCard.setOnClickListener(null)
        }

        // Attachment messages hide their placeholder body text
        val bodyText = when {
            message.messageType == MessageType.FILE -> ""
            message.messageType == MessageType.VOICE -> ""
            message.messageType == MessageType.LOCATION -> ""
            // An IMAGE whose text is exactly one of three fixed labels gets an empty body; any
            // other image text stays as a caption.
            message.messageType == MessageType.IMAGE && message.message in listOf("صورة", "image", "Image") -> ""
            else -> message.message
        }

        // isNotBlank also hides a body made only of whitespace.
        messageText.visibility = if (bodyText.isNotBlank()) View.VISIBLE else View.GONE
        messageText.text = bodyText
    }

    /**
     * Received rows use the primary and secondary text colours and have no status icon.
     */
    private fun bindReceivedMessage(holder: ReceivedMessageViewHolder, message: ChatMessage) {
        bindMessageBody(
            message = message,
            messageText = holder.messageText,
            attachmentMediaCard = holder.attachmentMediaCard,
            attachmentImage = holder.attachmentImage,
            fileCard = holder.fileCard,
            fileNameText = holder.fileNameText,
            fileHintText = holder.fileHintText,
            fileActionIcon = holder.fileActionIcon,
            voiceCard = holder.voiceCard,
            voiceActionContainer = holder.voiceActionContainer,
            voiceActionIcon = holder.voiceActionIcon,
            voiceWaveform = holder.voiceWaveform,
            voiceDurationText = holder.voiceDurationText,
            fileTintColor = R.color.chat_text_primary,
            metaTintColor = R.color.chat_text_secondary
        )
        holder.timeText.text = formatTime(message.timestamp)
        // Returning true marks the long press as consumed.
        holder.messageCard.setOnLongClickListener {
            onLongClick(message)
            true
        }
    }

    private fun bindSentMessage(holder: SentMessageViewHolder, message: ChatMessage) {
        bindMessageBody(
            message = message,
            messageText = holder.messageText,
            attachmentMediaCard = holder.attachmentMediaCard,
            attachmentImage = holder.attachmentImage,
            fileCard = holder.fileCard,
            fileNameText = holder.fileNameText,
            fileHintText = holder.fileHintText,
            fileActionIcon = holder.fileActionIcon,
            voiceCard = holder.voiceCard,
            voiceActionContainer = holder.voiceActionContainer,
            voiceActionIcon = holder.voiceActionIcon,
            voiceWaveform = holder.voiceWaveform,
            voiceDurationText = holder.voiceDurationText,
            fileTintColor = R.color.chat_sent_text,
            metaTintColor = R.color.chat_sent_meta
        )
        holder.timeText.text = formatTime(message.timestamp)
        // As an expression, this when must cover every MessageStatus value, so the five branches
        // map each status to its icon.
        holder.statusIcon.setImageResource(
            when (message.status) {
                MessageStatus.SENDING -> R.drawable.baseline_access_time_24
                MessageStatus.SENT -> R.drawable.checkone
                MessageStatus.DELIVERED -> R.drawable.checkfirst
                MessageStatus.READ -> R.drawable.checkcomplete
                MessageStatus.FAILED -> R.drawable.close
            }
        )
        // Only DELIVERED, READ and FAILED get their own tint; SENDING and SENT share the meta
        // colour.
        holder.statusIcon.setColorFilter(
            ContextCompat.getColor(
                holder.itemView.context,
                when (message.status) {
                    MessageStatus.DELIVERED -> R.color.chat_success
                    MessageStatus.READ -> R.color.chat_read_accent
                    MessageStatus.FAILED -> R.color.colorError
                    else -> R.color.chat_sent_meta
                }
            )
        )
        holder.messageCard.setOnLongClickListener {
            onLongClick(message)
            true
        }
    }

    /**
     * Compares against the device's current date in the default time zone; anything older than
     * yesterday gets a weekday, day and month label in the Arabic locale.
     */
    private fun formatDateLabel(timestamp: Long): String {
        val today = Calendar.getInstance()
        val msgDate = Calendar.getInstance().apply { timeInMillis = timestamp }
        return when {
            isSameDay(today, msgDate) -> "اليوم"
            isYesterday(today, msgDate) -> "أمس"
            else -> SimpleDateFormat("EEEE، d MMMM", Locale("ar")).format(Date(timestamp))
        }
    }

    /**
     * 12-hour clock with the AM/PM marker, formatted in the Arabic locale.
     */
    private fun formatTime(timestamp: Long): String = SimpleDateFormat("hh:mm a", Locale("ar")).format(Date(timestamp))
    /**
     * Both year and day of year must match, so the same calendar date in different years is not
     * the same day.
     */
    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    private fun isYesterday(today: Calendar, messageDate: Calendar): Boolean {
        // Cloning keeps the caller's today Calendar unchanged; add rolls over years, so
        // subtracting a day from January 1 gives December 31 of the year before.
        val yesterday = today.clone() as Calendar
        yesterday.add(Calendar.DAY_OF_YEAR, -1)
        return isSameDay(yesterday, messageDate)
    }

    /**
     * Tries fileUrl, then metadata uploaded_url, then local_uri, skipping null or blank values;
     * returns null when none is usable.
     */
    private fun resolveAttachmentSource(message: ChatMessage): String? {
        val value = message.fileUrl?.takeIf { it.isNotBlank() }
            ?: message.metadata?.get("uploaded_url")?.takeIf { it.isNotBlank() }
            ?: message.metadata?.get("local_uri")?.takeIf { it.isNotBlank() }
        return value
    }

    private fun notifyVoiceRows(vararg messageIds: String?) {
        // Null ids are dropped and duplicates merged, so restarting the same message refreshes its
        // row once.
        val ids = messageIds.filterNotNull().distinct()
        if (ids.isEmpty()) {
            // With no ids left, every row is redrawn.
            notifyDataSetChanged()
            return
        }
        ids.forEach { id ->
            val position = messages.indexOfFirst { it.id == id }
            // indexOfFirst returns -1 for an id not in the list, which equals NO_POSITION, so such
            // ids are skipped.
            if (position != RecyclerView.NO_POSITION) notifyItemChanged(position)
        }
    }

    fun updateMessages(newMessages: List<ChatMessage>) {
        messages = newMessages
        notifyDataSetChanged()
    }

    /**
     * Both the previous and the new row are refreshed, so the old one returns to the play icon and
     * the new one shows pause and progress. Negative inputs are clamped to zero.
     */
    fun setVoicePlaybackState(messageId: String?, progressMs: Long, durationMs: Long) {
        val previousId = playingVoiceMessageId
        playingVoiceMessageId = messageId
        playingVoiceProgressMs = progressMs.coerceAtLeast(0L)
        playingVoiceDurationMs = durationMs.coerceAtLeast(0L)
        notifyVoiceRows(previousId, messageId)
    }

    fun clearVoicePlaybackState() {
        // Skips the redraw when already idle; without it notifyVoiceRows(null) would redraw the
        // whole list.
        if (playingVoiceMessageId == null && playingVoiceProgressMs == 0L && playingVoiceDurationMs == 0L) return
        val previousId = playingVoiceMessageId
        playingVoiceMessageId = null
        playingVoiceProgressMs = 0L
        playingVoiceDurationMs = 0L
        // Refreshes only the row that was playing; if that id was null while progress or duration
        // was non-zero, the whole list is redrawn.
        notifyVoiceRows(previousId)
    }
}
