/*
 * Draws a voice waveform as rounded vertical bars centered in the view, using the active paint for
 * bars up to the playback fraction and the inactive paint for the rest. Callers push data through
 * setWaveform or setProgress; both clamp progress to 0–1 and invalidate, so onDraw repaints from
 * the stored samples.
 */
package com.telteza.beyondmart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class ChatWaveformView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    /**
     * Starts with the built-in fallback pattern, so an unset view still shows bars.
     */
    private var samples: List<Int> = ChatVoiceUiHelper.parseWaveform(null)
    private var progressFraction = 0f
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    private val rect = RectF()
    /**
     * Sizes are in pixels, converted from dp once at construction.
     */
    private var barWidthPx = dp(4f)
    private var gapWidthPx = dp(3f)
    private var minBarHeightPx = dp(8f)
    private var cornerRadiusPx = dp(2f)

    init {
        setColors(0xFFF26B3A.toInt(), 0x33F26B3A)
    }

    /**
     * Sets both paints to the same color, so played and unplayed bars look alike.
     */
    fun setBarsColor(color: Int) {
        activePaint.color = color
        inactivePaint.color = color
        invalidate()
    }

    fun setBarsColors(activeColor: Int, inactiveColor: Int) {
        activePaint.color = activeColor
        inactivePaint.color = inactiveColor
        invalidate()
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
    }

    fun setColors(activeColor: Int, inactiveColor: Int) {
        setBarsColors(activeColor, inactiveColor)
    }

    fun setProgress(progress: Float) {
        progressFraction = progress.coerceIn(0f, 1f)
        invalidate()
    }

    /**
     * The defaults keep the current progress and colors, and an empty list falls back to the
     * built-in pattern.
     */
    fun setWaveform(
        waveform: List<Int>,
        progress: Float = progressFraction,
        activeColor: Int = activePaint.color,
        inactiveColor: Int = inactivePaint.color
    ) {
        samples = waveform.ifEmpty { ChatVoiceUiHelper.parseWaveform(null) }
        progressFraction = progress.coerceIn(0f, 1f)
        setColors(activeColor, inactiveColor)
        invalidate()
    }

    override fun onDraw(canvas: android.graphics.Canvas) {
        super.onDraw(canvas)
        if (width <= 0 || height <= 0) return

        val barsCount = samples.size.coerceAtLeast(1)
        val totalBarsWidth = barWidthPx * barsCount + gapWidthPx * (barsCount - 1)
        // The row is centered; when it is wider than the view it starts at 0 and overflows to the
        // right. For example, 24 bars at density 1 need 4*24+3*23 = 165 px.
        var left = ((width - totalBarsWidth) / 2f).coerceAtLeast(0f)
        val centerY = height / 2f
        // Bars whose index is below this value are active, so progress 0.5 over 24 bars colors
        // indices 0–11.
        val activeUntil = progressFraction * barsCount

        samples.forEachIndexed { index, sample ->
        val normalized = sample.coerceIn(1, 100) / 100f
            // Height grows linearly from minBarHeightPx toward the full view height, which it
            // reaches at sample 100.
            val barHeight = minBarHeightPx + (height - minBarHeightPx) * normalized
            val top = centerY - barHeight / 2f
            val bottom = centerY + barHeight / 2f
            rect.set(left, top, left + barWidthPx, bottom)
            canvas.drawRoundRect(
                rect,
                cornerRadiusPx,
                cornerRadiusPx,
                if (index < activeUntil) activePaint else inactivePaint
            )
            left += barWidthPx + gapWidthPx
        }
    }

    private fun dp(value: Float): Float {
        return value * resources.displayMetrics.density
    }
}
