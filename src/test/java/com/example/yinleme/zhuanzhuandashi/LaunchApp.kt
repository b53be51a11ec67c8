/*
 * Builds MainActivity under Robolectric with native graphics, forces its window to a 720 by 1280
 * pixel layout, then walks the view tree for visible text and draws the same tree into a bitmap
 * saved as target/launch.png. There are no assertions, so the test passes unless something along
 * the way throws.
 */
package com.example.yinleme.zhuanzhuandashi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.yinleme.zhuanzhuandashi.activity.ui.activity.kt.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as the launcher does, prints the texts its screen shows and writes a PNG of it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The decor view is measured and laid out by hand at exactly 720 by 1280, so the bitmap
        // below, of the same size, receives the whole screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        printTexts(root)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/launch.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to " + png.absolutePath)
    }

    private fun printTexts(view: View) {
        // isShown also leaves out views whose ancestors are hidden.
        if (view is TextView && view.isShown) println("text: " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
