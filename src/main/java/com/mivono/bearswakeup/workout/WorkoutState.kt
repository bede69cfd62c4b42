/*
 * Holds an immutable snapshot of a workout session: the phase and its timing, pause bookkeeping,
 * and progress through the routine, from which the current segment, the last finished segment and
 * completion are derived.
 */
package com.mivono.bearswakeup.workout

import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.model.Segment
import java.time.Instant
import java.util.UUID

data class WorkoutState(
    val phase: WorkoutPhase = WorkoutPhase.IDLE,
    val phaseId: String = UUID.randomUUID().toString(),
    val phaseEndTime: Instant? = null,
    val isPaused: Boolean = false,
    val pauseStartTime: Instant? = null,
    val accumulatedPauseDuration: Double = 0.0,
    val routine: Routine,
    val completedSegmentCount: Int = 0,
    val completedSetCountOfCurrentSegment: Int = 0,
    val sessionDate: Instant = Instant.now(),
    val countdownDuration: Double,
    val timeRemaining: Double = 0.0,
    val phaseDuration: Double = 0.0
) {
    /**
     * completedSegmentCount is also the index of the next segment; with 3 segments and 2 done,
     * index 2 is current, and at 3 this is null.
     */
    val currentSegment: Segment?
        get() = if (completedSegmentCount < routine.segments.size) {
            routine.segments[completedSegmentCount]
        } else null

    /**
     * Null until the first segment finishes.
     */
    val recentlyCompletedSegment: Segment?
        get() = if (completedSegmentCount > 0) {
            routine.segments[completedSegmentCount - 1]
        } else null

    val isRoutineCompleted: Boolean
        get() = completedSegmentCount == routine.segments.size
}
