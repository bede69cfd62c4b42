/*
 * Builds the Compose screen that edits one exercise segment and hands the result back to the
 * screen beneath it. Form fields start from the route arguments. The exercise itself is chosen on
 * a separate picker screen, which reports back through two keys on this entry's saved state
 * handle. On Done, every field is written as a segment_* key into the previous back-stack entry's
 * saved state handle before popping. The settings rows and the Done button stay unavailable until
 * an exercise id other than 0 is set.
 */
package com.mivono.bearswakeup.ui.routine

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.Segment
import com.mivono.bearswakeup.model.SegmentDraft
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.navigation.Route
import com.mivono.bearswakeup.ui.theme.groupedTopAppBarColors
import com.mivono.bearswakeup.workout.formatDurationShort
import com.mivono.bearswakeup.workout.localizedExerciseName
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.Picker
import com.mivono.pebble.Section
import java.util.UUID

// set counts 1..20 followed by larger round numbers
private val setCountOptions = (1..20).toList() + listOf(25, 30, 40, 50, 75, 100)

// repetition counts per set: 1..20 followed by larger round numbers up to 99
private val repetitionCountOptions = (1..20).toList() + listOf(25, 30, 40, 50, 75, 99)

/**
 * Editor screen for one exercise segment (set count, measure, rest). A non-negative
 * editingIndex edits an existing segment, otherwise a new one is added.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SegmentEditor(route: Route.SegmentEditor) {
    val nav = LocalNavigator.current
    // isAdd only picks the title text. The editingIndex itself is written back unchanged on Done,
    // so a negative value travels back with the draft as well.
    val isAdd = route.editingIndex < 0

    // form state survives configuration changes and process death
    var draftId by rememberSaveable { mutableStateOf(route.draftId) }
    // An exerciseId of 0 is treated as "nothing selected": it disables Done and hides every
    // settings row below the exercise name.
    var exerciseId by rememberSaveable { mutableStateOf(route.exerciseId) }
    var exerciseName by rememberSaveable { mutableStateOf(route.exerciseName) }
    var setCount by rememberSaveable { mutableStateOf(route.setCount) }
    // The route carries the measure as an integer, and Done converts it back with toInt, so both
    // ends use the same integer form.
    var selectedMeasure by rememberSaveable { mutableStateOf(Measure.fromInt(route.measure)) }
    var durationPerSet by rememberSaveable { mutableStateOf(route.durationPerSet) }
    var repeatCount by rememberSaveable { mutableStateOf(route.repetitionCountPerSet) }
    var restBetweenSets by rememberSaveable { mutableStateOf(route.restTimeBetweenSets) }
    // A restTime of exactly 0.0 is shown as the routine-default label rather than as a duration.
    var restTime by rememberSaveable { mutableStateOf(route.restTime) }

    // the exercise picker reports its choice through this entry's saved state handle;
    // each emission is copied into the form fields and then cleared
    val segmentEditorHandle = nav.currentBackStackEntry?.savedStateHandle
    // Keyed on Unit, so the collector starts once and is not restarted on recomposition. It uses
    // the handle captured during composition and does nothing when there is no current back-stack
    // entry.
    LaunchedEffect(Unit) {
        val handle = segmentEditorHandle ?: return@LaunchedEffect
        // The flow starts at null and ignores null emissions, so only a real id from the picker
        // changes the form.
        handle.getStateFlow<Long?>("selected_exercise_id", null).collect { id ->
            if (id != null) {
                exerciseId = id
                // A missing name becomes an empty string, which the exercise row below shows as
                // the select-exercise prompt.
                exerciseName = handle["selected_exercise_name"] ?: ""
                // Both keys are removed after copying, so a handled choice does not stay on this
                // entry's handle.
                handle.remove<Long>("selected_exercise_id")
                handle.remove<String>("selected_exercise_name")
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        if (isAdd) stringResource(R.string.add_exercise) else stringResource(R.string.edit_segment),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                    )
                },
                navigationIcon = {
                    TextButton(onClick = { nav.popBackStack() }) {
                        // Cancel pops without touching the previous entry's handle, so all edits
                        // made here are dropped.
                        Text(stringResource(R.string.cancel))
                    }
                },
                actions = {
                    TextButton(
                        onClick = {
                            val draft = SegmentDraft(
                                id = draftId.ifBlank { UUID.randomUUID().toString() },
                                exerciseId = exerciseId,
                                exerciseName = exerciseName,
                                setCount = setCount,
                                measure = selectedMeasure,
                                durationPerSet = durationPerSet,
                                repetitionCountPerSet = repeatCount,
                                restTimeBetweenSets = restBetweenSets,
                                restTime = restTime,
                            )
                            val previousHandle = nav.previousBackStackEntry?.savedStateHandle
                            if (previousHandle != null) {
                                // A blank draftId was replaced with a random UUID when the draft
                                // was built, so every draft leaves with a non-blank id. When there
                                // is no previous entry, nothing is written, but the screen still
                                // pops.
                                previousHandle["segment_draft_id"] = draft.id
                                previousHandle["segment_exercise_id"] = draft.exerciseId
                                previousHandle["segment_exercise_name"] = draft.exerciseName
                                previousHandle["segment_set_count"] = draft.setCount
                                previousHandle["segment_measure"] = draft.measure.toInt()
                                // Both the duration and the repetition values are always written,
                                // whatever measure is selected. The segment_measure key says which
                                // of them applies.
                                previousHandle["segment_duration_per_set"] = draft.durationPerSet
                                previousHandle["segment_repetition_count"] = draft.repetitionCountPerSet
                                // Rest between sets is written even when setCount is 1 and its row
                                // is hidden, so it keeps whatever value it last had.
                                previousHandle["segment_rest_between_sets"] = draft.restTimeBetweenSets
                                previousHandle["segment_rest_time"] = draft.restTime
                                previousHandle["segment_editing_index"] = route.editingIndex
                            }
                            nav.popBackStack()
                        },
                        enabled = exerciseId != 0L,
                    ) {
                        // Enabled only once exerciseId is non-zero, either from the route or from
                        // the picker.
                        Text(stringResource(R.string.done))
                    }
                },
                colors = groupedTopAppBarColors(),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        val defaultWord = stringResource(R.string.default_label)
        // Both labels are resolved here in composable scope, so the Picker format lambda below can
        // use them as plain strings. defaultWord labels the 0.0 option in the list, and
        // routineDefaultWord labels the current value when it is 0.0.
        val routineDefaultWord = stringResource(R.string.use_routine_default)

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState()),
        ) {
            Spacer(modifier = Modifier.height(8.dp))

            Section {
                item {
                    // localizedExerciseName is called only for a non-blank name. An empty result
                    // in either case falls back to the select-exercise prompt.
                    val localizedName =
                        if (exerciseName.isNotBlank()) localizedExerciseName(exerciseName, LocalContext.current) else ""
                    // Tapping opens ExercisePicker with default arguments. Its selection comes
                    // back through the handle keys collected above.
                    Text(
                        text = localizedName.ifBlank { stringResource(R.string.select_exercise) },
                        style = MaterialTheme.typography.bodyLarge,
                        color = MaterialTheme.colorScheme.primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { nav.navigate(Route.ExercisePicker()) }
                            .then(Modifier.padding(LocalItemContentPadding.current)),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }

                // Everything inside this block needs a selected exercise. Picking one from the
                // picker makes the rows appear without leaving the screen.
                if (exerciseId != 0L) {
                    item {
                        // The Picker shows the current count as text and offers setCountOptions. A
                        // selection replaces setCount directly.
                        Picker(
                            title = stringResource(R.string.sets),
                            value = setCount.toString(),
                            options = setCountOptions,
                            format = { it.toString() },
                            onSelect = { setCount = it },
                        )
                    }

                    item {
                        SingleChoiceSegmentedButtonRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(LocalItemContentPadding.current),
                        ) {
                            // One button is drawn per Measure entry. itemShape receives the index
                            // and the total count, so the outer buttons get the rounded end shapes
                            // of the row.
                            Measure.entries.forEachIndexed { index, measure ->
                                SegmentedButton(
                                    selected = selectedMeasure == measure,
                                    onClick = { selectedMeasure = measure },
                                    shape = SegmentedButtonDefaults.itemShape(index, Measure.entries.size),
                                ) {
                                    // DURATION gets the duration label, and every other entry gets
                                    // the repetition label.
                                    Text(
                                        if (measure == Measure.DURATION) {
                                            stringResource(R.string.duration)
                                        } else {
                                            stringResource(R.string.repetition)
                                        },
                                    )
                                }
                            }
                        }
                    }

                    item {
                        // Only the picker for the selected measure is shown. Switching measure
                        // keeps the other value, so switching back restores it.
                        when (selectedMeasure) {
                            // Durations are formatted with formatDurationShort, both for the
                            // current value and for each option in Segment.durationPerSetOptions.
                            Measure.DURATION -> Picker(
                                title = stringResource(R.string.duration_per_set),
                                value = formatDurationShort(durationPerSet),
                                options = Segment.durationPerSetOptions,
                                format = { formatDurationShort(it) },
                                onSelect = { durationPerSet = it },
                            )
                            // Repetitions use the local repetitionCountOptions and are shown as
                            // plain integers.
                            Measure.REPETITION -> Picker(
                                title = stringResource(R.string.repetitions_per_set),
                                value = repeatCount.toString(),
                                options = repetitionCountOptions,
                                format = { it.toString() },
                                onSelect = { repeatCount = it },
                            )
                        }
                    }

                    // With setCount 1 there is no gap between sets, so the row is hidden. With
                    // setCount 3 it appears and governs the two gaps.
                    if (setCount > 1) {
                        item {
                            Picker(
                                title = stringResource(R.string.rest_between_sets),
                                value = formatDurationShort(restBetweenSets),
                                options = Segment.restTimeBetweenSetsOptions,
                                format = { formatDurationShort(it) },
                                onSelect = { restBetweenSets = it },
                            )
                        }
                    }

                    item {
                        // For example, restTime 0.0 shows the use-routine-default label as the
                        // current value, and the 0.0 entry in the list reads as the default label.
                        // Any other value, such as 30.0, is formatted as a short duration.
                        Picker(
                            title = stringResource(R.string.rest_after_exercise),
                            value = if (restTime != 0.0) formatDurationShort(restTime) else routineDefaultWord,
                            options = Segment.restTimeOptions,
                            format = { if (it == 0.0) defaultWord else formatDurationShort(it) },
                            onSelect = { restTime = it },
                        )
                    }
                }
            }

            // Bottom spacing below the section, so the last row is not flush with the scroll end.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
