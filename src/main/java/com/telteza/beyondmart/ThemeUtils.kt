package com.telteza.beyondmart

import android.app.Activity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat

/**
 * Declares no members.
 */
object ThemeUtils {
}

/**
 * Colours an activity's status and navigation bars; the light flags ask for dark icons on a light
 * bar.
 */
object SystemBarsColors {
    fun applyActivityBars(
        activity: Activity,
        statusBarColorRes: Int,
        navigationBarColorRes: Int,
        lightStatusIcons: Boolean,
        lightNavIcons: Boolean
    ) {
        val window = activity.window
        window.statusBarColor = ContextCompat.getColor(activity, statusBarColorRes)
        window.navigationBarColor = ContextCompat.getColor(activity, navigationBarColorRes)
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            isAppearanceLightStatusBars = lightStatusIcons
            isAppearanceLightNavigationBars = lightNavIcons
        }
    }
}
