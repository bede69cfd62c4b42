package com.mivono.bearswakeup

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start: runs the app in Robolectric (its host here) as a launcher would, or as opening a JSON
 * file with it would, lets it settle, prints the texts on the screen and saves a screenshot.
 *
 * `mvn test -Dtest=AppStart [-Dstart.width=compact|wide] [-Dstart.file=path/to/routine.json]`
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val wide = System.getProperty("start.width", "compact") == "wide"
        RuntimeEnvironment.setQualifiers(if (wide) "w1000dp-h700dp-land" else "w400dp-h800dp-port")
        val context = ApplicationProvider.getApplicationContext<BearsWakeUpApp>()
        val path = System.getProperty("start.file")?.takeIf { it.isNotBlank() }
        val intent = if (path != null) {
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(File(path).absoluteFile), "application/json")
        } else {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }.setClass(context, MainActivity::class.java)

        ActivityScenario.launch<MainActivity>(intent).use { scenario ->
            // The database works on background threads in real time; the main looper is run between.
            repeat(30) {
                Thread.sleep(100)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            }
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                // Drawing first also measures the subcomposed content whose texts are read next.
                val out = File("target/start-${if (wide) "wide" else "compact"}.png")
                out.outputStream().use { root.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("Texts on the screen (${if (wide) "wide" else "compact"}):")
                screenTexts(root).forEach { println("  $it") }
                println("Screenshot: ${out.absolutePath}")
            }
        }
    }

    private fun screenTexts(view: View): List<String> = when (view) {
        is ViewRootForTest -> nodeTexts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodeTexts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.children.flatMap { nodeTexts(it) }
}
