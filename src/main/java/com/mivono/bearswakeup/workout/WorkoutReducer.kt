/*
 * Computes the next workout state from the current state, an action and a timestamp, returning it
 * with a list of effects (timer scheduling or cancelling, and published events) for the caller to
 * carry out. Phases run COUNTDOWN, then EXERCISING and RESTING in alternation, then COMPLETED.
 * Tick actions move through these phases by comparing the clock with phaseEndTime, and MarkSetDone
 * does so for repetition segments. Each phase entered gets a fresh random phaseId. While paused,
 * ticks are ignored; Resume pushes the deadline back by the length of the pause.
 */
package com.mivono.bearswakeup.workout

import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.Segment
import java.time.Instant
import java.util.UUID
import kotlin.math.max

object WorkoutReducer {

    /**
     * Effects are listed in the order they were added, so a PhaseEnded event always comes before
     * the PhaseStarted of the phase that follows it.
     */
    data class Result(
        val state: WorkoutState,
        val effects: List<WorkoutEffect>,
    )

    fun reduce(state: WorkoutState, action: WorkoutAction, now: Instant = Instant.now()): Result {
        val effects = mutableListOf<WorkoutEffect>()

        return when (action) {
            is WorkoutAction.Start -> {
                // Start does not check the current phase or reset the progress counters. A
                // countdownDuration of 3.0 gives a deadline of now plus 3000 ms.
                var newState = state.copy(
                    phase = WorkoutPhase.COUNTDOWN,
                    phaseId = UUID.randomUUID().toString(),
                    phaseEndTime = now.plusMillis((state.countdownDuration * 1000).toLong()),
                    phaseDuration = state.countdownDuration,
                    timeRemaining = state.countdownDuration,
                )
                effects.add(WorkoutEffect.ScheduleTimer)
                effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.PhaseStarted(WorkoutPhase.COUNTDOWN, newState)))
                // The first CountdownTick carries the full duration, so listeners see the starting
                // value before any Tick arrives.
                effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.CountdownTick(newState.timeRemaining)))
                Result(newState, effects)
            }

            is WorkoutAction.Tick -> {
                // A paused Tick returns no effects and leaves timeRemaining frozen at its last
                // value.
                if (state.isPaused) return Result(state, effects)

                when (state.phase) {
                    // Ticks read action.now, not the reducer's now parameter.
                    WorkoutPhase.COUNTDOWN -> tickCountdown(state, action.now)
                    WorkoutPhase.EXERCISING -> tickExercising(state, action.now)
                    WorkoutPhase.RESTING -> tickResting(state, action.now)
                    else -> Result(state, effects)
                }
            }

            is WorkoutAction.MarkSetDone -> {
                // Only repetition sets in the EXERCISING phase end here; timed sets end in
                // tickExercising.
                if (state.phase != WorkoutPhase.EXERCISING) return Result(state, effects)
                val segment = state.currentSegment ?: return Result(state, effects)
                if (segment.measure != Measure.REPETITION) return Result(state, effects)

                // PhaseEnded carries the state from before the set count goes up.
                effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.PhaseEnded(WorkoutPhase.EXERCISING, state)))

                var newState = state.copy(completedSetCountOfCurrentSegment = state.completedSetCountOfCurrentSegment + 1)

                // Finishing the last set rolls the counters over. With setCount 3, a set count of
                // 2 becomes 3, so completedSegmentCount goes up by one and the set count returns
                // to 0.
                if (newState.completedSetCountOfCurrentSegment == segment.setCount) {
                    newState = newState.copy(
                        completedSegmentCount = newState.completedSegmentCount + 1,
                        completedSetCountOfCurrentSegment = 0,
                    )
                }

                // isRoutineCompleted is checked on the updated counters, so the final set goes
                // straight to COMPLETED without a rest.
                if (newState.isRoutineCompleted) {
                    transitionToCompleted(newState, effects)
                } else {
                    transitionToResting(newState, now, effects)
                }
            }

            is WorkoutAction.Pause -> {
                if (state.isPaused) return Result(state, effects)
                if (state.phase == WorkoutPhase.IDLE || state.phase == WorkoutPhase.COMPLETED) {
                    return Result(state, effects)
                }
                // pauseStartTime is what Resume later uses to measure how long the pause lasted.
                var newState = state.copy(isPaused = true, pauseStartTime = now)
                effects.add(WorkoutEffect.CancelTimer)
                effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.Paused(newState)))
                Result(newState, effects)
            }

            is WorkoutAction.Resume -> {
                // Resume needs both a recorded pauseStartTime and isPaused; otherwise nothing
                // changes.
                val pauseStart = state.pauseStartTime ?: return Result(state, effects)
                if (!state.isPaused) return Result(state, effects)

                // A 4500 ms pause adds 4.5 to accumulatedPauseDuration and moves the deadline 4500
                // ms later, so the countdown picks up where it stopped. A null deadline
                // (repetition exercising) stays null.
                val pauseDurationMs = now.toEpochMilli() - pauseStart.toEpochMilli()
                val pauseDuration = pauseDurationMs / 1000.0

                val newState = state.copy(
                    isPaused = false,
                    pauseStartTime = null,
                    accumulatedPauseDuration = state.accumulatedPauseDuration + pauseDuration,
                    phaseEndTime = state.phaseEndTime?.plusMillis(pauseDurationMs),
                )
                effects.add(WorkoutEffect.ScheduleTimer)
                effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.Resumed(newState)))
                Result(newState, effects)
            }

            is WorkoutAction.Stop -> {
                effects.add(WorkoutEffect.CancelTimer)
                effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.Stopped(state)))
                // Progress counters are kept; the phase, deadline and any pause are cleared. Stopped
                // carries the state from before the stop.
                Result(state.copy(phase = WorkoutPhase.IDLE, phaseEndTime = null, isPaused = false, pauseStartTime = null), effects)
            }

            is WorkoutAction.Restore -> {
                // Only the counters and the session date are replaced; the phase and the timer are
                // left as they are, and no effects are emitted.
                val newState = state.copy(
                    completedSegmentCount = action.completedSegmentCount,
                    completedSetCountOfCurrentSegment = action.completedSetCountOfCurrentSegment,
                    sessionDate = action.date,
                )
                Result(newState, effects)
            }
        }
    }

    private fun tickCountdown(state: WorkoutState, now: Instant): Result {
        val effects = mutableListOf<WorkoutEffect>()
        val endTime = state.phaseEndTime ?: return Result(state, effects)
        // Remaining time is clamped at zero. A deadline of 10 000 ms and a now of 10 250 ms give
        // −0.25, which becomes 0.
        val remaining = max(0.0, (endTime.toEpochMilli() - now.toEpochMilli()) / 1000.0)

        var newState = state.copy(timeRemaining = remaining)

        if (newState.timeRemaining <= 0) {
            effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.PhaseEnded(WorkoutPhase.COUNTDOWN, newState)))
            // transitionToExercising appends to the same effects list, so the PhaseEnded above
            // stays ahead of PhaseStarted.
            return transitionToExercising(newState, now, effects)
        }

        // CountdownTick is published only while time remains, not on the tick that ends the
        // countdown.
        effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.CountdownTick(newState.timeRemaining)))
        return Result(newState, effects)
    }

    private fun tickExercising(state: WorkoutState, now: Instant): Result {
        val effects = mutableListOf<WorkoutEffect>()
        // Repetition sets have no deadline, so their ticks return here unchanged.
        val endTime = state.phaseEndTime ?: return Result(state, effects)
        val remaining = max(0.0, (endTime.toEpochMilli() - now.toEpochMilli()) / 1000.0)

        var newState = state.copy(timeRemaining = remaining)
        if (newState.timeRemaining <= 0) {
            effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.PhaseEnded(WorkoutPhase.EXERCISING, newState)))

            // With no current segment, PhaseEnded is still published, but the state stays in
            // EXERCISING with its time at zero.
            val segment = newState.currentSegment ?: return Result(newState, effects)
            newState = newState.copy(completedSetCountOfCurrentSegment = newState.completedSetCountOfCurrentSegment + 1)

            // The rollover and completion checks repeat the ones in MarkSetDone, so timed sets and
            // repetition sets count the same way.
            if (newState.completedSetCountOfCurrentSegment == segment.setCount) {
                newState = newState.copy(
                    completedSegmentCount = newState.completedSegmentCount + 1,
                    completedSetCountOfCurrentSegment = 0,
                )
            }

            if (newState.isRoutineCompleted) {
                return transitionToCompleted(newState, effects)
            }
            return transitionToResting(newState, now, effects)
        }

        return Result(newState, effects)
    }

    private fun tickResting(state: WorkoutState, now: Instant): Result {
        val effects = mutableListOf<WorkoutEffect>()
        val endTime = state.phaseEndTime ?: return Result(state, effects)
        val remaining = max(0.0, (endTime.toEpochMilli() - now.toEpochMilli()) / 1000.0)

        var newState = state.copy(timeRemaining = remaining)

        // Approaching phase end: between 9 and 10 seconds remaining, only for rests of at least 60s
        if (newState.timeRemaining <= 10.0 && newState.timeRemaining > 9.0
            && newState.phaseDuration >= 60.0
        ) {
            // The event goes out on every tick whose remaining time falls in the one-second
            // window, so how often it fires depends on how far apart the ticks are.
            effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.ApproachingPhaseEnd(newState)))
        }

        if (newState.timeRemaining <= 0) {
            effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.PhaseEnded(WorkoutPhase.RESTING, newState)))
            // The next exercise comes from currentSegment as derived from the counters, which may
            // already have rolled over to a new segment.
            return transitionToExercising(newState, now, effects)
        }

        return Result(newState, effects)
    }

    /**
     * Timed segments get a deadline of durationPerSet seconds. Other segments get a null deadline
     * and zero times, so only MarkSetDone can end them. With no current segment, the state is
     * returned without a phase change, keeping the effects gathered so far.
     */
    private fun transitionToExercising(
        state: WorkoutState,
        now: Instant,
        effects: MutableList<WorkoutEffect>,
    ): Result {
        val segment = state.currentSegment ?: return Result(state, effects)

        val newState = if (segment.measure == Measure.DURATION) {
            state.copy(
                phase = WorkoutPhase.EXERCISING,
                phaseId = UUID.randomUUID().toString(),
                phaseEndTime = now.plusMillis((segment.durationPerSet * 1000).toLong()),
                phaseDuration = segment.durationPerSet,
                timeRemaining = segment.durationPerSet,
            )
        } else {
            state.copy(
                phase = WorkoutPhase.EXERCISING,
                phaseId = UUID.randomUUID().toString(),
                phaseEndTime = null,
                phaseDuration = 0.0,
                timeRemaining = 0.0,
            )
        }

        // ScheduleTimer is emitted for repetition sets too, even though their ticks change
        // nothing.
        effects.add(WorkoutEffect.ScheduleTimer)
        effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.PhaseStarted(WorkoutPhase.EXERCISING, newState)))
        return Result(newState, effects)
    }

    private fun transitionToResting(
        state: WorkoutState,
        now: Instant,
        effects: MutableList<WorkoutEffect>,
    ): Result {
        // A rest of 30.0 gives a deadline of now plus 30 000 ms. A rest of 0.0 puts the deadline
        // at now, so the next tick ends it at once.
        val duration = restDuration(state)
        val newState = state.copy(
            phase = WorkoutPhase.RESTING,
            phaseId = UUID.randomUUID().toString(),
            phaseEndTime = now.plusMillis((duration * 1000).toLong()),
            phaseDuration = duration,
            timeRemaining = duration,
        )
        effects.add(WorkoutEffect.ScheduleTimer)
        effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.PhaseStarted(WorkoutPhase.RESTING, newState)))
        return Result(newState, effects)
    }

    private fun transitionToCompleted(state: WorkoutState, effects: MutableList<WorkoutEffect>): Result {
        val newState = state.copy(
            phase = WorkoutPhase.COMPLETED,
            phaseId = UUID.randomUUID().toString(),
            phaseEndTime = null,
            phaseDuration = 0.0,
            timeRemaining = 0.0,
        )
        // CancelTimer stops further ticks, since COMPLETED has no deadline to track.
        effects.add(WorkoutEffect.CancelTimer)
        effects.add(WorkoutEffect.PublishEvent(WorkoutEvent.Completed(newState)))
        return Result(newState, effects)
    }

    private fun restDuration(state: WorkoutState): Double {
        // Transition to rest after completing the last set of a segment
        if (state.completedSetCountOfCurrentSegment == 0) {
            // Just finished a segment
            val completed = state.recentlyCompletedSegment
            // A restTime of zero or less falls back to the routine-wide value. For example, a
            // restTime of 0 uses restTimeBetweenSegments, while a restTime of 45.0 gives a
            // 45-second rest.
            if (completed != null && completed.restTime > 0) {
                return completed.restTime
            }
            return state.routine.restTimeBetweenSegments
        }
        // Transition to rest after completing a set
        val segment = state.currentSegment
        // A missing current segment gives a zero-length rest, which ends on the next tick.
        return segment?.restTimeBetweenSets ?: 0.0
    }
}
