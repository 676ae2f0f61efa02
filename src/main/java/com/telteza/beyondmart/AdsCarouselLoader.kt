/*
 * Splits the ad list round-robin into three groups and binds each group to its own ViewPager on
 * the home screen, after setting the state of two carousel sections by whether any ads exist.
 */
package com.telteza.beyondmart

import androidx.viewpager.widget.ViewPager

/**
 * Distributes the loaded ads across three carousel ViewPagers.
 */
internal class AdsCarouselLoader(
    private val adsList: List<SupabaseClientMeals.Ad>,
    private val home: ActivityHome
) {

    suspend operator fun invoke() {
        val hasAds = adsList.isNotEmpty()

        home.updateSectionState(R.id.carouselSection1, hasAds)
        home.updateSectionState(R.id.carouselSection2, hasAds)

        if (hasAds) {
            // Index modulo 3 deals ads in turn: with five ads, indices 0 and 3 go to the first
            // set, 1 and 4 to the second, 2 to the third, and with fewer than three ads some sets
            // are empty.
            val adsSet1 = adsList.filterIndexed { index, _ -> index % 3 == 0 }
            val adsSet2 = adsList.filterIndexed { index, _ -> index % 3 == 1 }
            val adsSet3 = adsList.filterIndexed { index, _ -> index % 3 == 2 }

            home.findViewById<ViewPager>(R.id.carousel_viewpager).adapter = AdsPagerAdapter(home, adsSet1)
            home.findViewById<ViewPager>(R.id.carousel_viewpager1).adapter = AdsPagerAdapter(home, adsSet2)
            home.findViewById<ViewPager>(R.id.carousel_viewpager2).adapter = AdsPagerAdapter(home, adsSet3)
        }
    }
}
