/*
 * Tests the pure model rules: duration estimates for segments and routines, session completion,
 * and the routine file format. RoutineFile is encoded and decoded as text, then checked for its
 * version, its lowercase measure names, the dropping of the per-set value the measure does not
 * use, and rejection of input that breaks a rule. Everything is built directly, with no database
 * or Android classes.
 */
package com.mivono.bearswakeup.model

import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelRulesTest {
    private val squat = Exercise(1, "Squat")

    /**
     * Every segment uses the one squat exercise; values not given default to 0.
     */
    private fun segment(measure: Measure, sets: Int, perSet: Double = 0.0, reps: Int = 0, restBetweenSets: Double = 0.0, rest: Double = 0.0) =
        Segment(exercise = squat, setCount = sets, measure = measure, durationPerSet = perSet, repetitionCountPerSet = reps, restTimeBetweenSets = restBetweenSets, restTime = rest)

    @Test
    fun durationEstimatesCountRestsBetweenSetsAndSegments() {
        // The two 30-second rests between three sets make up 60 of the 120.
        assertEquals(120.0, segment(Measure.REPETITION, 3, reps = 10, restBetweenSets = 30.0).totalDurationEstimate, 0.0)
        // A single set has no rest between sets, so the estimate is only the 60-second set.
        assertEquals(60.0, segment(Measure.DURATION, 1, perSet = 60.0, restBetweenSets = 30.0).totalDurationEstimate, 0.0)
        val routine = Routine(name = "R", restTimeBetweenSegments = 30.0, segments = listOf(
            segment(Measure.DURATION, 1, perSet = 60.0),
            segment(Measure.DURATION, 1, perSet = 90.0, rest = 15.0),
            segment(Measure.DURATION, 1, perSet = 10.0, rest = 99.0),
        ))
        // 60 + 30 (routine rest) + 90 + 15 (own rest) + 10, no rest after the last.
        assertEquals(205.0, routine.totalDurationEstimate, 0.0)
    }

    @Test
    fun sessionIsCompletedWhenEverySegmentIsDone() {
        val routine = Routine(name = "R", restTimeBetweenSegments = 0.0, segments = listOf(segment(Measure.DURATION, 1), segment(Measure.DURATION, 1)))
        // One of two segments done is not complete, and the set count plays no part once the
        // segment count reaches the total.
        assertFalse(Session(routine = routine, date = Instant.EPOCH, completedSegmentCount = 1, completedSetCountOfCurrentSegment = 0).isCompleted)
        assertTrue(Session(routine = routine, date = Instant.EPOCH, completedSegmentCount = 2, completedSetCountOfCurrentSegment = 0).isCompleted)
    }

    @Test
    fun routineFileRoundTripsWithOnlyTheMeasuresValue() {
        // Both segments set a duration and a repetition count, so the file must keep only the
        // value that matches each segment's measure.
        val routine = Routine(name = "Core", restTimeBetweenSegments = 45.0, segments = listOf(
            segment(Measure.REPETITION, 3, perSet = 30.0, reps = 10, restBetweenSets = 5.0, rest = 20.0),
            segment(Measure.DURATION, 2, perSet = 40.0, reps = 8),
        ))
        val text = RoutineFile.encode(routine)
        val file = RoutineFile.decode(text)
        assertEquals(1, file.version)
        assertEquals("Core", file.routine.name)
        // Measures are written as lowercase names.
        assertEquals(listOf("repetition", "duration"), file.routine.segments.map { it.measure })
        assertNull(file.routine.segments[0].durationPerSet)
        assertEquals(10, file.routine.segments[0].repetitionCountPerSet)
        assertNull(file.routine.segments[1].repetitionCountPerSet)
        assertEquals(40.0, file.routine.segments[1].durationPerSet!!, 0.0)
        // Values left out are omitted from the text instead of being written as null.
        assertFalse(text.contains("null"))
    }

    @Test
    fun routineFileRejectsBrokenRules() {
        // The "extra" key is unknown to the format; the plain decode below shows it is accepted.
        fun json(version: Int = 1, segments: String = seg()) =
            """{"version":$version,"extra":true,"routine":{"name":"R","restTimeBetweenSegments":10.0,"segments":[$segments]}}"""
        RoutineFile.decode(json())
        // Each entry breaks one rule while the rest stays valid: version 2, no segments, 101
        // segments, a blank name, an unknown measure, 0 or 101 sets, a duration of 18000.5, 100
        // repetitions, or a negative rest.
        val invalid = listOf(
            json(version = 2),
            json(segments = ""),
            json(segments = List(101) { seg() }.joinToString(",")),
            json(segments = seg(name = "  ")),
            json(segments = seg(measure = "\"weight\"")),
            json(segments = seg(sets = 0)),
            json(segments = seg(sets = 101)),
            json(segments = seg(duration = "18000.5")),
            json(segments = seg(measure = "\"repetition\"", duration = "null", reps = "100")),
            json(segments = seg(restBetweenSets = "-1")),
            json(segments = seg(rest = "-1")),
        )
        invalid.forEach { text -> assertThrows(IllegalArgumentException::class.java) { RoutineFile.decode(text) } }
        // Broken JSON fails in the parser, which may throw a type other than
        // IllegalArgumentException, so any Exception is accepted.
        assertThrows(Exception::class.java) { RoutineFile.decode("{not json") }
    }

    /**
     * The defaults describe a valid one-set duration segment of 30 seconds.
     */
    private fun seg(name: String = "Squat", measure: String = "\"duration\"", sets: Int = 1, duration: String = "30.0", reps: String = "null", restBetweenSets: String = "0.0", rest: String = "0.0") =
        """{"exerciseName":"$name","setCount":$sets,"measure":$measure,"durationPerSet":$duration,"repetitionCountPerSet":$reps,"restTimeBetweenSets":$restBetweenSets,"restTime":$rest}"""
}
