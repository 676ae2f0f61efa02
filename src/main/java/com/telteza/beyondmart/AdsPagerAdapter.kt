/*
 * Each page is inflated on demand, added to the ViewPager's container with its ad image loading,
 * and returned as its own key; destroyItem later removes that same view.
 */
package com.telteza.beyondmart

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/**
 * One page per ad, each showing the ad's image.
 */
class AdsPagerAdapter(
    private val context: Context,
    private val ads: List<SupabaseClientMeals.Ad>
) : PagerAdapter() {

    override fun getCount(): Int = ads.size

    /**
     * Pages are keyed by their view, so a view matches only the object instantiateItem returned
     * for it.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_ad_image, container, false)
        view.findViewById<ImageView>(R.id.adImageView).loadWithShimmer(ads[position].image_url)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
