package com.telteza.beyondmart

import android.os.Parcel
import android.os.Parcelable

// Enum for message types
enum class MessageType : Parcelable {
    TEXT,       // Plain text message
    IMAGE,      // Image message
    LOCATION,   // Location sharing message
    FILE,       // File attachment message
    VOICE;      // Voice message
    
    // What stands for a message of this type when it has no text of its own.
    fun getFallbackText(): String = when (this) {
        TEXT -> "رسالة"
        IMAGE -> "صورة"
        LOCATION -> "موقع"
        FILE -> "ملف"
        VOICE -> "رسالة صوتية"
    }

    // Parcelable implementation
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Stored by name, so renaming a constant makes earlier parcels unreadable.
        out.writeString(name)
    }
    
    companion object CREATOR : Parcelable.Creator<MessageType> {
        override fun createFromParcel(parcel: Parcel): MessageType {
            // Throws on a null string or an unknown name.
            return valueOf(parcel.readString()!!)
        }
        
        override fun newArray(size: Int): Array<MessageType?> {
            return arrayOfNulls(size)
        }
    }
}
