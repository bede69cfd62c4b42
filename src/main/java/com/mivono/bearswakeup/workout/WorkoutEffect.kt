package com.mivono.bearswakeup.workout

/** Side effects requested by the machine. */
sealed interface WorkoutEffect {
    data class PublishEvent(
        val event: WorkoutEvent,
    ) : WorkoutEffect

    /**
     * Carries no interval, so the handler of this effect sets the timer's timing.
     */
    data object ScheduleTimer : WorkoutEffect

    data object CancelTimer : WorkoutEffect
}
