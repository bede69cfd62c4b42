package com.mivono.bearswakeup.workout

import android.content.Context
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Measure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * Subscribes to the workout event stream and speaks the matching announcement.
 */
class SpeechSubscriber(
    private val engine: WorkoutEngine,
    private val speechService: SpeechService,
    private val context: Context,
    scope: CoroutineScope,
) {
    /**
     * Starts at -1 so the first whole second of a countdown is always spoken.
     */
    private var lastSpokenCountdown = -1

    init {
        scope.launch { engine.events.collect { handle(it) } }
    }

    private fun handle(event: WorkoutEvent) {
        when (event) {
            is WorkoutEvent.CountdownTick -> {
                // Rounds up: 2.3 remaining speaks "3" and 0.4 speaks "1". Zero is never spoken,
                // and ticks within the same whole second speak only once.
                val whole = ceil(event.remaining.toDouble()).toInt()
                if (whole != lastSpokenCountdown && whole > 0) {
                    lastSpokenCountdown = whole
                    speechService.speak(whole.toString())
                }
            }
            is WorkoutEvent.PhaseStarted -> when (event.phase) {
                WorkoutPhase.EXERCISING -> speechService.speak(exerciseAnnouncement(event.state))
                WorkoutPhase.RESTING -> speechService.speak(restAnnouncement(event.state))
                else -> Unit
            }
            is WorkoutEvent.Completed ->
                speechService.speak(context.getString(R.string.workout_complete_announcement))
            else -> Unit
        }
    }

    private fun exerciseAnnouncement(state: WorkoutState): String {
        // With no current segment, the empty string is still passed to speak, which stops any
        // queued speech.
        val segment = state.currentSegment ?: return ""
        val upcomingSet = state.completedSetCountOfCurrentSegment + 1
        val hasStartedSet = state.completedSetCountOfCurrentSegment > 0

        // Only the first set of a segment gets the full name and amount. Later sets speak just the
        // set number, e.g. 2 completed sets speaks set 3.
        if (hasStartedSet) {
            return context.getString(R.string.set_number, upcomingSet)
        }

        // Any measure other than DURATION uses the repetition wording.
        return when (segment.measure) {
            Measure.DURATION -> context.getString(
                R.string.exercise_duration_announcement,
                localizedExerciseName(segment.exercise.name),
                formatDurationFull(segment.durationPerSet),
                upcomingSet,
            )
            else -> context.getString(
                R.string.exercise_repetition_announcement,
                localizedExerciseName(segment.exercise.name),
                segment.repetitionCountPerSet,
                upcomingSet,
            )
        }
    }

    private fun restAnnouncement(state: WorkoutState): String =
        context.getString(
            R.string.rest_announcement,
            formatDurationFull(state.timeRemaining),
        )

    private fun localizedExerciseName(name: String): String =
        localizedExerciseName(name, context)
}
