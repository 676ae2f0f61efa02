/*
 * Shows the privacy policy in a bottom sheet that starts scrolled to the top and closes from its
 * button.
 */
package com.telteza.beyondmart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Privacy policy sheet (layout bottom_sheet_settings), opened from the profile and from sign-up.
 */
class PrivacyPolicyBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast needs the layout's root to be a ScrollView; posting queues the runnable on the
        // view's message queue, so it runs after this method returns.
        view.post(ScrollViewRunnable(view as ScrollView, 0))
        view.findViewById<View>(R.id.btn_close_privacy).setOnClickListener { dismiss() }
    }

    companion object {
        /** Opens at the top of the text. */
        @JvmStatic
        fun adjustScroll(view: ScrollView) = view.scrollTo(0, 0)
    }
}
