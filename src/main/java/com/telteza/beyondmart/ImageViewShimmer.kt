/*
 * Adds a Glide-based image loader that shows a placeholder while loading and a fixed error
 * drawable on failure.
 */
package com.telteza.beyondmart

import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the url with Glide, showing a running ShimmerDrawable (or the given placeholder) until the
 * image arrives and error_image when it fails.
 */
fun ImageView.loadWithShimmer(url: String?, placeholderRes: Int? = null) {
    val request = Glide.with(this).load(url)
    // Each call gets its own started ShimmerDrawable; a given placeholder resource replaces the
    // shimmer entirely.
    val withPlaceholder = if (placeholderRes != null) request.placeholder(placeholderRes)
        else request.placeholder(ShimmerDrawable().apply { startShimmer() })
    withPlaceholder.error(R.drawable.error_image).into(this)
}

/** The same, called with the view as the first argument. */
fun loadWithShimmer(view: ImageView, url: String?) = view.loadWithShimmer(url)
