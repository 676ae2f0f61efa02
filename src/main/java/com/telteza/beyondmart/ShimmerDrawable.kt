/*
 * Draws a loading placeholder as a grey fill with a lighter band sweeping left to right, forever.
 * A ValueAnimator moves translateX from -250 to width+250 every 1600ms and invalidates on each
 * frame. draw then builds a gradient centred on translateX. A change of bounds, or startShimmer,
 * restarts the sweep for the new width. stopShimmer cancels the animator and parks the band off
 * the left edge.
 */
package com.telteza.beyondmart

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

class ShimmerDrawable : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var isShimmering = true
    private var translateX = 0f
    private var animator: ValueAnimator? = null
    /**
     * Copy of the last bounds used to size the sweep. draw compares it by value with the live
     * bounds to detect a resize.
     */
    private var currentBounds = Rect()

    private val shimmerWidth = 250f
    private val colors = intArrayOf(
        Color.parseColor("#D0D0D0"),
        Color.WHITE,
        Color.parseColor("#D0D0D0")
    )

    init {
        paint.style = Paint.Style.FILL
    }

    private fun getWidth(): Float {
        // The sweep is sized for at least 100px. Bounds 40px wide still animate from -250 to 350.
        return currentBounds.width().toFloat().coerceAtLeast(100f)
    }

    private fun resetAnimation() {
        translateX = -shimmerWidth
        animator?.cancel()
        animator = null

        if (isShimmering) {
            startAnimation()
        }
    }

    private fun startAnimation() {
        animator?.cancel()
        // The band is 500px wide (translateX ±250). Starting at -250 and ending at width+250 lets
        // it enter and leave the view fully.
        animator = ValueAnimator.ofFloat(-shimmerWidth, getWidth() + shimmerWidth).apply {
            duration = 1600L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                translateX = it.animatedValue as Float
                invalidateSelf()
            }
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        if (bounds.isEmpty) return

        if (currentBounds != bounds) {
            currentBounds = Rect(bounds)
            resetAnimation()
        }

        // This restarts the animator if it stopped while shimmering is still on, so the sweep
        // recovers on the next draw.
        if (isShimmering && (animator?.isRunning != true)) {
            startAnimation()
        }

        // CLAMP fills everything outside the band with the grey end colour, so the whole rect is
        // grey except the white peak at translateX.
        val shader = LinearGradient(
            translateX - shimmerWidth, 0f,
            translateX + shimmerWidth, 0f,
            colors,
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )
        paint.shader = shader
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    fun startShimmer() {
        isShimmering = true
        // The sweep is not started before bounds are known; the first draw or onBoundsChange
        // starts it.
        if (currentBounds.width() > 0) {
            resetAnimation()
        }
    }

    fun stopShimmer() {
        isShimmering = false
        animator?.cancel()
        animator = null
        translateX = -shimmerWidth
        invalidateSelf()
    }

    fun resetAndStart() {
        stopShimmer()
        startShimmer()
    }

    public override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Empty bounds are ignored so the sweep is never sized for a zero-width rect.
        if (bounds.width() > 0 && bounds.height() > 0) {
            currentBounds = Rect(bounds)
            resetAnimation()
        }
    }
}
