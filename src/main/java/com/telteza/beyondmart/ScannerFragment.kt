/*
 * Runs a single QR decode through the embedded zxing barcode view and passes the trimmed text to
 * the host activity's contact lookup. The camera starts in onResume only when permission is held;
 * otherwise onViewCreated asks for it and the grant callback resumes the scanner. A successful
 * scan or the close button dismisses the parent dialog fragment.
 */
package com.telteza.beyondmart

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.journeyapps.barcodescanner.BarcodeResult
import com.telteza.beyondmart.databinding.FragmentScannerBinding

/**
 * Scans a contact's QR code with the camera; the phone it holds goes to the chat list's lookup.
 */
class ScannerFragment : Fragment() {

    private var _binding: FragmentScannerBinding? = null
    private val binding get() = _binding!!

    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                // Uses the nullable binding because the view may already be destroyed when the
                // result comes back.
                _binding?.zxingBarcodeScanner?.resume()
            } else {
                Toast.makeText(requireContext(), "يلزم إذن الكاميرا لمسح الرمز", Toast.LENGTH_SHORT).show()
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty status text hides the view's default prompt.
        binding.zxingBarcodeScanner.setStatusText("")
        // decodeSingle delivers one result and then stops decoding.
        binding.zxingBarcodeScanner.decodeSingle { result -> onBarcodeResult(result) }
        binding.btnClose.setOnClickListener { (parentFragment as? DialogFragment)?.dismiss() }
        if (!hasCameraPermission()) {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onResume() {
        super.onResume()
        // Without permission the scanner stays paused; the pause in onPause runs either way.
        if (hasCameraPermission()) binding.zxingBarcodeScanner.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.zxingBarcodeScanner.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED

    private fun onBarcodeResult(result: BarcodeResult) {
        // Blank results are ignored; otherwise the text goes to lookupContact with source qr, but
        // only when the host is ChatContactsActivity, and then the parent dialog closes.
        val scanned = result.text.orEmpty().trim()
        if (scanned.isEmpty()) return
        (activity as? ChatContactsActivity)?.lookupContact(scanned, "qr")
        (parentFragment as? DialogFragment)?.dismiss()
    }
}
