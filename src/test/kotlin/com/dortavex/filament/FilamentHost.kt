/*
 * Runs the whole app under Robolectric as a start command would, not as a check. It points the app
 * at a new stub server, launches LauncherActivity and then, for a set time, plays the system's
 * part by starting each service and activity the app asks for. The last activity started is the
 * one whose texts are printed and whose screen is drawn. With native graphics mode, the decor view
 * draws real pixels into the PNG.
 */
package com.dortavex.filament

import android.app.Activity
import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dortavex.filament.stub.StubServer
import com.dortavex.filament.ui.launcher.LauncherActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The host for the README's start command, not a test: it starts the stub server, launches the
 * app from its launcher intent under Robolectric, starts the activities and services the app
 * starts, lets it run, then prints the texts on the screen and writes target/filament-start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FilamentHost {

    @Test
    fun start() {
        val server = StubServer.start(0)
        // Set before LauncherActivity is built, so the app's requests go to this server; the
        // property is not cleared afterwards.
        System.setProperty("api_base_url", server.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val shadowApp = shadowOf(app)
        var top: Activity = Robolectric.buildActivity(
            LauncherActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
        ).setup().get()
        // Run time in seconds comes from the filament.seconds property, 8 when unset. A value that
        // is not a whole number throws NumberFormatException.
        val seconds = System.getProperty("filament.seconds", "8").toLong()
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // At most one service and one activity start per round. The service controllers are
            // not kept, so none of them is destroyed here.
            shadowApp.nextStartedService?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val service = Class.forName(intent.component!!.className) as Class<Service>
                Robolectric.buildService(service, intent).create().startCommand(0, 1)
            }
            // Intents without a component, such as one naming only an action, are skipped. The
            // activity built becomes top, and the earlier ones stay up.
            shadowApp.nextStartedActivity?.takeIf { it.component != null }?.let { intent ->
                @Suppress("UNCHECKED_CAST")
                val activity = Class.forName(intent.component!!.className) as Class<Activity>
                top = Robolectric.buildActivity(activity, intent).setup().get()
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        val root = top.window.decorView
        println("Screen of ${top.javaClass.simpleName}:")
        printTexts(root)
        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and target must already exist or
        // outputStream throws FileNotFoundException. PNG is lossless, so the quality of 100 does
        // not change the image.
        val png = File("target/filament-start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
        server.stop()
    }

    /**
     * Prints texts depth first, each view before its children. isShown is false when the view or
     * any ancestor is not visible, so hidden subtrees are skipped whole.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
