/*
 * Presents saved addresses in a bottom sheet and reports the one the user picks. Addresses come
 * from AddressPrefsManager and are listed again on view creation, on every resume and after each
 * delete or default change, with defaults first. Picking a row, or saving a new address on
 * AddressMapActivity, sets selectionMade, calls the selection listener and dismisses; any other
 * way of closing calls the dismiss listener instead. Both listeners are plain fields set by the
 * caller through the two setters.
 */
package com.telteza.beyondmart

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseBottomSheetFragment
import com.google.android.material.button.MaterialButton

class AddressBottomSheet : BaseBottomSheetFragment() {

    private lateinit var btnclose: ImageView
    private lateinit var recyclerView: RecyclerView
    private lateinit var btnAddNew: MaterialButton
    private lateinit var txtEmptyState: TextView

    private var onAddressSelectedListener: ((AddressModel) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    /**
     * Set before every dismiss that follows a pick, so onDismiss can tell a pick from a plain
     * close.
     */
    private var selectionMade = false

    /**
     * A newly saved address is chosen at once, as a tap on it in the list would.
     */
    private val addAddressLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val id = result.data?.getStringExtra("address_id")
            // Null when the result has no "address_id", the fragment has no context, or no stored
            // address has that id.
            val address = id?.let { context?.let { ctx -> AddressPrefsManager.getAddressById(ctx, it) } }
            // Any other outcome leaves the sheet open, and onResume then reloads the list.
            if (result.resultCode == AddressMapActivity.RESULT_ADDRESS_SAVED && address != null) {
                selectionMade = true
                onAddressSelectedListener?.invoke(address)
                dismiss()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        btnclose = view.findViewById(R.id.btnclose)
        recyclerView = view.findViewById(R.id.recyclerAddresses)
        btnAddNew = view.findViewById(R.id.btnAddNewAddress)
        txtEmptyState = view.findViewById(R.id.txtEmptyState)

        setupRecyclerView()
        setupButtons()
        loadAddresses()
    }

    override fun onResume() {
        super.onResume()
        // Returning from the map screen resumes the sheet, so an address saved there appears
        // without a manual refresh.
        loadAddresses()
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(false)
    }

    private fun setupButtons() {
        btnAddNew.setOnClickListener {
            // The sheet stays open under the map screen; addAddressLauncher picks the new address.
            val intent = Intent(requireActivity(), AddressMapActivity::class.java)
            intent.putExtra("MODE", "ADD")
            addAddressLauncher.launch(intent)
        }

        btnclose.setOnClickListener {
            dismiss()
        }
    }

    private fun loadAddresses() {
        // With no context the list counts as empty and the empty-state text is shown.
        val addresses = context?.let { AddressPrefsManager.getAllAddresses(it) } ?: emptyList()

        if (addresses.isEmpty()) {
            txtEmptyState.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            txtEmptyState.text = "لا توجد عناوين محفوظة\nاضف عنوان جديد"
        } else {
            txtEmptyState.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE

            // Booleans sort false before true, so descending puts default addresses first; the
            // sort is stable, so the rest keep their stored order.
            val sortedAddresses = addresses.sortedByDescending { it.isDefault }

            // A fresh adapter is built on each load, so every reload redraws the list from
            // scratch.
            recyclerView.adapter = AddressListAdapter(
                sortedAddresses,
                onItemClick = { address ->
                    selectionMade = true
                    onAddressSelectedListener?.invoke(address)
                    dismiss()
                },
                onDeleteClick = { address ->
                    showDeleteDialog(address)
                },
                onSetDefaultClick = { address -> // ✅ تمرير النقر للتحديث
                    context?.let {
                        AddressPrefsManager.setDefaultAddress(it, address.id)
                        // Reloading rebuilds the list, moving the new default to the top.
                        loadAddresses() // إعادة تحميل القائمة لتعكس التغير
                    }
                }
            )
        }
    }

    private fun showDeleteDialog(address: AddressModel) {
        // This local shadows the fragment's nullable context property for the rest of the method.
        val context = context ?: return
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.dialog_delete_address)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // Right-to-left layout matches the Arabic title and message set below.
        dialog.window?.decorView?.layoutDirection = View.LAYOUT_DIRECTION_RTL

        val dialogTitle = dialog.findViewById<TextView>(R.id.dialog_title)
        val dialogMessage = dialog.findViewById<TextView>(R.id.dialog_message)
        val btnConfirm = dialog.findViewById<AppCompatButton>(R.id.btn_confirm)
        val btnCancel = dialog.findViewById<AppCompatButton>(R.id.btn_cancel)

        dialogTitle.text = "حذف العنوان"
        dialogMessage.text = "هل أنت متأكد من حذف العنوان '${address.name}'؟"

        btnConfirm.backgroundTintList = ContextCompat.getColorStateList(context, R.color.primary)
        btnConfirm.setOnClickListener {
            // context is non-null here because of the check above
            AddressPrefsManager.deleteAddress(context, address.id)
            // Deleting the last address makes the reload show the empty state.
            loadAddresses()
            dialog.dismiss()
        }

        btnCancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
        // Set after show, these make the dialog close only through its two buttons; back presses
        // and outside taps are ignored.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    /**
     * Runs however the sheet closes, including the dismiss calls after a pick, which selectionMade
     * filters out.
     */
    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        if (!selectionMade) {
            onDismissListener?.invoke()
        }
    }

    fun setOnAddressSelectedListener(listener: (AddressModel) -> Unit) {
        onAddressSelectedListener = listener
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }


}
