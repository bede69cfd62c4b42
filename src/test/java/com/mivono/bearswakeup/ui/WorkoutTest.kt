/*
 * Runs a short routine end to end on a 320 by 470 dp window, reading what was spoken through
 * Robolectric's TextToSpeech shadow. quickRoutine seeds the preferences and the database for each
 * test. startQuick must run first in each test, because it completes engine init before the
 * workout starts. One test checks the full sequence of screens and phrases, the keep-screen-on
 * flag and the recorded session. The other checks that the workout pauses in the background, that
 * a stopped session keeps its progress, and that the session can be continued after its routine is
 * deleted.
 */
package com.mivono.bearswakeup.ui

import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.mivono.bearswakeup.AppRule
import com.mivono.bearswakeup.data.local.AppDatabase
import com.mivono.bearswakeup.data.repository.RoomExerciseRepository
import com.mivono.bearswakeup.data.repository.RoomRoutineRepository
import com.mivono.bearswakeup.data.repository.RoomSessionRepository
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.SegmentDraft
import com.mivono.bearswakeup.ui.settings.PrefsKeys
import com.mivono.bearswakeup.ui.settings.dataStore
import com.mivono.bearswakeup.waitForNoText
import com.mivono.bearswakeup.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTextToSpeech
import androidx.lifecycle.Lifecycle
import java.util.concurrent.TimeUnit

/** Quick: Plank 2 × 5 s with 5 s between sets, then Curl Up 1 × 10; 5 s between exercises; 3 s countdown. */
private suspend fun quickRoutine(database: AppDatabase) {
    // Sets the countdown to 3 s and turns the foreground alert preference off.
    ApplicationProvider.getApplicationContext<android.content.Context>().dataStore.edit {
        it[PrefsKeys.COUNTDOWN_DURATION] = 3.0
        it[PrefsKeys.IS_FOREGROUND_ALERT_PREFERRED] = false
    }
    val exercises = RoomExerciseRepository(database.exerciseDao())
    val plank = exercises.create("Plank")
    val curlUp = exercises.create("Curl Up")
    // 5.0 is the rest between segments. Curl Up is measured in repetitions, so the test finishes
    // it with Complete Set rather than waiting on a timer.
    RoomRoutineRepository(database.routineDao(), exercises).create(
        "Quick", 5.0,
        listOf(
            SegmentDraft(exerciseId = plank, exerciseName = "Plank", setCount = 2, durationPerSet = 5.0, restTimeBetweenSets = 5.0),
            SegmentDraft(exerciseId = curlUp, exerciseName = "Curl Up", measure = Measure.REPETITION, repetitionCountPerSet = 10),
        ),
    )
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h470dp")
class WorkoutTest {
    /**
     * The seeding block runs quickRoutine on the app's database.
     */
    private val app = AppRule { quickRoutine(it) }

    @get:Rule
    val rules = app.chain()
    private val compose get() = app.compose

    private fun startQuick() {
        // Robolectric's engine stand-in reports nothing by itself; the engine comes up here.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        compose.runOnUiThread { engine.onInitListener.onInit(TextToSpeech.SUCCESS) }
        compose.waitForText("Quick")
        compose.onNodeWithText("Quick").performClick()
        compose.waitForText("Start")
        // Start may sit below the visible area on this short window, so it is scrolled into view
        // first.
        compose.onNodeWithText("Start").performScrollTo().performClick()
    }

    /**
     * Reads the text list of the last created engine, the one startQuick initialised.
     */
    private fun spoken(): List<String> = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList

    @Test
    fun aWorkoutRunsToCompletionSpeaksAndIsRecorded() {
        startQuick()
        compose.waitForText("Plank – Set 1")
        val keepScreenOn = android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        // The window keeps the screen on while the workout runs, and the flag is cleared once the
        // app is back on the detail.
        assertTrue(compose.activity.window.attributes.flags and keepScreenOn != 0)
        compose.waitForText("Rest")
        compose.waitForText("Plank – Set 2")
        compose.waitForText("Curl Up – Set 1")
        compose.onNodeWithText("Complete Set").performClick()
        compose.waitForText("Workout Complete")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("Start")
        assertEquals(0, compose.activity.window.attributes.flags and keepScreenOn)

        val spoken = spoken()
        // Each phrase must appear somewhere; order is checked only between "Set 2." and the Curl
        // Up phrase.
        listOf("3", "2", "1", "Plank for 5 seconds. Set 1.", "Rest for 5 seconds.", "Set 2.", "Curl Up, 10 repetitions. Set 1.", "Workout complete. Well done!")
            .forEach { assertTrue("$it in $spoken", it in spoken) }
        assertTrue(spoken.indexOf("Set 2.") < spoken.indexOf("Curl Up, 10 repetitions. Set 1."))
        // With no volume set, the last speak call uses 1.0.
        assertEquals(1.0f, ShadowTextToSpeech.getLastParams()!!.getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0f)

        // Back leaves the detail for the list, where the More menu leads to History.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("History").performClick()
        compose.waitForText("Quick")
        // The session ran to the end, so its row is marked Completed.
        compose.onNodeWithText("Completed", substring = true).assertExists()
    }

    @Test
    fun pauseResumeAndStopKeepPartialProgressThatContinuesWithTheSessionsRoutine() {
        startQuick()
        compose.waitForText("Plank – Set 1")
        // In the background the workout pauses, so the 5 s set outlasts 7 s there.
        compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        // Advances the main looper 7 s while the activity is stopped; once it is resumed, Set 1 is
        // still shown.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        compose.activityRule.scenario.moveToState(Lifecycle.State.RESUMED)
        compose.onNodeWithText("Plank – Set 1").assertExists()
        // After Pause and then Resume, the set runs on to Set 2.
        compose.onNodeWithContentDescription("Pause").performClick()
        compose.onNodeWithContentDescription("Resume").performClick()
        compose.waitForText("Plank – Set 2")
        // Stopping asks "Take a Break?", and OK ends the workout and returns to the detail.
        compose.onNodeWithContentDescription("Stop Workout").performClick()
        compose.waitForText("Take a Break?")
        compose.onNodeWithText("OK").performClick()
        compose.waitForText("Start")

        // The routine goes away; the session keeps its own copy.
        compose.onNodeWithContentDescription("More Options").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.onAllNodesWithText("Delete").onLast().performClick()
        compose.waitForNoText("Quick")
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("History").performClick()
        compose.waitForText("Quick")
        // The stopped session is Incomplete, and when opened it shows Set 2 as its current set.
        compose.onNodeWithText("Incomplete", substring = true).assertExists()
        compose.onNodeWithText("Quick").performClick()
        compose.waitForText("Current Exercise")
        compose.onNodeWithText("Set 2").assertExists()
        // Continuing resumes at Plank Set 2 under the name Quick, even though the routine was
        // deleted.
        compose.onNodeWithText("Continue Workout").performClick()
        compose.waitForText("Plank – Set 2")
        compose.onNodeWithText("Quick").assertExists()
    }
}
