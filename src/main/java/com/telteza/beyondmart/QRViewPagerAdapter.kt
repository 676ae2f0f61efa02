package com.telteza.beyondmart

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Supplies two pages to a ViewPager2. Position 0 is the user's QR code, and any other position
 * returns ScannerFragment.
 */
class QRViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> QRCodeFragment()
            else -> ScannerFragment()
        }
    }
}
