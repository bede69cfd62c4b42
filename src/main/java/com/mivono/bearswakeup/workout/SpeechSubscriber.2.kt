package com.mivono.bearswakeup.workout

import android.content.Context
import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import com.mivono.bearswakeup.R
import java.util.Locale

/** Looks up a localized "exercise_<name>" string resource, falling back to [name]. */
fun localizedExerciseName(
    name: String,
    context: Context,
): String {
    // Any character outside a-z and 0-9 becomes "_", so "Jumping Jacks" looks up
    // "exercise_jumping_jacks", and each non-ASCII letter also becomes "_".
    val key = "exercise_" + name.lowercase().replace(Regex("[^a-z0-9]"), "_")
    // getIdentifier returns 0 when no such string exists, which makes the function return the raw
    // name.
    val resourceId = context.resources.getIdentifier(key, "string", R::class.java.`package`?.name ?: context.packageName)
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
    // Fractions are truncated: 150.9 gives 2 min 30 sec.
    val total = seconds.toInt()
    val hours = total / 3600
    val minutes = (total % 3600) / 60
    val secs = total % 60
    val parts =
        buildList {
            if (hours > 0) add(format.format(Measure(hours, MeasureUnit.HOUR)))
            if (minutes > 0) add(format.format(Measure(minutes, MeasureUnit.MINUTE)))
            // isEmpty() makes a zero duration read "0 sec" instead of an empty string.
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
    return if (hours > 0) {
        // 3905 seconds gives "1:05:05".
        String.format("%d:%02d:%02d", hours, minutes, secs)
    } else {
        String.format("%02d:%02d", minutes, secs)
    }
}
