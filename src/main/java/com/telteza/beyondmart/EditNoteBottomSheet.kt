/*
 * Edits a single note in a bottom sheet: the field starts with the note given to newInstance, Save
 * passes the field's current text to the onSave callback and dismisses, and Cancel only dismisses.
 * The note and the callback live only in fields, so newInstance is the way to set them before the
 * sheet is shown. The binding exists from onCreateView to onDestroyView. The companion helpers
 * that read it return early or fall back when it is null, so a posted or delayed runnable that
 * fires after the view is gone does nothing.
 */
package com.telteza.beyondmart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telteza.beyondmart.databinding.DialogEditNoteBinding

/**
 * Edits a cart item's note; Save hands the text to onSave, Cancel closes without it.
 */
class EditNoteBottomSheet : BottomSheetDialogFragment() {

    private var binding: DialogEditNoteBinding? = null
    /**
     * Empty until newInstance sets it, so a sheet created any other way starts with a blank field.
     */
    private var note: String = ""
    /**
     * A no-op by default, so Save on a sheet built without newInstance only dismisses.
     */
    private var onSave: (String) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet rebuilt after rotation or process death has neither the note nor onSave, so it
        // closes rather than let Save drop the text.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogEditNoteBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val b = binding ?: return
        b.editNoteText.setText(note)
        b.btnSave.setOnClickListener(EditNoteClickListener(this, 0))
        b.btnCancel.setOnClickListener(EditNoteClickListener(this, 1))
        b.editNoteText.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) v.postDelayed(EditNoteRunnable(this, 2), 300)
        }
        // The focus listener is set before this call, so taking focus here already schedules its
        // delayed runnable.
        b.editNoteText.requestFocus()
        view.post(EditNoteRunnable(this, 0))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        fun newInstance(note: String, onSave: (String) -> Unit): EditNoteBottomSheet =
            EditNoteBottomSheet().also {
                it.note = note
                it.onSave = onSave
            }

        @JvmStatic
        fun onSaveClicked(sheet: EditNoteBottomSheet, view: View) {
            // If the binding is already gone, the callback gets an empty string rather than null.
            sheet.onSave(sheet.binding?.editNoteText?.text?.toString().orEmpty())
            sheet.dismiss()
        }

        @JvmStatic
        fun onCancelClicked(sheet: EditNoteBottomSheet, view: View) {
            sheet.dismiss()
        }

        @JvmStatic
        fun showKeyboard(sheet: EditNoteBottomSheet) {
            val field = sheet.binding?.editNoteText ?: return
            val imm = field.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT)
            field.postDelayed(EditNoteRunnable(sheet, 1), 300)
        }

        @JvmStatic
        fun scrollToEditTextAfterFocus(sheet: EditNoteBottomSheet) {
            val b = sheet.binding ?: return
            b.scrollView.smoothScrollTo(0, b.editNoteText.bottom)
        }

        @JvmStatic
        fun scrollToEditTextOnFocusChange(sheet: EditNoteBottomSheet) {
            val b = sheet.binding ?: return
            b.scrollView.smoothScrollTo(0, b.editNoteText.top)
        }
    }
}
