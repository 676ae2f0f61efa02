/*
 * Mirrors one voice message's ExoPlayer progress into the activity's adapter. On ready, it shows
 * position 0 and launches a lifecycle-scoped coroutine that reports position and duration every
 * 180 ms. The loop stops once the scope is cancelled or the activity's voicePlayer or
 * playingVoiceMessageId no longer match this listener's. Ending or an error hands off to
 * stopVoicePlayback, and an error also shows a toast.
 */
package com.telteza.beyondmart

import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal class VoicePlaybackListener(
    private val message: ChatMessage,
    private val player: ExoPlayer,
    private val activity: ChatConversationActivity,
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // player.duration is negative while unknown, so it is clamped to 0. For example, a
                // recorded 5000 ms and an unknown player duration give 5000.
                val fallbackDuration = maxOf(
                    ChatVoiceUiHelper.voiceDurationMs(message),
                    player.duration.coerceAtLeast(0L),
                )
                activity.adapter.setVoicePlaybackState(
                    message.id,
                    0L,
                    fallbackDuration,
                )
                // Polls the playback progress while this message is still the one playing.
                activity.voicePlaybackJob = activity.lifecycleScope.launch {
                    // Identity comparison ends the loop when the activity swaps in a different
                    // player, even for the same message id.
                    while (
                        isActive &&
                        activity.voicePlayer === player &&
                        activity.playingVoiceMessageId == message.id
                    ) {
                        val exoDuration = player.duration
                        activity.adapter.setVoicePlaybackState(
                            message.id,
                            player.currentPosition,
                            if (exoDuration > 0L) exoDuration else fallbackDuration,
                        )
                        delay(180L)
                    }
                }
            }
            // Idle and buffering states are ignored, and the polling loop keeps running through
            // buffering.
            Player.STATE_ENDED -> activity.stopVoicePlayback()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        activity.stopVoicePlayback()
        // The toast appears only after playback has been stopped.
        Toast.makeText(
            activity,
            "تعذر تشغيل الرسالة الصوتية",
            Toast.LENGTH_SHORT,
        ).show()
    }
}
