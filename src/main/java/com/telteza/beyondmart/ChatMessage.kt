/*
 * Defines a chat message as an immutable data class that can travel between Android components as
 * a Parcel. The secondary constructor reads fields in exactly the order writeToParcel writes them,
 * and the companion CREATOR sends the framework's unparcel calls to that constructor. The
 * enum-like type and status fields are delegated to their own parcel routines. The optional
 * metadata map is written as a presence flag followed by a size and key/value pairs.
 */
package com.telteza.beyondmart

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

data class ChatMessage(
    val id: String,
    val chatId: String,
    val senderId: Int,
    val receiverId: Int,
    val message: String,
    val messageType: MessageType = MessageType.TEXT,
    val fileUrl: String? = null,
    val status: MessageStatus = MessageStatus.SENT,
    val timestamp: Long = System.currentTimeMillis(),
    val isDeleted: Boolean = false,
    val replyToMessageId: String? = null,
    val forwarded: Boolean = false,
    val metadata: Map<String, String>? = null

) : Parcelable {
    /**
     * Reads must stay in the same order and with the same types as writeToParcel. Adding or
     * reordering a field on one side only shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        MessageType.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        MessageStatus.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        // A zero flag means the metadata map was null when written
        if (parcel.readInt() == 0) {
            null
        } else {
            // The size written by writeToParcel presizes the map and sets how many key/value pairs
            // are read, so a map of 3 entries consumes 6 strings.
            val size = parcel.readInt()
            // LinkedHashMap keeps the pairs in the order they were written.
            LinkedHashMap<String, String>(size).apply {
                repeat(size) {
                    put(parcel.readString()!!, parcel.readString()!!)
                }
            }
        }
    )

    /**
     * Booleans go out as 1 or 0 ints because the constructor decodes them with != 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(chatId)
        parcel.writeInt(senderId)
        parcel.writeInt(receiverId)
        parcel.writeString(message)
        messageType.writeToParcel(parcel, flags)
        parcel.writeString(fileUrl)
        status.writeToParcel(parcel, flags)
        parcel.writeLong(timestamp)
        parcel.writeInt(if (isDeleted) 1 else 0)
        parcel.writeString(replyToMessageId)
        parcel.writeInt(if (forwarded) 1 else 0)
        // This presence flag lets an empty map (flag 1, size 0) be told apart from a null map
        // (flag 0, nothing more written).
        parcel.writeInt(if (metadata != null) 1 else 0)
        metadata?.let {
            parcel.writeInt(it.size)
            for ((key, value) in it) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * The companion is named CREATOR so Android can find the Parcelable creator as a static field.
     */
    companion object CREATOR : Parcelable.Creator<ChatMessage> {
        override fun createFromParcel(parcel: Parcel) = ChatMessage(parcel)
        override fun newArray(size: Int) = arrayOfNulls<ChatMessage?>(size)
    }
}
