package com.telteza.beyondmart

import android.os.Parcel
import android.os.Parcelable

// Enum for message status
enum class MessageStatus : Parcelable {
    SENDING,    // Message is being sent
    SENT,       // Message has been sent
    DELIVERED,  // Message has been delivered
    READ,       // Message has been read
    FAILED;     // Message failed to send
    
    // Parcelable implementation
    override fun describeContents(): Int = 0
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written by name, so reading back depends on constant names, not their order; renaming a
        // constant breaks existing parcels.
        out.writeString(name)
    }
    
    companion object CREATOR : Parcelable.Creator<MessageStatus> {
        override fun createFromParcel(parcel: Parcel): MessageStatus {
            // Throws on a null string or a name that matches no constant.
            return valueOf(parcel.readString()!!)
        }
        
        override fun newArray(size: Int): Array<MessageStatus?> {
            return arrayOfNulls(size)
        }
    }
}
