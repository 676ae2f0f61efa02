/*
 * Types the current search hint one character every 100 ms, then waits 1500 ms and starts the
 * erasing effect; it halts once isTypingEffectRunning is false.
 */
package com.telteza.beyondmart

class ActivityHomeTypingRunnable(private val activity: ActivityHome) : Runnable {
        override fun run() {
            if (!activity.isTypingEffectRunning) return
            
            val currentHint = activity.searchHints[activity.currentHintIndex]
            // The <= check lets the whole hint appear: for "abc", indexes 0 to 3 show "", "a",
            // "ab" and "abc", and index 4 ends typing.
            if (activity.currentCharIndex <= currentHint.length) {
                activity.searchEditText.hint = currentHint.substring(0, activity.currentCharIndex)
                activity.currentCharIndex++
                activity.handler.postDelayed(this, 100) // Adjust typing speed here
            } else {
                // Pause before erasing
                activity.handler.postDelayed({ activity.startErasingEffect() }, 1500) // Adjust pause duration here
            }
        }
    }
