/*
 * Checks WorkoutReducer by feeding it a fixed routine and a series of WorkoutActions at chosen
 * instants, asserting on the returned state and effects. Each result's state is fed into the next
 * reduce call, so every test is one ordered run. The first run goes from countdown through sets,
 * rests and segments to completion; the second covers pause, resume, restore, stop and restart.
 */
package com.mivono.bearswakeup.workout

import com.mivono.bearswakeup.model.Exercise
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.model.Segment
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class WorkoutReducerTest {
    private val t0 = Instant.parse("2026-01-01T07:00:00Z")
    /**
     * Two segments: a repetition segment of two sets with 5 s rest between them, then one 20 s
     * duration set. Neither has its own closing rest, so the 40 s routine rest applies between
     * them.
     */
    private val routine = Routine(name = "R", restTimeBetweenSegments = 40.0, segments = listOf(
        Segment(exercise = Exercise(1, "Curl Up"), setCount = 2, measure = Measure.REPETITION, durationPerSet = 0.0, repetitionCountPerSet = 10, restTimeBetweenSets = 5.0, restTime = 0.0),
        Segment(exercise = Exercise(2, "Plank"), setCount = 1, measure = Measure.DURATION, durationPerSet = 20.0, repetitionCountPerSet = 0, restTimeBetweenSets = 0.0, restTime = 0.0),
    ))

    /**
     * Results expose both the new state and the effects the action produced.
     */
    private fun reduce(state: WorkoutState, action: WorkoutAction, now: Instant) = WorkoutReducer.reduce(state, action, now)

    @Test
    fun runsCountdownSetsRestsAndCompletes() {
        var state = reduce(WorkoutState(routine = routine, countdownDuration = 3.0), WorkoutAction.Start, t0).state
        assertEquals(WorkoutPhase.COUNTDOWN, state.phase)
        assertEquals(t0.plusSeconds(3), state.phaseEndTime)
        // Ticks are timed by the instant they carry, not by the now argument (left at t0). So 1.5
        // s into a 3 s countdown leaves 1.5 s.
        state = reduce(state, WorkoutAction.Tick(t0.plusMillis(1500)), t0).state
        assertEquals(1.5, state.timeRemaining, 0.0)
        state = reduce(state, WorkoutAction.Tick(t0.plusSeconds(3)), t0).state
        assertEquals(WorkoutPhase.EXERCISING, state.phase)

        // A repetition set is only ended by hand; the rest between sets follows.
        assertEquals(state, reduce(state, WorkoutAction.Tick(t0.plusSeconds(60)), t0).state)
        state = reduce(state, WorkoutAction.MarkSetDone, t0.plusSeconds(10)).state
        assertEquals(WorkoutPhase.RESTING, state.phase)
        assertEquals(5.0, state.phaseDuration, 0.0)
        // The rest that began at 10 s lasts 5 s, so it ends at this tick and the second set
        // starts.
        state = reduce(state, WorkoutAction.Tick(t0.plusSeconds(15)), t0).state
        // The last set of a segment with no rest of its own rests for the routine's time.
        state = reduce(state, WorkoutAction.MarkSetDone, t0.plusSeconds(20)).state
        assertEquals(1, state.completedSegmentCount)
        assertEquals(40.0, state.phaseDuration, 0.0)
        // The 40 s segment rest began at 20 s, so it ends at 60 s and the plank starts.
        state = reduce(state, WorkoutAction.Tick(t0.plusSeconds(60)), t0).state
        assertEquals(WorkoutPhase.EXERCISING, state.phase)
        // A duration set ignores MarkSetDone and ends with its timer, which completes the routine.
        assertEquals(state, reduce(state, WorkoutAction.MarkSetDone, t0.plusSeconds(61)).state)
        // The plank began at 60 s and lasts 20 s, so this tick at 80 s ends the last set.
        val result = reduce(state, WorkoutAction.Tick(t0.plusSeconds(80)), t0)
        assertEquals(WorkoutPhase.COMPLETED, result.state.phase)
        assertTrue(result.effects.any { it is WorkoutEffect.PublishEvent && it.event is WorkoutEvent.Completed })
    }

    @Test
    fun pauseShiftsTheDeadlineAndStopOrRestoreKeepProgress() {
        var state = reduce(WorkoutState(routine = routine, countdownDuration = 3.0), WorkoutAction.Start, t0).state
        state = reduce(state, WorkoutAction.Pause, t0.plusSeconds(1)).state
        assertEquals(state, reduce(state, WorkoutAction.Tick(t0.plusSeconds(9)), t0).state)
        // Countdown deadline was 3 s. It was paused from 1 s to 6 s, so 5 s is added and the
        // deadline becomes 8 s.
        state = reduce(state, WorkoutAction.Resume, t0.plusSeconds(6)).state
        assertEquals(t0.plusSeconds(8), state.phaseEndTime)
        assertEquals(5.0, state.accumulatedPauseDuration, 0.0)

        // Only the first argument (completed segments) and the third (session date) are checked
        // here.
        val restored = reduce(state, WorkoutAction.Restore(1, 0, t0.minusSeconds(3600)), t0).state
        assertEquals(1, restored.completedSegmentCount)
        assertEquals(t0.minusSeconds(3600), restored.sessionDate)
        val stopped = reduce(restored, WorkoutAction.Stop, t0)
        assertEquals(WorkoutPhase.IDLE, stopped.state.phase)
        assertEquals(1, stopped.state.completedSegmentCount)
        assertTrue(stopped.effects.any { it is WorkoutEffect.PublishEvent && it.event is WorkoutEvent.Stopped })

        // A workout stopped while paused starts again unpaused, so its countdown runs.
        val paused = reduce(state, WorkoutAction.Pause, t0).state
        val restarted = reduce(reduce(paused, WorkoutAction.Stop, t0).state, WorkoutAction.Start, t0).state
        // One second into a fresh 3 s countdown leaves 2 s, so no earlier pause carries over.
        assertEquals(2.0, reduce(restarted, WorkoutAction.Tick(t0.plusSeconds(1)), t0).state.timeRemaining, 0.0)
    }
}
