package com.welrino.player

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.welrino.player.ui.AppViewModel
import com.welrino.player.ui.MainActivity
import com.welrino.player.ui.RouteHarness
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.Stubs
import java.io.File

/**
 * The start command (not part of the test run; surefire picks up *Test classes only):
 *     mvn -B -o install -pl build/app -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the stand-ins, runs the app from its real start (WelriNoApp, then MainActivity from the manifest) on a
 * 960x540 dp landscape screen, lets it settle, prints the texts on screen and writes target/start.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class StartApp {

    companion object {
        @BeforeClass @JvmStatic fun startStubs() = Stubs.start()
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** Prints the texts of every window on screen (the activity's, then any dialog's); [content descriptions] in brackets. */
    private fun printScreen(title: String) {
        val texts = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.forEach { texts += "[$it]" }
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            n.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            n.children.forEach(::walk)
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("---- $title ----")
        texts.forEach(::println)
    }

    @Test
    fun start() {
        rule.mainClock.autoAdvance = false
        printScreen("first frame")
        rule.mainClock.autoAdvance = true
        val vm = ViewModelProvider(rule.activity)[AppViewModel::class.java]
        // Settled: past the splash, and the licence answer is in.
        RouteHarness.await(rule) { vm.appLicensed.value != null }
        rule.mainClock.advanceTimeBy(2_000)
        rule.waitForIdle()
        printScreen("settled")

        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        png.parentFile.mkdirs()
        // Each window drawn in turn; a dialog sits centred over the dimmed activity window, as on a device.
        val windows = listOf(rule.activity.window) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!! }
        val shots = windows.map { w ->
            val v = w.decorView
            Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) }
        }
        val screen = shots[0].copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(screen)
        shots.drop(1).forEach { d ->
            canvas.drawColor(0x99000000.toInt())
            canvas.drawBitmap(d, (screen.width - d.width) / 2f, (screen.height - d.height) / 2f, null)
        }
        png.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen written to $png")
    }
}
