/*
 * Holds one chat partner's summary row (identity, last message, unread count, presence, role and
 * chat link) and lets it cross process or Intent boundaries by writing its twelve fields into a
 * Parcel. The marshalling order is fixed: createFromParcel must read back exactly the sequence
 * that writeToParcel writes.
 */
package com.telteza.beyondmart

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * An omitted id becomes a fresh random UUID, and omitted timestamps become the construction time.
 */
data class ChatContact(
    val id: String = UUID.randomUUID().toString(),
    val userId: Int,
    val name: String,
    val phone: String,
    val photo: String = "",
    var lastMessage: String = "",
    var lastMessageTime: Long = System.currentTimeMillis(),
    var unreadCount: Int = 0,
    val isOnline: Boolean = false,
    val lastSeen: Long = System.currentTimeMillis(),
    val role: String = "",
    val chatId: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(userId)
        parcel.writeString(name)
        parcel.writeString(phone)
        parcel.writeString(photo)
        parcel.writeString(lastMessage)
        parcel.writeLong(lastMessageTime)
        parcel.writeInt(unreadCount)
        // Booleans travel as 1 or 0, and the reader turns any nonzero int back into true.
        parcel.writeInt(if (isOnline) 1 else 0)
        parcel.writeLong(lastSeen)
        parcel.writeString(role)
        parcel.writeString(chatId)
    }

    companion object CREATOR : Parcelable.Creator<ChatContact> {
        override fun createFromParcel(parcel: Parcel): ChatContact {
            return ChatContact(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChatContact?> {
            return arrayOfNulls(size)
        }
    }
}
