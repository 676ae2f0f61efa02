/*
 * Shows a centred, dimmed summary of a contact sync, split into contacts that were newly added and
 * contacts that already existed. Callers build it through newInstance, which stores both name
 * lists in the fragment's arguments bundle. onCreate copies them into the two fields.
 * onViewCreated runs later in the fragment lifecycle and reads those fields to pick a status
 * colour and title and to fill or hide the added, existing and empty sections. onCreateDialog and
 * onStart only shape the window: transparent background, animation, 85% width and a half-strength
 * dim.
 */
package com.telteza.beyondmart

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

class SyncSummaryDialog : DialogFragment() {

    /**
     * Filled from the arguments in onCreate; both stay empty when arguments are missing, and then
     * onViewCreated shows the empty state.
     */
    private var addedContacts: List<String> = emptyList()
    private var existingContacts: List<String> = emptyList()

    companion object {
        private const val ARG_ADDED = "added"
        private const val ARG_EXISTING = "existing"

        // Passing the lists through arguments rather than a constructor lets the framework restore
        // them when it recreates the fragment; each list is copied into an ArrayList because
        // putStringArrayList accepts only that type.
        fun newInstance(added: List<String>, existing: List<String>): SyncSummaryDialog {
            val dialog = SyncSummaryDialog()
            val args = Bundle().apply {
                putStringArrayList(ARG_ADDED, ArrayList(added))
                putStringArrayList(ARG_EXISTING, ArrayList(existing))
            }
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CustomDialogTheme)
        isCancelable = true

        // A missing list for either key falls back to empty on its own, so the added and existing
        // sections are decided independently.
        arguments?.let { args ->
            addedContacts = args.getStringArrayList(ARG_ADDED) ?: emptyList()
            existingContacts = args.getStringArrayList(ARG_EXISTING) ?: emptyList()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.attributes?.windowAnimations = R.style.DialogAnimation
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_sync_summary, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // Width is 85% of the screen width, truncated to an int: on a 1080-pixel-wide display
            // this gives 918 pixels, while the height follows the content.
            val width = (resources.displayMetrics.widthPixels * 0.85).toInt()
            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val addedSection = view.findViewById<LinearLayout>(R.id.added_section)
        val existingSection = view.findViewById<LinearLayout>(R.id.existing_section)
        val emptySection = view.findViewById<LinearLayout>(R.id.empty_section)
        val addedList = view.findViewById<TextView>(R.id.added_list)
        val existingList = view.findViewById<TextView>(R.id.existing_list)
        val syncIcon = view.findViewById<ImageView>(R.id.sync_icon)
        val btnClose = view.findViewById<Button>(R.id.btn_close)
        val titleText = view.findViewById<TextView>(R.id.title_text)

        // Determine status
        val (statusColor, statusText) = when {
            addedContacts.isNotEmpty() && existingContacts.isNotEmpty() ->
                R.color.success_green to "✓ تمت المزامنة بنجاح" // Both added and existing
            addedContacts.isNotEmpty() ->
                R.color.success_green to "✓ تمت إضافة جهات اتصال جديدة" // Only added
            existingContacts.isNotEmpty() ->
                R.color.chip_preparing to "ℹ️ لا توجد إضافات جديدة" // Only existing
            else ->
                R.color.error to "⚠️ لم يتم العثور على نتائج" // Nothing
        }

        // statusColor is a colour resource id from the when above and is resolved here to a colour
        // int. Any added contacts give green, only existing contacts give the chip_preparing
        // colour, and none give the error colour.
        syncIcon.setColorFilter(ContextCompat.getColor(requireContext(), statusColor))
        titleText.text = statusText

        // Handle added section
        if (addedContacts.isNotEmpty()) {
            addedSection.visibility = View.VISIBLE
            val addedText = buildString {
                // The heading always shows the full count, but at most five names follow it. With
                // 8 added contacts, five bullets are listed and the suffix reports the remaining
                // 3.
                append("✅ تم إضافة ${addedContacts.size} جهة اتصال جديدة:\n")
                addedContacts.take(5).forEach { contact ->
                    append("• $contact\n")
                }
                if (addedContacts.size > 5) {
                    append("...و${addedContacts.size - 5} أخرى")
                }
            }
            addedList.text = addedText
        } else {
            addedSection.visibility = View.GONE
        }

        // Handle existing section
        if (existingContacts.isNotEmpty()) {
            existingSection.visibility = View.VISIBLE
            val existingText = buildString {
                append(" ${existingContacts.size} جهة اتصال موجودة مسبقاً")
                // Up to ten existing names are listed after a colon. With eleven or more, only the
                // count line is shown, with no colon and no names.
                if (existingContacts.size <= 10) { // Only show list if small number
                    append(":\n")
                    existingContacts.forEach { contact ->
                        append("• $contact\n")
                    }
                }
            }
            existingList.text = existingText
        } else {
            existingSection.visibility = View.GONE
        }

        // Handle empty state
        if (addedContacts.isEmpty() && existingContacts.isEmpty()) {
            // Shown only when both lists are empty, which is the same case as the else branch of
            // the status choice.
            emptySection.visibility = View.VISIBLE
        } else {
            emptySection.visibility = View.GONE
        }

        // Besides this button, isCancelable set in onCreate lets the user dismiss the dialog with
        // back.
        btnClose.setOnClickListener { dismiss() }
    }
}
