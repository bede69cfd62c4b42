/*
 * Launches the app through AppRule on an empty database, waits for the built-in routine to appear
 * and checks that speech was set up at start. It then closes the activity, launches it again and
 * reads the database directly, to show that the second start finds the seed already done and adds
 * no routine or exercise.
 */
package com.mivono.bearswakeup

import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import com.mivono.bearswakeup.data.repository.commonExercises
import com.mivono.bearswakeup.di.DatabaseModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * No before block is given, so the app itself seeds the built-in routine and exercises on its
     * first start.
     */
    private val app = AppRule()

    @get:Rule
    val rules = app.chain()

    @Test
    fun startWarmsUpSpeechAndSeedsTheBuiltInsOnce() {
        val compose = app.compose
        // The seeded routine's name on screen shows that startup seeding has reached the UI.
        compose.waitForText("The McGill Big 3")
        assertNotNull(app.context.applicationContext.let { it as BearsWakeUpApp }.speechService)
        assertNotNull(ShadowTextToSpeech.getLastTextToSpeechInstance())

        // A later start finds the seed done and adds nothing.
        compose.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("The McGill Big 3")
            // Exactly one node with the name means the relaunch did not insert a second copy of
            // the routine.
            assertEquals(1, compose.onAllNodesWithText("The McGill Big 3").fetchSemanticsNodes().size)
        }
        val database = DatabaseModule.provideDatabase(app.context)
        runBlocking {
            assertEquals(listOf("The McGill Big 3"), database.routineDao().getAllNames())
            // The exercise count matching commonExercises shows that the exercises were not seeded
            // a second time either.
            assertEquals(commonExercises.size, database.exerciseDao().observeAll().first().size)
        }
        database.close()
    }
}
