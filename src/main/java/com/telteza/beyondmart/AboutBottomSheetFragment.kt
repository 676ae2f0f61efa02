/*
 * Inflates the about layout and, once the view exists, fills the version and date rows from the
 * app's own PackageInfo; the close button dismisses the sheet.
 */
package com.telteza.beyondmart

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date

/**
 * About sheet of the profile: the installed version and when this build was installed.
 */
class AboutBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_about, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // A null versionName leaves only the label.
        view.findViewById<TextView>(R.id.tv_app_version).text = "الإصدار ${info.versionName ?: ""}"
        view.findViewById<TextView>(R.id.tv_build_date).text =
            "تاريخ البناء ${DateFormat.format("yyyy-MM-dd", Date(info.lastUpdateTime))}"
        view.findViewById<View>(R.id.btn_close_about).setOnClickListener { dismiss() }
    }
}
