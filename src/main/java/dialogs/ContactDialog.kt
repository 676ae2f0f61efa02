/*
 * Shows a dialog whose views come from a binding inflated at construction, so the opening screen
 * can reach binding.addButton and binding.phoneInput before or after show. onCreate sets the
 * content, a transparent window background and the width, and wires cancel to dismiss.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.telteza.beyondmart.databinding.DialogAddContactBinding

/**
 * The add-contact dialog: a phone field with add and cancel buttons. The screen that opens it
 * sets what the add button does.
 */
class ContactDialog(context: Context) : Dialog(context) {

    val binding: DialogAddContactBinding = DialogAddContactBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // On a 1080-pixel-wide screen the window is 972 pixels wide, and its height follows the
        // content.
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        binding.cancelButton.setOnClickListener { dismiss() }
    }
}
