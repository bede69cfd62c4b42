/*
 * Renders one routine segment as a card-like column: the exercise title, a row pairing the set
 * count with per-set details, and an optional rest-after-exercise row. SegmentRow chooses the
 * texts and colors from its parameters, and the private InfoRow lays out each label/value pair.
 * The whole column becomes clickable only when a click handler is supplied.
 */
package com.mivono.bearswakeup.ui.routine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.workout.formatDurationShort
import com.mivono.pebble.LocalItemContentPadding

@Composable
fun SegmentRow(
    exerciseName: String,
    setCount: Int,
    measure: Measure,
    durationPerSet: Double,
    repetitionCountPerSet: Int,
    restTimeBetweenSets: Double,
    restTime: Double,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    Column(
        modifier =
            modifier
                .fillMaxWidth()
                .then(
                    if (onClick != null) {
                        // Clickable is applied before the padding, so taps on the padded area also
                        // trigger onClick.
                        Modifier.clickable(onClick = onClick)
                    } else {
                        Modifier
                    },
                ).padding(LocalItemContentPadding.current),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val context = LocalContext.current
        // The localizer is called only for non-blank names; a blank name yields "", which then
        // selects the placeholder title below.
        val localizedExerciseName =
            if (exerciseName.isNotBlank()) com.mivono.bearswakeup.workout.localizedExerciseName(exerciseName, context) else ""

        val displayName = localizedExerciseName.ifBlank { stringResource(R.string.select_exercise) }
        Text(
            text = displayName,
            style = MaterialTheme.typography.titleMedium,
            color = if (localizedExerciseName.isBlank()) {
                // The muted color marks the placeholder, so an unselected exercise looks different
                // from a chosen one.
                MaterialTheme.colorScheme.onSurfaceVariant
            } else {
                MaterialTheme.colorScheme.onSurface
            },
        )

        val setsText = stringResource(R.string.sets_count, setCount)
        val details =
            when (measure) {
                Measure.DURATION -> {
                    val durationText = formatDurationShort(durationPerSet)
                    // Rest between sets is shown only when there are at least two sets. For
                    // example, 3 sets use the duration-with-rest string, while 1 set shows the
                    // duration alone.
                    if (setCount > 1) {
                        val restFormatted = formatDurationShort(restTimeBetweenSets)
                        stringResource(R.string.segment_detail_duration_rest, durationText, restFormatted)
                    } else {
                        durationText
                    }
                }

                Measure.REPETITION -> {
                    // Same rule as the duration case: a single set omits the rest, so
                    // restTimeBetweenSets is ignored when setCount is 1 or less.
                    if (setCount > 1) {
                        val restFormatted = formatDurationShort(restTimeBetweenSets)
                        stringResource(R.string.segment_detail_repetition_rest, repetitionCountPerSet, restFormatted)
                    } else {
                        stringResource(R.string.segment_detail_repetitions, repetitionCountPerSet)
                    }
                }
            }
        InfoRow(leftText = setsText, rightText = details)

        // A restTime of zero or less hides this row entirely.
        if (restTime > 0) {
            InfoRow(leftText = stringResource(R.string.rest_after_exercise), rightText = formatDurationShort(restTime))
        }
    }
}

@Composable
private fun InfoRow(leftText: String, rightText: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = leftText,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // The weighted spacer takes all the leftover width, pushing rightText to the end edge
        // while leftText stays at the start.
        Spacer(Modifier.weight(1f))
        Text(
            text = rightText,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
