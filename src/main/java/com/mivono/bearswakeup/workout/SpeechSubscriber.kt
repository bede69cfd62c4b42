/*
 * Turns workout engine events into spoken announcements: countdown ticks become whole-second
 * numbers, the start of an exercise or rest phase becomes a localized sentence, and completion
 * speaks a closing line. Collection starts in the given scope as soon as the subscriber is
 * constructed, and each event calls SpeechService.speak directly. The top-level helpers map
 * exercise names to string resources and turn second counts into unit phrases or clock text.
 */
package com.mivono.bearswakeup.workout

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Measure as SegmentMeasure
import java.util.Locale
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
     * Starts at -1 so that the first positive countdown number is always spoken.
     */
    private var lastSpokenCountdown = -1

    init {
        scope.launch { engine.events.collect { handle(it) } }
    }

    private fun handle(event: WorkoutEvent) {
        when (event) {
            is WorkoutEvent.CountdownTick -> {
                // Rounding up means 2.4 seconds remaining speaks "3"; later ticks that round to
                // the same number are skipped, and 0 is never spoken.
                val whole = ceil(event.remaining).toInt()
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
        // With no current segment this returns an empty string, which is still passed to speak.
        val segment = state.currentSegment ?: return ""
        val upcomingSet = state.completedSetCountOfCurrentSegment + 1
        val hasStartedSet = state.completedSetCountOfCurrentSegment > 0

        // After at least one completed set only the set number is announced, e.g. 2 completed sets
        // gives set 3; the first set gets the full description.
        if (hasStartedSet) {
            return context.getString(R.string.set_number, upcomingSet)
        }

        // Duration segments announce the time per set in full unit names; every other measure
        // announces the repetition count.
        return when (segment.measure) {
            SegmentMeasure.DURATION -> context.getString(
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

/** Looks up a localized "exercise_<name>" string resource, falling back to [name]. */
fun localizedExerciseName(
    name: String,
    context: Context,
): String {
    // Each character outside a-z and 0-9 becomes an underscore, so "Push-Up" looks up
    // "exercise_push_up".
    val key = "exercise_" + name.lowercase().replace(Regex("[^a-z0-9]"), "_")
    val resourceId = context.resources.getIdentifier(key, "string", R::class.java.`package`?.name ?: context.packageName)
    // getIdentifier returns 0 when no such resource exists, so the raw name is spoken instead.
    return if (resourceId != 0) context.getString(resourceId) else name
}

/** Abbreviated units, e.g. "2 min 30 sec". */
fun formatDurationShort(seconds: Double): String = formatDurationWithWidth(seconds, MeasureFormat.FormatWidth.SHORT)

/** Full unit names, e.g. "2 minutes 30 seconds". */
fun formatDurationFull(seconds: Double): String = formatDurationWithWidth(seconds, MeasureFormat.FormatWidth.WIDE)

private fun formatDurationWithWidth(
    seconds: Double,
    width: MeasureFormat.FormatWidth,
): String {
    val format = MeasureFormat.getInstance(Locale.getDefault(), width)
    // Fractional seconds are truncated: 150.9 becomes 150, giving 0 hours, 2 minutes and 30
    // seconds.
    val total = seconds.toInt()
    val hours = total / 3600
    val minutes = (total % 3600) / 60
    val secs = total % 60
    val parts =
        buildList {
            if (hours > 0) add(format.format(Measure(hours, MeasureUnit.HOUR)))
            if (minutes > 0) add(format.format(Measure(minutes, MeasureUnit.MINUTE)))
            // The isEmpty check makes zero or sub-second input still produce a seconds part rather
            // than an empty string.
            if (secs > 0 || isEmpty()) add(format.format(Measure(secs, MeasureUnit.SECOND)))
        }
    return parts.joinToString(" ")
}

/** Clock display: "05:00" under an hour, "1:05:00" beyond. */
fun formatDurationClock(seconds: Double): String {
    val total = seconds.toInt()
    val hours = total / 3600
    val minutes = (total % 3600) / 60
    val secs = total % 60
    // 3900 seconds gives "1:05:00" and 300 gives "05:00"; only the hours field is left unpadded.
    return if (hours > 0) {
        String.format("%d:%02d:%02d", hours, minutes, secs)
    } else {
        String.format("%02d:%02d", minutes, secs)
    }
}
