/*
 * Erases the current search hint one character every 80 ms, then moves to the next hint (wrapping
 * around) and restarts typing after 500 ms, stopping once isTypingEffectRunning is false.
 */
package com.telteza.beyondmart

class ActivityHomeErasingRunnable(
        private val activity: ActivityHome,
        private val currentHint: String
    ) : Runnable {
        override fun run() {
            if (!activity.isTypingEffectRunning) return
            
            // Shows ever-shorter prefixes: with hint "abc" and index 2, the hints are "ab", "a",
            // "" and then -1 moves on.
            if (activity.currentCharIndex >= 0) {
                activity.searchEditText.hint = currentHint.substring(0, activity.currentCharIndex)
                activity.currentCharIndex--
                activity.handler.postDelayed(this, 80) // Faster erasing
            } else {
                // Move to next hint and start typing
                activity.currentHintIndex = (activity.currentHintIndex + 1) % activity.searchHints.size
                activity.handler.postDelayed({ activity.startTypingEffect() }, 500) // Short pause before next hint
            }
        }
    }
