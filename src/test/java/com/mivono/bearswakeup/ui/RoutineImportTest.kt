/*
 * Opens routine JSON files through ACTION_VIEW intents and launches MainActivity with
 * ActivityScenario, because the compose rule here starts no activity itself. Each file is written
 * to the cache directory and handed over as a file Uri typed application/json. The tests cover
 * three cases. The first is a valid file whose name clashes with a stored routine. The second is a
 * file arriving through onNewIntent while another tab is shown. The third is a file with no
 * segments, which is refused and not offered again after the activity is recreated.
 */
package com.mivono.bearswakeup.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mivono.bearswakeup.MainActivity
import com.mivono.bearswakeup.ui.settings.dataStore
import com.mivono.bearswakeup.data.repository.RoomExerciseRepository
import com.mivono.bearswakeup.data.repository.RoomRoutineRepository
import com.mivono.bearswakeup.di.DatabaseModule
import com.mivono.bearswakeup.waitForNoText
import com.mivono.bearswakeup.waitForText
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A routine file opened with the app, as a file manager would hand it over. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class RoutineImportTest {
    /**
     * An empty compose rule attaches to whatever activity ActivityScenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Clears the stored preferences before each test, so settings left by an earlier test do not
     * change what the screens show.
     */
    @Before
    fun emptyPreferences() = runBlocking<Unit> {
        context.dataStore.edit { it.clear() }
    }

    private companion object {
        /**
         * One Wall Sit segment of two 45 s sets. The tests rename the routine by replacing the
         * name text in this string.
         */
        const val VALID = """{"version":1,"routine":{"name":"The McGill Big 3","restTimeBetweenSegments":30.0,"segments":[
            {"exerciseName":"Wall Sit","setCount":2,"measure":"duration","durationPerSet":45.0,"restTimeBetweenSets":15.0,"restTime":0.0}]}}"""
    }

    /**
     * Every call overwrites the same routine.json. The explicit class sends the intent to
     * MainActivity directly.
     */
    private fun open(json: String): ActivityScenario<MainActivity> {
        val file = File(context.cacheDir, "routine.json").apply { writeText(json) }
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(Uri.fromFile(file), "application/json")
            .setClass(context, MainActivity::class.java)
        // Callers wrap the returned scenario in use, so the activity is closed at the end of each
        // test.
        return ActivityScenario.launch(intent)
    }

    @Test
    fun aValidFileIsPreviewedAndSavedUnderAFreeName() {
        // Seeds "Morning" through its own database handle and closes that handle before the
        // activity opens.
        runBlocking {
            DatabaseModule.provideDatabase(context).apply {
                RoomRoutineRepository(routineDao(), RoomExerciseRepository(exerciseDao())).create("Morning", 30.0, emptyList())
                close()
            }
        }
        // The imported name "morning" differs from "Morning" only in case, yet it is saved as
        // "morning 2". So the clash check ignores case, and the free name gets a number added.
        open(VALID.replace("The McGill Big 3", "morning")).use {
            compose.waitForText("Wall Sit")
            // "Estimated Duration" shows the file is previewed before it is saved.
            compose.onNodeWithText("Estimated Duration").assertExists()
            compose.onNodeWithText("Save").performClick()
            compose.waitForText("morning 2")
            // After saving, the routine detail opens with Start and the imported segment.
            compose.waitForText("Start")
            compose.onNodeWithText("Wall Sit").assertExists()
        }
    }

    @Test
    @Config(qualifiers = "w1000dp-h700dp")
    fun aFileOpenedWhileAnotherTabShowsOpensOnTheRoutinesTab() {
        // A plain launcher start with no file, in a 1000 dp wide window.
        val launcher = Intent(Intent.ACTION_MAIN).setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(launcher).use { scenario ->
            compose.waitForText("Start")
            compose.onAllNodesWithText("Exercises").onFirst().performClick()
            compose.waitForText("Bench Press")
            val file = File(context.cacheDir, "later.json").apply { writeText(VALID.replace("The McGill Big 3", "Later")) }
            val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "application/json")
            // onNewIntent is protected, so the test calls it through reflection on the running
            // activity to deliver the file as a second intent.
            scenario.onActivity { activity ->
                MainActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(activity, view)
            }
            compose.waitForText("Wall Sit")
            compose.onNodeWithText("Later").assertExists()
            // The preview takes the place of the Exercises tab's content, so the exercise list is
            // gone.
            compose.onNodeWithText("Bench Press").assertDoesNotExist()
            // Saved, it shows as the selection: in the list and in the detail beside it.
            compose.onNodeWithText("Save").performClick()
            compose.waitUntil(10_000) { compose.onAllNodesWithText("Later").fetchSemanticsNodes().size == 2 }
            compose.onNodeWithText("Start").assertExists()
        }
    }

    @Test
    fun anInvalidFileIsRefused() {
        // A routine with no segments: the preview shows "No segments" and Save stays disabled.
        open("""{"version":1,"routine":{"name":"Empty","restTimeBetweenSegments":30.0,"segments":[]}}""").use {
            compose.waitForText("No segments")
            compose.onNode(hasText("Save").and(isNotEnabled())).assertExists()
            compose.onNodeWithText("Cancel").performClick()
            compose.waitForNoText("No segments")
            compose.waitForText("The McGill Big 3")
            // A handled file is not offered again when the activity is recreated.
            it.recreate()
            compose.waitForText("The McGill Big 3")
            compose.onNodeWithText("Cancel").assertDoesNotExist()
        }
    }
}
