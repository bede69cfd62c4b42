/*
 * Drives the exercise screens of the running app through AppRule in a narrow, short window. Each
 * test first waits for the seeded routine on the home screen, then reaches the exercise list
 * through the More menu, or the picker through a new routine's segment editor. The tests cover
 * searching, favouriting by swipe or from the detail, creating and renaming with the
 * duplicate-name check, deleting with confirmation, and creating an exercise from the picker.
 */
package com.mivono.bearswakeup.ui

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.swipeRight
import com.mivono.bearswakeup.AppRule
import com.mivono.bearswakeup.waitForNoText
import com.mivono.bearswakeup.waitForText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The small qualifiers leave room for only part of the list, so gestures and scrolling act on a
 * list larger than the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h470dp")
class ExerciseScreensTest {
    private val app = AppRule()

    @get:Rule
    val rules = app.chain()
    private val compose get() = app.compose

    /**
     * Opens the list from the home screen through the More menu, and waits for a seeded exercise
     * to appear.
     */
    private fun openExercises() {
        compose.waitForText("The McGill Big 3")
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Exercises").performClick()
        compose.waitForText("Bench Press")
    }

    /**
     * The search field is the text field with this description, which sets it apart from the name
     * field in the editor.
     */
    private val search get() = compose.onNode(hasSetTextAction().and(hasContentDescription("Search exercises")))

    @Test
    fun listSearchesFavouritesAndOpensTheDetail() {
        openExercises()
        search.performTextReplacement("curl")
        compose.waitForNoText("Bench Press")
        // The lowercase query "curl" matches names with "Curl" in them, at different positions.
        listOf("Bicep Curl", "Curl Up", "Hammer Curl", "Hamstring Curl").forEach { compose.onNodeWithText(it).assertExists() }
        search.performTextReplacement("zzz")
        compose.waitForText("No exercises match your search")
        search.performTextReplacement("")
        compose.waitForText("Bench Press")

        // Swiping a row to the end makes it a favourite, which lists it first.
        compose.onNodeWithText("Bench Press").performTouchInput { swipeRight() }
        // The check sits inside waitUntil because the favourite is saved asynchronously and the
        // list reorders only afterwards.
        compose.waitUntil(10_000) {
            // The list keeps its first visible row in place, so it is scrolled back to the top.
            compose.onNode(hasScrollAction()).performScrollToIndex(0)
            val rows = compose.onAllNodes(hasText("Barbell Row").or(hasText("Bench Press"))).fetchSemanticsNodes()
            // Bench Press must be the upper of the two rows, which shows it now sorts ahead of
            // Barbell Row.
            rows.size == 2 && rows.minBy { it.boundsInRoot.top }.config.toString().contains("Bench Press")
        }
        compose.onNodeWithContentDescription("Favorite").assertExists()

        // A tap opens the detail, whose Delete button shows that the detail has loaded.
        compose.onNodeWithText("Barbell Row").performClick()
        compose.waitForText("Delete")
        compose.onNodeWithText("Barbell Row").assertExists()
    }

    @Test
    fun editorCreatesRenamesAndRefusesDuplicates() {
        openExercises()
        compose.onNodeWithContentDescription("Add Exercise").performClick()
        compose.waitForText("New Exercise")
        // The name field is any text field other than search.
        val name = compose.onNode(hasSetTextAction().and(hasContentDescription("Search exercises").not()))
        name.performTextReplacement("bench press")
        compose.waitForNoText("This name is already taken.")
        // The exact existing name shows the error and disables Save.
        name.performTextReplacement("Bench Press")
        compose.waitForText("This name is already taken.")
        compose.onNode(hasText("Save").and(isNotEnabled())).assertExists()
        // A trailing space still counts as a new name, and the exercise is then found as "Goblet
        // Squat".
        name.performTextReplacement("Goblet Squat ")
        compose.waitForNoText("This name is already taken.")
        compose.onNode(hasText("Save").and(isEnabled())).performClick()
        compose.waitForNoText("New Exercise")
        search.performTextReplacement("Goblet")
        compose.waitForText("Goblet Squat")

        // A second add starts empty rather than with the last name.
        compose.onNodeWithContentDescription("Add Exercise").performClick()
        compose.waitForText("New Exercise")
        // Save starts disabled, which shows the name field is empty again.
        compose.onNode(hasText("Save").and(isNotEnabled())).assertExists()
        compose.onNodeWithText("Cancel").performClick()

        // Swiping left opens the editor for that row rather than favouriting it.
        compose.onNodeWithText("Goblet Squat").performTouchInput { swipeLeft() }
        compose.waitForText("Edit Exercise")
        // The name field is found by the text it starts with, the current name.
        compose.onNode(hasSetTextAction().and(hasText("Goblet Squat"))).performTextReplacement("Sumo Squat")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Save").and(isEnabled())).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save").performClick()
        search.performTextReplacement("Squat")
        compose.waitForText("Sumo Squat")
        compose.onNodeWithText("Goblet Squat").assertDoesNotExist()
    }

    @Test
    fun detailFavouritesAndDeletes() {
        openExercises()
        compose.onNodeWithText("Bench Press").performClick()
        compose.waitForText("Delete")
        compose.onNodeWithContentDescription("Favorite").performClick()
        // The content description turns to "Unfavorite" once the flag is saved.
        compose.waitUntil(10_000) { compose.onAllNodes(hasContentDescription("Unfavorite")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Delete").performClick()
        // The first Delete opens the confirmation, and its own Delete is the last node with that
        // text.
        compose.onAllNodesWithText("Delete").onLast().performClick()
        compose.waitForText("Barbell Row")
        compose.onNodeWithText("Bench Press").assertDoesNotExist()
    }

    @Test
    fun pickerAddsANewExerciseAndHandsItToTheSegmentEditor() {
        // Reaches the picker through a new routine's segment editor instead of the exercise list.
        compose.waitForText("The McGill Big 3")
        compose.onNodeWithContentDescription("New routine").performClick()
        compose.onNodeWithContentDescription("Add Exercise").performClick()
        compose.waitForText("Select Exercise")
        compose.onNodeWithText("Select Exercise").performClick()
        compose.waitForText("Bench Press")
        compose.onNodeWithContentDescription("Add Exercise").performClick()
        compose.waitForText("New Exercise")
        // Two text fields are present, the picker's search and the new exercise's name, since the
        // editor opens on top of the picker.
        compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().let { assertTrue(it.size == 2) }
        compose.onNode(hasSetTextAction().and(hasText("Exercise Name"))).performTextReplacement("Wall Sit")
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Save").and(isEnabled())).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Save").performClick()
        // Saving returns to the segment editor with the new exercise selected.
        compose.waitForText("Sets")
        compose.onNodeWithText("Wall Sit").assertExists()
    }
}
