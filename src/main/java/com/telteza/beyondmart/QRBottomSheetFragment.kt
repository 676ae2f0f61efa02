/*
 * Hosts a two-tab bottom sheet whose ViewPager pages come from QRViewPagerAdapter, with tab titles
 * set by TabLayoutMediator.
 */
package com.telteza.beyondmart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.telteza.beyondmart.databinding.FragmentQrBottomSheetBinding

/**
 * The QR sheet of the chat list: one tab shows my code, the other scans someone else's.
 */
class QRBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentQrBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentQrBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = QRViewPagerAdapter(this)
        // Position 0 is labelled as my code, and every other position is labelled as scanning.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 0) "رمزي" else "مسح رمز"
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The sheet can outlive its view, so the binding is dropped to release the view hierarchy.
        _binding = null
    }

    companion object {
        const val TAG = "QRBottomSheet"
    }
}
