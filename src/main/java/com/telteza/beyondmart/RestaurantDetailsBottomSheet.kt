/*
 * Builds and shows a bottom-sheet dialog describing one restaurant, entirely from the values
 * passed to show. Each call inflates a fresh layout, fills its text views, loads the icon through
 * Glide and adds one table row per known working day. The location button hands the coordinates to
 * openMaps, which prefers the Google Maps app and otherwise opens a web maps URL. The object holds
 * no state between calls.
 */
package com.telteza.beyondmart

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

object RestaurantDetailsBottomSheet {
    fun show(
        context: Context,
        name: String,
        iconUrl: String,
        province: String,
        town: String,
        latitude: Double,
        longitude: Double,
        category: List<String>,
        phone: String,
        avgDeliveryTime: String,
        deliveryPrice: String,
        rating: Float,
        workingHours: HashMap<String, String>, // Keys are Arabic day names, e.g. "السبت"
        is_open: Boolean
    ) {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent because setContentView on the next lines attaches it to the
        // dialog.
        val dialogView = inflater.inflate(R.layout.dialog_restaurant_details, null)
        val dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
        dialog.setContentView(dialogView)

        // Set a fixed peek height for the sheet
        val sheet = dialog.behavior
        // The value is in pixels, so the visible height on first open varies with screen density.
        sheet.peekHeight = 800

        val nameText = dialogView.findViewById<TextView>(R.id.nameText)
        val locationText = dialogView.findViewById<TextView>(R.id.locationText)
        val ratingText = dialogView.findViewById<TextView>(R.id.ratingText)
        val timeText = dialogView.findViewById<TextView>(R.id.timeText)
        val priceText = dialogView.findViewById<TextView>(R.id.priceText)
        val categoryText = dialogView.findViewById<TextView>(R.id.categoryText)
        val phoneText = dialogView.findViewById<TextView>(R.id.phoneText)
        val iconImage = dialogView.findViewById<ImageView>(R.id.iconImage)
        val openStatusText = dialogView.findViewById<TextView>(R.id.openStatusText)
        val workingHoursTable = dialogView.findViewById<TableLayout>(R.id.workingHoursTable)
        val locationButton = dialogView.findViewById<MaterialButton>(R.id.locationButton)

        nameText.text = name
        locationText.text = "$province - $town"
        // Rounds to one decimal using the default locale, e.g. 4.56 becomes "4.6"; some locales
        // print a comma instead.
        ratingText.text = String.format("%.1f", rating)
        timeText.text = "$avgDeliveryTime دقيقة"
        priceText.text = "$deliveryPrice ل.س"
        categoryText.text = category.joinToString(" • ")
        phoneText.text = phone
        Glide.with(context)
            .load(iconUrl)
            .placeholder(R.drawable.resturant)
            .error(R.drawable.resturant)
            .into(iconImage)

        // Show open/closed status
        openStatusText.text = if (is_open) "مفتوح" else "مغلق"
        openStatusText.setTextColor(
            ContextCompat.getColor(
                context,
                if (is_open) R.color.accent_green else R.color.error
            )
        )

        // Show working hours table
        val days = listOf("السبت", "الأحد", "الاثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة")
        // Days are walked in this fixed Saturday-first order, and a day missing from the map gets
        // no row. The stripe colour comes from the day's index in the full week, not the rendered
        // row count, so if Sunday is missing, Saturday (0) and Monday (2) both get the surface
        // colour.
        days.forEachIndexed { idx, day ->
            val hours = workingHours[day]
            if (hours != null) {
                val row = TableRow(context)
                row.layoutParams = TableRow.LayoutParams(
                    TableRow.LayoutParams.MATCH_PARENT,
                    TableRow.LayoutParams.WRAP_CONTENT
                )
                // setPadding is in pixels, so this leaves a one-pixel gap under each row.
                row.setPadding(0, 0, 0, 1)
                val dayText = TextView(context)
                dayText.text = day
                dayText.textSize = 14f
                dayText.setPadding(16, 12, 16, 12)
                dayText.gravity = android.view.Gravity.START
                dayText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                if (idx % 2 == 0) {
                    dayText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSurface))
                } else {
                    dayText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground))
                }
                val hourText = TextView(context)
                hourText.text = hours
                hourText.textSize = 14f
                hourText.setPadding(16, 12, 16, 12)
                hourText.gravity = android.view.Gravity.END
                hourText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                if (idx % 2 == 0) {
                    hourText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorSurface))
                } else {
                    hourText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackground))
                }
                row.addView(dayText)
                row.addView(hourText)
                workingHoursTable.addView(row)
            }
        }

        locationButton.setOnClickListener {
            // A coordinate of exactly 0.0 in either axis is treated as unavailable, so a toast is
            // shown and no maps intent is sent.
            if (latitude == 0.0 || longitude == 0.0) {
                Toast.makeText(context, "الإحداثيات غير متوفرة", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            openMaps(context, latitude, longitude, name)
        }
        // Dim the background behind the dialog
        val window = dialog.window
        window?.setDimAmount(0.5f)
        // Called last so the sheet appears only after every view, table row and listener is in
        // place.
        dialog.show()
    }

    private fun openMaps(context: Context, lat: Double, lng: Double, name: String) {
        try {
            // The name is URI-encoded so spaces or parentheses in it cannot break the label; e.g.
            // 33.5, 36.3 gives geo:33.5,36.3?q=33.5,36.3(encoded name).
            val uri = Uri.parse("geo:$lat,$lng?q=$lat,$lng(${Uri.encode(name)})")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Pinning the package makes resolveActivity return null when the Google Maps app is
            // absent, which triggers the browser fallback below.
            intent.setPackage("com.google.android.apps.maps")
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            } else {
                val browserUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$lat,$lng")
                val browserIntent = Intent(Intent.ACTION_VIEW, browserUri)
                // This intent has no package set, so any app that handles https links may open it.
                context.startActivity(browserIntent)
            }
        } catch (e: Exception) {
            // Any failure in either branch, for example no app able to handle the intent, ends
            // here with a short toast instead of a crash.
            Toast.makeText(context, "تعذر فتح الخريطة", Toast.LENGTH_SHORT).show()
        }
    }
}
