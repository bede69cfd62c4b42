/*
 * Checks the duration formatters and the exercise-name lookup under a US English locale.
 */
package com.mivono.bearswakeup.workout

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpeechTextTest {
    /**
     * Set before each test so the formatted text comes out in English.
     */
    @Before
    fun english() {
        Locale.setDefault(Locale.US)
    }

    @Test
    fun durationsAreFormattedShortFullAndAsAClock() {
        // 150.9 s drops its fraction and becomes 2 min 30 sec. 3605 s is 1 hr, 0 min and 5 sec,
        // and the zero minutes are left out.
        assertEquals("2 min 30 sec", formatDurationShort(150.9))
        assertEquals("1 hr 5 sec", formatDurationShort(3605.0))
        assertEquals("0 sec", formatDurationShort(0.0))
        assertEquals("2 minutes 30 seconds", formatDurationFull(150.0))
        // Under an hour, the clock shows two-digit minutes. 3905 s is 1 h 5 min 5 s, which gives
        // 1:05:05.
        assertEquals("05:00", formatDurationClock(300.0))
        assertEquals("1:05:05", formatDurationClock(3905.0))
    }

    @Test
    fun builtInExerciseNamesAreLocalizedAndOthersKept() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Push-up", localizedExerciseName("Push-up", context))
        // Lowercase input still maps to "Side Plank", while "Jumping Jacks" comes back unchanged.
        assertEquals("Side Plank", localizedExerciseName("side plank", context))
        assertEquals("Jumping Jacks", localizedExerciseName("Jumping Jacks", context))
    }
}
