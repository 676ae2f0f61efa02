/*
 * Shows a help bottom sheet whose four buttons either close it or hand the user to a messaging,
 * dialer or email app. Each button gets a HelpClickListener built with this fragment and an index.
 * The static companion handlers take the fragment plus the clicked view. Every contact handler
 * builds an implicit intent and passes it through open.
 */
package com.telteza.beyondmart

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Help sheet of the profile: contact by WhatsApp, phone call or email. The support number and address are
 * not in the code, so the intents open those apps without a recipient.
 */
class HelpBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_help, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Indices by button: 0 close, 1 WhatsApp, 2 call, 3 email.
        view.findViewById<View>(R.id.btn_close_help).setOnClickListener(HelpClickListener(this, 0))
        view.findViewById<View>(R.id.btn_whatsapp_help).setOnClickListener(HelpClickListener(this, 1))
        view.findViewById<View>(R.id.btn_call_help).setOnClickListener(HelpClickListener(this, 2))
        view.findViewById<View>(R.id.btn_email_help).setOnClickListener(HelpClickListener(this, 3))
    }

    /**
     * This is private, yet the companion handlers can call it, since a companion object reaches
     * its class's private members.
     */
    private fun open(intent: Intent) {
        try {
            // Any failure to start, such as no installed app handling the intent, is logged as a
            // warning and the sheet stays open.
            startActivity(intent)
        } catch (e: Exception) {
            DebugLogger.w("HelpSheet", "No app for $intent", e)
        }
    }

    companion object {
        @JvmStatic
        fun onCloseClick(fragment: HelpBottomSheetFragment, view: View) = fragment.dismiss()

        @JvmStatic
        fun onWhatsAppClick(fragment: HelpBottomSheetFragment, view: View) =
            fragment.open(Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/")))

        @JvmStatic
        fun onCallClick(fragment: HelpBottomSheetFragment, view: View) =
            fragment.open(Intent(Intent.ACTION_DIAL, Uri.parse("tel:")))

        @JvmStatic
        fun onEmailClick(fragment: HelpBottomSheetFragment, view: View) =
            fragment.open(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")))
    }
}
