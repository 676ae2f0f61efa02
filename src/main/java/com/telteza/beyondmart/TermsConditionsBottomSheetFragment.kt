/*
 * Inflates the terms layout into a bottom sheet dialog and queues a scroll task on its root. The
 * close and agree buttons get listener objects built from the fragment and an index, and the
 * companion's static handlers dismiss the sheet.
 */
package com.telteza.beyondmart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Terms and conditions sheet, opened from the profile and from sign-up.
 */
class TermsConditionsBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_terms_conditions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout's root must be a ScrollView or this cast throws. Posting defers the scroll
        // task until the view's message queue runs it, after the current layout pass.
        view.post(ScrollViewRunnable(view as ScrollView, 1))
        view.findViewById<View>(R.id.btn_close_terms).setOnClickListener(TermsClickListener(this, 0))
        view.findViewById<View>(R.id.btn_agree_terms).setOnClickListener(TermsClickListener(this, 1))
    }

    companion object {
        /** Opens at the top of the text. */
        @JvmStatic
        fun adjustScroll(view: ScrollView) = view.scrollTo(0, 0)

        @JvmStatic
        fun onCloseClick(fragment: TermsConditionsBottomSheetFragment, view: View) = fragment.dismiss()

        /**
         * Agreeing only dismisses the sheet; nothing about the agreement is stored here.
         */
        @JvmStatic
        fun onAcceptClick(fragment: TermsConditionsBottomSheetFragment, view: View) = fragment.dismiss()
    }
}
