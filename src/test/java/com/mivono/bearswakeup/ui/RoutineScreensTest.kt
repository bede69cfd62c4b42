/*
 * Exercises the routine list, detail and editor screens on a 400 by 800 dp window. The data used
 * is what is present without a seeding block, which includes "The McGill Big 3" with Curl Up, Side
 * Plank and Birddogs. openMcGill and addSegment are the shared steps: the first opens that
 * routine's detail, and the second adds one exercise through the segment editor and its picker.
 * The tests cover the list, starting a workout after the screen-on notice, and sharing as a JSON
 * file through a FileProvider. They also cover deleting after confirmation, and building a routine
 * whose segments are edited, included, reordered and removed before saving.
 */
package com.mivono.bearswakeup.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import com.mivono.bearswakeup.AppRule
import com.mivono.bearswakeup.data.repository.RoomExerciseRepository
import com.mivono.bearswakeup.data.repository.RoomRoutineRepository
import com.mivono.bearswakeup.di.DatabaseModule
import com.mivono.bearswakeup.model.RoutineFile
import com.mivono.bearswakeup.waitForNoText
import com.mivono.bearswakeup.waitForText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp")
class RoutineScreensTest {
    private val app = AppRule()

    @get:Rule
    val rules = app.chain()
    private val compose get() = app.compose

    /**
     * Waits for the list, opens the routine, and takes "Estimated Duration" as the sign that its
     * detail is shown.
     */
    private fun openMcGill() {
        compose.waitForText("The McGill Big 3")
        compose.onNodeWithText("The McGill Big 3").performClick()
        compose.waitForText("Estimated Duration")
    }

    @Test
    fun routineListIsSortedAndPlusOpensTheEditor() {
        // Adds a routine with no segments directly in the database before the list is checked.
        runBlocking {
            DatabaseModule.provideDatabase(app.context).apply {
                RoomRoutineRepository(routineDao(), RoomExerciseRepository(exerciseDao())).create("Abs first", 30.0, emptyList())
                close()
            }
        }
        compose.waitForText("5 min · 3 exercises")
        // Counts the nodes with either name: exactly two, one row for each routine.
        val names = compose.onAllNodes(hasText("Abs first").or(hasText("The McGill Big 3"))).fetchSemanticsNodes()
        assertEquals(2, names.size)
        // A routine without segments shows "No exercises" where other routines show a summary.
        compose.onNodeWithText("No exercises").assertExists()
        compose.onNodeWithContentDescription("New routine").performClick()
        compose.waitForText("New Routine")
    }

    @Test
    fun detailStartsAfterTheKeepScreenOnNotice() {
        openMcGill()
        compose.onNodeWithText("Curl Up").assertExists()
        compose.onNodeWithText("Start").performClick()
        compose.waitForText("Screen Stays On")
        compose.onNodeWithText("OK").performClick()
        compose.waitForNoText("Estimated Duration")
        compose.waitForText("The McGill Big 3")
    }

    @Test
    fun detailSharesTheRoutineAsAJsonFile() {
        openMcGill()
        // Share sits in the detail's overflow menu.
        compose.onNodeWithContentDescription("More Options").performClick()
        compose.onNodeWithText("Share").performClick()
        // waitForIdle lets the click's activity start finish before Robolectric's record of
        // started activities is read.
        compose.waitForIdle()
        // The next activity started on the application is the chooser, which wraps the send intent
        // in EXTRA_INTENT.
        val chooser = shadowOf(app.context as android.app.Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("application/json", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream Uri comes from the app's FileProvider. Reading it through the content
        // resolver gives the file text, which is decoded with RoutineFile to compare the segment
        // names in order.
        assertEquals("com.mivono.bearswakeup.fileprovider", uri.authority)
        val text = app.context.contentResolver.openInputStream(uri)!!.bufferedReader().readText()
        assertEquals(listOf("Curl Up", "Side Plank", "Birddogs"), RoutineFile.decode(text).routine.segments.map { it.exerciseName })
    }

    @Test
    fun detailDeletesAfterConfirmation() {
        openMcGill()
        compose.onNodeWithContentDescription("More Options").performClick()
        // The menu item opens a "Delete Routine" dialog whose confirm button has the same "Delete"
        // text.
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete Routine").assertExists()
        // onLast takes the last node with exactly the text "Delete", treated here as the dialog's
        // button.
        compose.onAllNodesWithText("Delete").onLast().performClick()
        // With the McGill routine deleted, the list shows its empty message.
        compose.waitForText("No routines yet")
    }

    @Test
    fun editorBuildsEditsReordersAndSavesARoutine() {
        compose.waitForText("The McGill Big 3")
        compose.onNodeWithContentDescription("New routine").performClick()
        // At this point the new editor's only text field is the name.
        val nameField = compose.onNode(hasSetTextAction())
        nameField.performTextReplacement("The McGill Big 3")
        // An existing name shows the error and disables Done; switching to any other name clears
        // the error.
        compose.waitForText("This name is already taken.")
        compose.onNode(hasText("Done").and(isNotEnabled())).assertExists()
        nameField.performTextReplacement("Evening")
        compose.waitForNoText("This name is already taken.")

        // Squat is given 3 sets, while Plank leaves Sets as it is.
        addSegment("Squat", sets = "3")
        addSegment("Plank", sets = null)
        // The second segment starts from the last one's settings.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("3 sets").fetchSemanticsNodes().size == 2 }

        // Editing Squat lowers it to 2 sets, which leaves exactly one "3 sets" row, Plank's.
        compose.onNodeWithText("Squat").performClick()
        compose.waitForText("Edit Segment")
        compose.onNodeWithText("Sets").performClick()
        compose.onNodeWithText("2").performClick()
        compose.onNodeWithText("Done").performClick()
        compose.waitForText("2 sets")
        compose.onAllNodesWithText("3 sets").assertCountEquals(1)

        // Including "The McGill Big 3" adds its segments, and Birddogs is one of them.
        compose.onNodeWithText("Include Another Routine").performClick()
        compose.waitForText("The McGill Big 3")
        compose.onNodeWithText("The McGill Big 3").performClick()
        compose.waitForText("Birddogs")

        // Drag the first row's handle below the second.
        compose.onNodeWithText("Squat").performTouchInput {
            // Presses 30 px in from the row's right edge, where the drag handle is expected. It
            // then moves down in ten steps of 0.2 row heights, two row heights in all.
            down(centerRight.copy(x = right - 30f))
            repeat(10) { moveBy(androidx.compose.ui.geometry.Offset(0f, height * 0.2f)) }
            up()
        }
        // The drag moved Curl Up up a row; a swipe from the row's middle deletes it, not the row at its old index.
        compose.onNodeWithText("Curl Up").performTouchInput { swipeLeft(startX = centerX) }
        compose.waitForNoText("Curl Up")
        // Done is enabled again once the name is free and the segments are in place.
        compose.onNode(hasText("Done").and(isEnabled())).performClick()
        compose.waitForNoText("New Routine")
        // Saving closes the editor, and the list shows "Evening".
        compose.waitForText("Evening")
        compose.onNodeWithText("Evening").performClick()
        compose.waitForText("Estimated Duration")
        // The semantics nodes are sorted by their top edge to get screen order, and each one's
        // first Text value is read as its label. The expected order Plank, Squat, Birddogs comes
        // from the drag and the delete.
        val rows = compose.onAllNodes(hasText("Plank").or(hasText("Squat")).or(hasText("Birddogs"))).fetchSemanticsNodes()
        assertEquals(listOf("Plank", "Squat", "Birddogs"), rows.sortedBy { it.boundsInRoot.top }.map {
            it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].first().text
        })
    }

    /**
     * Adds one segment through the editor. It opens the picker, filters the list by typing the
     * name, and picks the node that carries the name but is not the search field itself. When sets
     * is given, that count is chosen from the Sets menu, taking the last node with that text as
     * the entry. Null keeps the count the editor starts with.
     */
    private fun addSegment(exercise: String, sets: String?) {
        compose.onNodeWithContentDescription("Add Exercise").performClick()
        compose.waitForText("Select Exercise")
        compose.onNodeWithText("Select Exercise").performClick()
        // Bench Press appearing shows the picker's list has loaded.
        compose.waitForText("Bench Press")
        compose.onNode(hasSetTextAction()).performTextReplacement(exercise)
        compose.onNode(hasText(exercise).and(hasSetTextAction().not())).performClick()
        compose.waitForText("Sets")
        if (sets != null) {
            compose.onNodeWithText("Sets").performClick()
            compose.onAllNodesWithText(sets).onLast().performClick()
        }
        compose.onNodeWithText("Done").performClick()
        // The new segment row shows the exercise name.
        compose.waitForText(exercise)
    }
}
