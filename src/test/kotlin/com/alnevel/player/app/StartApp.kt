package com.alnevel.player.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alnevel.player.R
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of `mvn verify`): starts the stub servers, launches MainActivity on the real
 * MainApplication under Robolectric (the host), waits for the first screen and saves a PNG of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val logIn = ApplicationProvider.getApplicationContext<MainApplication>().getString(R.string.screen_intro_action_log_in)
            compose.waitUntil(10_000) { compose.onAllNodesWithText(logIn).fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                val file = File("target/screenshots/start.png").absoluteFile
                file.parentFile!!.mkdirs()
                file.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
                println("Screen saved to $file")
            }
        }
    }
}
