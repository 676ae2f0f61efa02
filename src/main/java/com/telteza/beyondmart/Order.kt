/*
 * Order data that can be serialized by kotlinx.serialization and also sent through an Android
 * Parcel. writeToParcel writes every property in constructor order, and Creator.createFromParcel
 * reads them back positionally in that same order, so the two must stay in step. Nullable strings
 * are written directly, while nullable ints use a flag.
 */
package com.telteza.beyondmart

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The property names, snake_case included, are the serialized keys as written.
 */
@Serializable
data class Order(

    var id: Int =0,

    val user_id: Int,

    val total_price: Double,

    val status: String,

    val delivery_latitude:Double,

    val delivery_longitude: Double,

    val notes: String? = null,

    val preparation_time: Int?,

    val canceled_reason: String?,

    val delivery_fee: Double,

    val restaurant_id: String,

    val captain_id: Int? = null ,

    val created_at: String? = null,

    val updated_at: String ?=null

): Parcelable{

    /**
     * Adding, removing or reordering a write here breaks createFromParcel unless it is changed the
     * same way.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(user_id)
        parcel.writeDouble(total_price)
        parcel.writeString(status)
        parcel.writeDouble(delivery_latitude)
        parcel.writeDouble(delivery_longitude)
        parcel.writeString(notes)
        // For example, 15 writes 1 then 15, while null writes only 0, so the reader does not read
        // a value.
        preparation_time?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(canceled_reason)
        parcel.writeDouble(delivery_fee)
        parcel.writeString(restaurant_id)
        captain_id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<Order> {
        override fun createFromParcel(parcel: Parcel): Order {
            // Nullable ints are stored as a presence flag followed by the value
            return Order(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Order?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = Creator()
    }
}
