package com.mivono.bearswakeup.workout

import java.time.Instant

/** Inputs into the state machine: user intents and clock ticks. */
sealed interface WorkoutAction {
    data object Start : WorkoutAction

    data object Pause : WorkoutAction

    data object Resume : WorkoutAction

    data object MarkSetDone : WorkoutAction

    data object Stop : WorkoutAction

    /** Restores previously saved progress. */
    data class Restore(
        val completedSegmentCount: Int,
        val completedSetCountOfCurrentSegment: Int,
        val date: Instant,
    ) : WorkoutAction

    /**
     * The current time travels inside the action, so a tick is handled against the instant it
     * carries.
     */
    data class Tick(
        val now: Instant,
    ) : WorkoutAction
}
