package com.lorvevia.massiveoffer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.lorvevia.massiveoffer.presentation.ui.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * The host's part of the README's start command (not part of the test suite): boots BaseApplication
 * and MainActivity under Robolectric, prints the texts of the first screen shown (the screen the
 * launcher opens, if any) and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {

    @Test
    fun start() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the screen the launcher opens at once (the login, when nobody is logged in) is what shows
        val activity = shadowOf(main).nextStartedActivity?.let {
            Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<out Activity>, it).setup().get()
        } ?: main
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val root = activity.window.decorView
        println("Shop server: " + Config.BASE_URL)
        println("Shown: " + activity.javaClass.simpleName)
        texts(root).forEach { println("  $it") }
        root.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("massiveoffer.screenshot", "start-screen.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TabLayout -> (0 until view.tabCount).map { "[tab] " + view.getTabAt(it)!!.text }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }
}
