/*
 * Converts voice-message data for display: durations into mm:ss text, recorder amplitudes into
 * 4–100 levels, long sample lists averaged down to a bar count, and comma-separated metadata
 * parsed into 1–100 bars, with missing metadata yielding 0 ms or a built-in pattern.
 */
package com.telteza.beyondmart

import kotlin.math.roundToInt

object ChatVoiceUiHelper {
    /**
     * Built-in 24-value pattern; take(n) with n above 24 still returns only 24 values.
     */
    private val fallbackWaveform = listOf(22, 36, 28, 44, 34, 52, 48, 30, 56, 26, 40, 60, 35, 54, 32, 46, 38, 58, 24, 42, 50, 28, 36, 44)

    fun formatDuration(durationMs: Long): String {
        // Negative input clamps to 0, and 125999 ms gives "02:05".
        val totalSeconds = durationMs.coerceAtLeast(0L) / 1000L
        val minutes = totalSeconds / 60L
        val seconds = totalSeconds % 60L
        return "%02d:%02d".format(minutes, seconds)
    }

    fun voiceDurationMs(message: ChatMessage): Long {
        return message.metadata?.get("voice_duration_ms")?.toLongOrNull()?.coerceAtLeast(0L) ?: 0L
    }

    fun amplitudeToLevel(amplitude: Int): Int {
        // Zero and negative input give the floor of 4; otherwise 16384 scales to 50.
        if (amplitude <= 0) return 4
        val normalized = (amplitude / 32767f) * 100f
        return normalized.roundToInt().coerceIn(4, 100)
    }

    fun compactWaveform(
        samples: List<Int>,
        targetBars: Int = 32
    ): List<Int> {
        // Negative samples are dropped while the rest are clamped, so 0 becomes 1.
        val cleaned = samples
            .filter { it >= 0 }
            .map { it.coerceIn(1, 100) }
        if (cleaned.isEmpty()) return fallbackWaveform.take(targetBars)
        if (cleaned.size <= targetBars) return cleaned

        // Bar i averages indices round(i*step) until round((i+1)*step), so 50 samples into 32 bars
        // gives step 1.5625 and bar 0 averages indices 0 and 1.
        val step = cleaned.size.toFloat() / targetBars.toFloat()
        return List(targetBars) { index ->
            val start = (index * step).roundToInt().coerceAtMost(cleaned.lastIndex)
            var end = ((index + 1) * step).roundToInt().coerceAtMost(cleaned.size)
            if (end <= start) end = start + 1
            cleaned.subList(start, end)
                .average()
                .roundToInt()
                .coerceIn(1, 100)
        }
    }

    fun voiceWaveform(message: ChatMessage): List<Int> {
        return parseWaveform(message.metadata?.get("voice_waveform"))
    }

    fun parseWaveform(
        encoded: String?,
        fallbackBars: Int = 24
    ): List<Int> {
        // Unparsable pieces are skipped and values clamped, so "10, x,200" gives [10, 100].
        return encoded
            .orEmpty()
            .split(',')
            .mapNotNull { it.trim().toIntOrNull() }
            .map { it.coerceIn(1, 100) }
            .ifEmpty { fallbackWaveform.take(fallbackBars) }
    }
}
