package com.mivono.bearswakeup

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun firstStartSeedsTheBuiltInRoutine() {
        compose.waitUntil(10_000) {
            compose.onAllNodes(androidx.compose.ui.test.hasText("The McGill Big 3")).fetchSemanticsNodes().isNotEmpty()
        }
        compose.onNodeWithText("The McGill Big 3").assertExists()
        assertNotNull(ApplicationProvider.getApplicationContext<BearsWakeUpApp>().speechService)
    }
}
