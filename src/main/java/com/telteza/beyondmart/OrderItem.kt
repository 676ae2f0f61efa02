package com.telteza.beyondmart

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable // Bắt buộc để tuần tự hóa/giải tuần tự hóa với Kotlinx Serialization
@Parcelize
data class OrderItem(
    val meal_id: String,
    val meal_name: String,
    val quantity: Int,
    val unit_price: Double,
    val notes: String? = null,
    val order_id: Int? = null
) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor needing special parcel handling.
     */
    override fun describeContents(): Int {
        return 0
    }
}
