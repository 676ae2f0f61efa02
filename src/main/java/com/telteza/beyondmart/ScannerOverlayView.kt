/*
 * Draws a scanner overlay: the view is dimmed outside a centred square whose corners pulse and
 * across which a laser line moves. Three ValueAnimators run while the view is attached: one moves
 * the laser and redraws, one sets the corner alpha, and one changes the laser's duration.
 * onSizeChanged computes the square and the dim path once per size, and onDraw only reads that
 * state.
 */
package com.telteza.beyondmart

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Animated viewfinder drawn over the camera preview: a dimmed frame with pulsing corners and a
 * laser line that sweeps the frame, its sweep speeding up and slowing down.
 */
class ScannerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /**
     * The paints are built once here, not in onDraw; stroke widths are scaled from dp, 6 for the
     * corners and 3 for the laser.
     */
    private val dimPaint = Paint().apply { color = Color.parseColor("#99000000") }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 6f * resources.displayMetrics.density
    }
    private val laserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF3D00")
        strokeWidth = 3f * resources.displayMetrics.density
    }
    private val frame = RectF()
    private val dimPath = Path()

    private var laserPosition = 0f
    private var pulseAlpha = 255
    private var scanSpeed = 1f

    /**
     * The laser's position is a fraction of the frame height that goes from 0 to 1 and back; each
     * step invalidates the view, which also redraws the corner pulse.
     */
    private val laserAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1800L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener {
            laserPosition = it.animatedValue as Float
            invalidate()
        }
    }
    private val pulseAnimator = ValueAnimator.ofInt(110, 255).apply {
        duration = 900L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        // This animator only stores the alpha; the laser animator's invalidate makes it visible.
        addUpdateListener { pulseAlpha = it.animatedValue as Int }
    }
    // The laser's sweep time follows this factor: 1 is 1.8 s a sweep, 0.6 is about 1.1 s.
    private val scanSpeedAnimator = ValueAnimator.ofFloat(1f, 0.6f).apply {
        duration = 4000L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            scanSpeed = it.animatedValue as Float
            // For example, at a factor of 0.8 the laser duration becomes 1440 ms.
            laserAnimator.duration = (1800L * scanSpeed).toLong()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        laserAnimator.start()
        pulseAnimator.start()
        scanSpeedAnimator.start()
    }

    override fun onDetachedFromWindow() {
        // The animators are cancelled on detach so they stop invalidating a view that is off
        // screen; a reattach starts them again.
        laserAnimator.cancel()
        pulseAnimator.cancel()
        scanSpeedAnimator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The frame is a square of 70% of the shorter side, centred: on 1080×1920 the side is 756,
        // spanning x 162 to 918 and y 582 to 1338.
        val side = minOf(w, h) * 0.7f
        frame.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f)
        dimPath.reset()
        // With EVEN_ODD, the inner rectangle cuts a hole in the outer one, so only the area
        // outside the frame is dimmed.
        dimPath.fillType = Path.FillType.EVEN_ODD
        dimPath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        dimPath.addRect(frame, Path.Direction.CW)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(dimPath, dimPaint)

        // Each corner arm is one eighth of the frame width, 94.5 px for a 756 px frame.
        val corner = frame.width() / 8f
        cornerPaint.alpha = pulseAlpha
        canvas.drawLine(frame.left, frame.top, frame.left + corner, frame.top, cornerPaint)
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + corner, cornerPaint)
        canvas.drawLine(frame.right, frame.top, frame.right - corner, frame.top, cornerPaint)
        canvas.drawLine(frame.right, frame.top, frame.right, frame.top + corner, cornerPaint)
        canvas.drawLine(frame.left, frame.bottom, frame.left + corner, frame.bottom, cornerPaint)
        canvas.drawLine(frame.left, frame.bottom, frame.left, frame.bottom - corner, cornerPaint)
        canvas.drawLine(frame.right, frame.bottom, frame.right - corner, frame.bottom, cornerPaint)
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - corner, cornerPaint)

        // At laserPosition 0.5 on that frame, y = 582 + 756 × 0.5 = 960.
        val y = frame.top + frame.height() * laserPosition
        canvas.drawLine(frame.left, y, frame.right, y, laserPaint)
    }
}
