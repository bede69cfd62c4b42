/*
 * Runs a workout by passing each action through WorkoutReducer.reduce and then carrying out the
 * effects it returns. send is the single entry point: it stamps the action with a time, publishes
 * the new state, then runs the effects in order. Those effects can start coroutine timers that
 * later call send with Tick actions, or emit events on the shared flow. Every reschedule first
 * cancels all three timer jobs, so only one set of timers is pending at a time.
 */
package com.mivono.bearswakeup.workout

import com.mivono.bearswakeup.model.Routine
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WorkoutEngine(
    routine: Routine,
    countdownDuration: Double,
    private val scope: CoroutineScope
) {
    private val _state = MutableStateFlow(
        WorkoutState(routine = routine, countdownDuration = countdownDuration)
    )
    val state: StateFlow<WorkoutState> = _state.asStateFlow()

    /**
     * The extra buffer of 16 lets emit return without suspending while collectors lag, until 16
     * events are pending.
     */
    private val _events = MutableSharedFlow<WorkoutEvent>(extraBufferCapacity = 16)
    val events: SharedFlow<WorkoutEvent> = _events.asSharedFlow()

    private var timerJob: Job? = null
    private var phaseEndJob: Job? = null
    private var approachingEndJob: Job? = null
    /**
     * Set only when onEnterBackground issued the pause, so onEnterForeground never resumes a
     * workout the user paused.
     */
    private var isAutoPaused = false

    fun send(action: WorkoutAction) {
        // A Tick keeps its own timestamp, so a phase-end tick is reduced at exactly endTime rather
        // than at the later wake-up moment.
        val now = when (action) {
            is WorkoutAction.Tick -> action.now
            else -> Instant.now()
        }
        val result = WorkoutReducer.reduce(_state.value, action, now)
        // State is stored before effects run, because scheduleTimer reads the new phase and end
        // time from _state.
        _state.value = result.state

        for (effect in result.effects) {
            executeEffect(effect)
        }
    }

    fun onEnterBackground() {
        val value = _state.value
        val phase = value.phase
        if (!value.isPaused &&
            (phase == WorkoutPhase.EXERCISING || phase == WorkoutPhase.RESTING)
        ) {
            isAutoPaused = true
            send(WorkoutAction.Pause)
        }
    }

    fun onEnterForeground() {
        if (isAutoPaused) {
            isAutoPaused = false
            send(WorkoutAction.Resume)
        }
    }

    private fun executeEffect(effect: WorkoutEffect) {
        when (effect) {
            is WorkoutEffect.ScheduleTimer -> scheduleTimer()
            is WorkoutEffect.CancelTimer -> cancelAllTimers()
            is WorkoutEffect.PublishEvent -> scope.launch {
                _events.emit(effect.event)
            }
        }
    }

    private fun scheduleTimer() {
        cancelAllTimers()
        val s = _state.value

        when (s.phase) {
            WorkoutPhase.COUNTDOWN -> {
                timerJob = scope.launch {
                    while (true) {
                        // This loop ticks once a second until a later reschedule or a CancelTimer
                        // effect cancels it.
                        delay(1000)
                        send(WorkoutAction.Tick(Instant.now()))
                    }
                }
            }

            WorkoutPhase.EXERCISING, WorkoutPhase.RESTING -> {
                val endTime = s.phaseEndTime ?: return
                // The delay is clamped to at least 1 ms, so an end time that has already passed
                // still fires almost at once.
                val interval = maxOf(1L, endTime.toEpochMilli() - Instant.now().toEpochMilli())
                phaseEndJob = scope.launch {
                    delay(interval)
                    send(WorkoutAction.Tick(endTime))
                }

                // Long rests get an extra tick 10 s before they end
                if (s.phase == WorkoutPhase.RESTING && s.phaseDuration >= 60) {
                    // For example, a rest with phaseDuration 90 that ends 90,000 ms from now gets
                    // its extra tick after 80,000 ms.
                    val approachInterval = maxOf(
                        1L,
                        endTime.toEpochMilli() - 10_000 - Instant.now().toEpochMilli()
                    )
                    approachingEndJob = scope.launch {
                        delay(approachInterval)
                        send(WorkoutAction.Tick(Instant.now()))
                    }
                }
            }

            else -> {}
        }
    }

    private fun cancelAllTimers() {
        timerJob?.cancel()
        timerJob = null
        phaseEndJob?.cancel()
        phaseEndJob = null
        approachingEndJob?.cancel()
        approachingEndJob = null
    }
}
