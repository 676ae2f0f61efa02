/*
 * Shows image URLs as banner pages, each a full-size, centre-cropped ImageView that loads its
 * image behind a shimmer placeholder. A tap passes a category and the page's URL to onImageClick,
 * with the category matched to the page position when useMapping is set and taken from the first
 * entry otherwise.
 */
package com.telteza.beyondmart

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(
    private val images: List<String>,
    private val categories: List<String>,
    private val useMapping: Boolean,
    private val onImageClick: (category: String, imageUrl: String) -> Unit
) : BannerAdapter<String, BannerImageAdapter.BannerViewHolder>(images) {

    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The holder assumes its item view is the ImageView built in onCreateHolder; any other
         * view would fail this cast.
         */
        val imageView: ImageView = itemView as ImageView
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        imageView.setBackgroundResource(AppResources.drawable.bg_carousel_card)
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: String, position: Int, size: Int) {
        // Load image
        holder.imageView.loadWithShimmer(data, AppResources.drawable.bg_shimmer_card_dark)

        // Set click listener
        holder.itemView.setOnClickListener {
            // With mapping on, page 2 of 3 uses categories[2]. With mapping off or too few
            // categories, categories[0] is used, and with no categories the tap does nothing.
            val category = if (useMapping && categories.size > position) {
                categories[position]
            } else if (categories.isNotEmpty()) {
                categories[0]  // Use first category if not mapping
            } else {
                null
            }

            if (category != null) {
                onImageClick(category, data)
            }
        }
    }
}
