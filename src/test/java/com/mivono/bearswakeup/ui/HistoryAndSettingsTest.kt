/*
 * Drives the app on a small 320 by 470 dp window through the History and Settings screens, both
 * reached from the More menu. The database is seeded with one routine and two of its sessions, one
 * on the first of last month and one a minute ago, so a date filter can tell them apart. The first
 * test filters history down to the older day, opens and leaves that session's detail, then deletes
 * it. The second test sets the countdown and the speech volume, starts a workout, and checks that
 * the spoken countdown uses that volume.
 */
package com.mivono.bearswakeup.ui

import android.speech.tts.TextToSpeech
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.test.core.app.ApplicationProvider
import com.mivono.bearswakeup.AppRule
import com.mivono.bearswakeup.BearsWakeUpApp
import com.mivono.bearswakeup.data.repository.RoomExerciseRepository
import com.mivono.bearswakeup.data.repository.RoomRoutineRepository
import com.mivono.bearswakeup.data.repository.RoomSessionRepository
import com.mivono.bearswakeup.model.SegmentDraft
import com.mivono.bearswakeup.ui.settings.PrefsKeys
import com.mivono.bearswakeup.ui.settings.dataStore
import com.mivono.bearswakeup.waitForNoText
import com.mivono.bearswakeup.waitForText
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import androidx.test.espresso.Espresso
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTextToSpeech

/** The first of last month, and today: two sessions of "Legs" on those days. */
private val firstOfLastMonth = LocalDate.now().withDayOfMonth(1).minusMonths(1)

/**
 * These qualifiers give a short window, which is why Start is scrolled into view before it is
 * clicked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h470dp")
class HistoryAndSettingsTest {
    // The block receives the app's database and fills it before the screens read it. The routine
    // is read back with findById because insertSession takes the stored routine object rather than
    // its id.
    private val app = AppRule { database ->
        val exercises = RoomExerciseRepository(database.exerciseDao())
        val routines = RoomRoutineRepository(database.routineDao(), exercises)
        val squat = exercises.create("Squat")
        val legs = routines.findById(routines.create("Legs", 10.0, listOf(SegmentDraft(exerciseId = squat, exerciseName = "Squat"))))!!
        val sessions = RoomSessionRepository(database.sessionDao())
        // 7:00 local time on that day is turned into an Instant with the system zone, so the
        // session falls on that calendar day in the device's zone. For example, on the 20th of any
        // month this is 7:00 on the 1st of the month before.
        sessions.insertSession(legs, firstOfLastMonth.atTime(7, 0).atZone(ZoneId.systemDefault()).toInstant(), 1, 0)
        // The copy carries its own name, and that name is the only way the test tells the two
        // history rows apart ("Legs today" versus "Legs").
        sessions.insertSession(legs.copy(name = "Legs today"), java.time.Instant.now().minusSeconds(60), 0, 0)
    }

    @get:Rule
    val rules = app.chain()
    private val compose get() = app.compose

    // Waits for the routine list, which shows "Legs", before opening the More menu, because the
    // menu item exists only once that menu is open.
    private fun openFromMenu(item: String) {
        compose.waitForText("Legs")
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun historyListsFiltersByDateAndDeletes() {
        openFromMenu("History")
        compose.waitForText("Legs today")
        compose.onNodeWithText("Legs").assertExists()

        // The date is typed rather than tapped in the calendar: the digits follow the MMddyyyy
        // pattern with no separators.
        compose.onNodeWithContentDescription("Select Date").performClick()
        compose.onNode(hasContentDescription("Switch to text input mode")).performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement(firstOfLastMonth.format(DateTimeFormatter.ofPattern("MMddyyyy")))
        compose.onNodeWithText("OK").performClick()
        // "Legs today" disappearing proves the filter was applied, while the older "Legs" row
        // stays.
        compose.waitForNoText("Legs today")
        compose.onNodeWithText("Legs").assertExists()

        compose.onNodeWithText("Legs").performClick()
        compose.waitForText("Completed Exercises")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("Legs")
        // With the filter on, only one row is shown and so only one Delete button.
        // onNodeWithContentDescription needs that, because it fails when more than one node
        // matches.
        compose.onNodeWithContentDescription("Delete").performClick()
        // The filtered day's only session is gone, so the list shows its empty message.
        compose.waitForText("No sessions yet")
    }

    @Test
    fun settingsAreStoredAndUsedByTheNextWorkout() {
        openFromMenu("Settings")
        compose.waitForText("Countdown Before Routine")
        compose.onNodeWithText("Countdown Before Routine").performClick()
        compose.onNodeWithText("3 sec").performClick()
        compose.waitForText("3 sec")
        // The node whose range is 0.5 to 1 and whose current value is 1 is the volume slider. Its
        // SetProgress action is called with 0.5, the lowest value in that range.
        compose.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(1f, 0.5f..1f))).performSemanticsAction(SemanticsActions.SetProgress) { it(0.5f) }
        val app = ApplicationProvider.getApplicationContext<BearsWakeUpApp>()
        // Reads the volume straight from the application's speech service, which checks that the
        // new setting reaches it without a restart.
        assertEquals(0.5f, app.speechService.volume, 0f)

        // Robolectric does not report text-to-speech init on its own. The test therefore calls the
        // last created engine's init listener with SUCCESS, on the UI thread, before any workout
        // is started.
        val engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        compose.runOnUiThread { engine.onInitListener.onInit(TextToSpeech.SUCCESS) }
        // Back leaves Settings for the routine list.
        Espresso.pressBack()
        compose.onNodeWithText("Legs").performClick()
        compose.waitForText("Start")
        compose.onNodeWithText("Start").performScrollTo().performClick()
        compose.waitForText("Screen Stays On")
        // Dismisses the screen-on notice that comes before the workout starts.
        compose.onNodeWithText("OK").performClick()
        compose.waitForText("3")
        // Waits up to 10 s for "3" in the shadow's spoken list, then checks that the volume
        // parameter of the last speak call is 0.5.
        compose.waitUntil(10_000) { "3" in engine.spokenTextList }
        assertEquals(0.5f, ShadowTextToSpeech.getLastParams()!!.getFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME), 0f)
    }
}
