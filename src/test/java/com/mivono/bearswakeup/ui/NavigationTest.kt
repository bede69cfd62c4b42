/*
 * Checks which navigation layout the app picks at different window sizes and fold postures. A 400
 * dp wide window starts at the routine list with History and Settings behind the More menu. A 1000
 * dp window shows tabs, a list-detail split and a separate back stack per tab. A 700 dp window
 * keeps the sidebar but shows the list alone. The last test calls foldChoiceOf directly with
 * hand-built FoldingFeature values and checks the sidebar and column gap that result.
 */
package com.mivono.bearswakeup.ui

import android.graphics.Rect
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.window.layout.FoldingFeature
import com.mivono.bearswakeup.AppRule
import com.mivono.bearswakeup.ui.layout.FoldChoice
import com.mivono.bearswakeup.ui.layout.foldChoiceOf
import com.mivono.bearswakeup.waitForNoText
import com.mivono.bearswakeup.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val app = AppRule()

    @get:Rule
    val rules = app.chain()
    private val compose get() = app.compose

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun compactLayoutStartsAtTheRoutineListWithPeersInTheMenu() {
        compose.waitForText("The McGill Big 3")
        // In the compact layout there is no "Routines" label, since History and Settings live in
        // the More menu instead.
        compose.onNodeWithText("Routines").assertDoesNotExist()
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("History").performClick()
        compose.waitForText("No sessions yet")
        // Back from History returns to the list, so the More menu can be opened again.
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithContentDescription("More").performClick()
        compose.onNodeWithText("Settings").performClick()
        compose.waitForText("Speech Volume")
    }

    @Test
    @Config(qualifiers = "w1000dp-h700dp")
    fun regularLayoutShowsTabsEachWithItsOwnBackStack() {
        // The list and the detail of the first routine by name.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("The McGill Big 3").fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("Start").assertExists()
        // Several nodes can carry the exact text "Exercises"; the test takes the first one as the
        // tab.
        compose.onAllNodesWithText("Exercises").onFirst().performClick()
        compose.waitForText("Bench Press")
        compose.onNodeWithText("Bench Press").performClick()
        // "Delete" showing means the exercise detail is open on the Exercises tab.
        compose.waitForText("Delete")
        compose.onNodeWithText("Settings").performClick()
        compose.waitForText("Speech Volume")
        // Coming back to Exercises after Settings shows the exercise detail again rather than the
        // list, which shows that each tab keeps its own back stack.
        compose.onAllNodesWithText("Exercises").onFirst().performClick()
        compose.waitForText("Delete")
        compose.onAllNodesWithText("Routines").onFirst().performClick()
        compose.waitForText("Start")
        // The sidebar hides while a workout runs.
        compose.onNodeWithText("Start").performClick()
        compose.waitForText("Screen Stays On")
        compose.onNodeWithText("OK").performClick()
        // "Bears Wake Up" disappearing is taken as the sidebar leaving the screen.
        compose.waitForNoText("Bears Wake Up")
    }

    @Test
    @Config(qualifiers = "w700dp-h900dp")
    fun sidebarPaneTooNarrowForTheSplitShowsTheListAlone() {
        compose.waitForText("The McGill Big 3")
        // At 700 dp the sidebar labels stay, but there is no detail pane, so no Start button is
        // shown.
        compose.onNodeWithText("Routines").assertExists()
        compose.onNodeWithText("Start").assertDoesNotExist()
    }

    @Test
    fun aBookPostureHingeShowsTheSidebarLeftOfIt() {
        // At density 2, one dp is two pixels.
        val density = Density(2f)
        val book = fold(Rect(600, 0, 640, 1600), FoldingFeature.State.HALF_OPENED, FoldingFeature.Orientation.VERTICAL)
        val choice = foldChoiceOf(listOf(book), density)
        // Both expected values are the fold bounds divided by the density. The sidebar is the left
        // edge, 600 px / 2 = 300 dp. The hinge is the width, (640 - 600) px / 2 = 20 dp.
        assertEquals(FoldChoice.Book(sidebar = 300.dp, hinge = 20.dp), choice)
        // A book posture shows the sidebar even when the window is not wide, and uses the hinge
        // width as the gap between columns.
        assertTrue(choice.showsSidebar(wide = false))
        assertEquals(20.dp, choice.columnGap())

        val flat = foldChoiceOf(listOf(fold(Rect(600, 0, 640, 1600), FoldingFeature.State.FLAT, FoldingFeature.Orientation.VERTICAL)), density)
        val tableTop = foldChoiceOf(listOf(fold(Rect(0, 800, 1200, 840), FoldingFeature.State.HALF_OPENED, FoldingFeature.Orientation.HORIZONTAL)), density)
        // A flat vertical fold, a half-opened horizontal fold and no fold at all each give Flat.
        // Flat shows the sidebar only for wide windows and leaves no gap.
        for (choiceWithoutBook in listOf(flat, tableTop, foldChoiceOf(emptyList(), density))) {
            assertEquals(FoldChoice.Flat, choiceWithoutBook)
            assertFalse(choiceWithoutBook.showsSidebar(wide = false))
            assertTrue(choiceWithoutBook.showsSidebar(wide = true))
            assertEquals(0.dp, choiceWithoutBook.columnGap())
        }
    }

    /**
     * Builds a FoldingFeature in which only bounds, state and orientation vary; every fold made
     * here is separating and has no occlusion.
     */
    private fun fold(area: Rect, foldState: FoldingFeature.State, foldOrientation: FoldingFeature.Orientation) = object : FoldingFeature {
        override val bounds = area
        override val isSeparating = true
        override val occlusionType = FoldingFeature.OcclusionType.NONE
        override val orientation = foldOrientation
        override val state = foldState
    }
}
