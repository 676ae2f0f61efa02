/*
 * Prints and draws one screen as Robolectric renders it. The activity gets a fixed 8 seconds of
 * idling and sleeping rather than a wait on any condition. The window's decor view is laid out at
 * 1080 by 2400 pixels, then again taller by the most that any scroll view's content overflows, and
 * the result is drawn into a bitmap. A drawing failure is printed instead of failing the run.
 */
package com.telteza.beyondmart

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's runner (build/start.sh), not a test (surefire's default run excludes it): it opens the
 * launcher activity (ActivityHome, or -Dstart.activity) in Robolectric with a saved location, lets
 * it load from the backend, prints the texts it shows and writes the screen to target/start-screen.png
 * (the whole page: a scroll view's content below the screen is drawn under it).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun show() {
        HomeTestSupport.saveLocation()
        val name = "com.telteza.beyondmart." + (System.getProperty("start.activity") ?: "ActivityHome")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        val activity = Robolectric.buildActivity(type).setup().get()
        val end = System.currentTimeMillis() + 8_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val root = activity.window.decorView
        layOut(root, 2400)
        // The page is drawn whole: what a scroll view holds below the screen is added under it.
        val below = scrollers(root).maxOfOrNull { it.getChildAt(0).height - it.height } ?: 0
        // Content shorter than its scroll view gives a negative difference, which maxOf turns into
        // no extra height.
        val height = 2400 + maxOf(below, 0)
        layOut(root, height)
        println("=== ${type.simpleName} shows:")
        texts(root).forEach { println("  $it") }
        val file = File("target/start-screen.png")
        try {
            val bitmap = Bitmap.createBitmap(1080, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("=== screen written to ${file.absolutePath}")
        } catch (e: Throwable) {
            println("=== no PNG: Robolectric could not draw the screen ($e)")
        }
    }

    private fun layOut(root: View, height: Int) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, height)
    }

    private fun scrollers(view: View): List<ViewGroup> = when {
        (view is NestedScrollView || view is ScrollView) && (view as ViewGroup).childCount > 0 -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { scrollers(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when {
        // isShown is also false for views whose ancestors are hidden or that are not attached.
        !view.isShown -> emptyList()
        // An empty field shows its hint instead; blank text with no hint is dropped.
        view is TextView -> listOf(view.text.toString().ifBlank { view.hint?.toString().orEmpty() }).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
