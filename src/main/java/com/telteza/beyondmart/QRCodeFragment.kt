/*
 * Shows the phone number saved in the session preferences as a QR code, with a note under it.
 * onCreateView only inflates the layout. onViewCreated binds both views, reads the phone and draws
 * the code, so generateQRCode must run after qrImageView is assigned. With no stored phone, only a
 * message is shown.
 */
package com.telteza.beyondmart

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

class QRCodeFragment : Fragment() {

    private lateinit var qrImageView: ImageView
    private lateinit var noteTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_qr_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        qrImageView = view.findViewById(R.id.qrImageView)
        noteTextView = view.findViewById(R.id.noteTextView)

        val prefs = requireActivity().getSharedPreferences("user_session", android.content.Context.MODE_PRIVATE)
        // getString is typed nullable, so the elvis turns a null into an empty string for the
        // emptiness check.
        val userPhone = prefs.getString("user_phone", "") ?: ""

        if (userPhone.isNotEmpty()) {
            generateQRCode(userPhone)
            noteTextView.text = "يمكن لأي شخص مسح هذا الرمز لإضافة رقمك"
        } else {
            noteTextView.text = "رقم المستخدم غير متوفر"
        }
    }

    private fun generateQRCode(data: String) {
        try {
            val writer = MultiFormatWriter()
            // It asks for 500 by 500, then reads the matrix size back instead of assuming it.
            val bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, 500, 500)
            val w = bitMatrix.width
            val h = bitMatrix.height
            // RGB_565 has no alpha channel, which is enough for a black-and-white code.
            val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
            for (x in 0 until w) {
                for (y in 0 until h) {
                    // -0x1000000 is opaque black (0xFF000000) and -0x1 is opaque white
                    // (0xFFFFFFFF).
                    bmp.setPixel(x, y, if (bitMatrix.get(x, y)) -0x1000000 else -0x1)
                }
            }
            qrImageView.setImageBitmap(bmp)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }
}
