/*
 * Shows a preview of a routine file being imported, with Cancel and Save in the top bar and a list
 * of the file's exercises. RoutineImport reads state and one-shot events from the view model and
 * turns events into navigation or snackbars, while RoutineImportContent only renders state and
 * sends user actions back through onAction. The estimated duration is worked out locally from the
 * file's segments by estimatedDuration, which adds up segmentDuration for each segment plus the
 * rest between segments.
 */
package com.mivono.bearswakeup.ui.routine

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.RoutineFile
import com.mivono.bearswakeup.model.Segment
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.navigation.LocalOnRoutineSaved
import com.mivono.bearswakeup.ui.navigation.Route
import com.mivono.bearswakeup.ui.theme.groupedTopAppBarColors
import com.mivono.bearswakeup.workout.formatDurationShort
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.Section

/**
 * Wires the view model to the screen: state drives rendering, and events drive navigation and
 * snackbars.
 */
@Composable
fun RoutineImport(viewModel: RoutineImportViewModel = hiltViewModel()) {
    val controller = LocalNavigator.current
    val onRoutineSaved = LocalOnRoutineSaved.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }

    // Keyed on Unit, so events are collected once while this composable stays in composition.
    // showSnackbar suspends until the snackbar is dismissed, so later events wait until then.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is RoutineImportEvent.NavigateToRoutineDetail -> {
                    // Popping the import screen first means the detail screen replaces it, so
                    // going back from detail does not return to the import preview.
                    controller.popBackStack()
                    controller.navigate(Route.RoutineDetail(event.routineId))
                    // On wide layouts the saved routine becomes the selection.
                    onRoutineSaved?.invoke(event.routineId)
                }
                is RoutineImportEvent.NavigateBack -> controller.popBackStack()
                is RoutineImportEvent.ShowError -> snackbarHostState.showSnackbar(event.msg)
            }
        }
    }

    // The effect is keyed on the message text. The same error shown again while unchanged is not
    // repeated, but a different message restarts the effect.
    if (uiState.error != null) {
        LaunchedEffect(uiState.error) {
            snackbarHostState.showSnackbar(uiState.error!!)
        }
    }

    RoutineImportContent(
        state = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RoutineImportContent(
    state: RoutineImportUiState,
    snackbarHostState: SnackbarHostState,
    onAction: (RoutineImportAction) -> Unit,
) {
    // Copied to a local so the null check below smart-casts inside the lambdas.
    val file = state.file
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(file?.routine?.name.orEmpty()) },
                navigationIcon = {
                    TextButton(onClick = { onAction(RoutineImportAction.OnCancelClick) }) {
                        Text(stringResource(R.string.cancel))
                    }
                },
                actions = {
                    TextButton(
                        onClick = { onAction(RoutineImportAction.OnSaveClick) },
                        enabled = file != null && !state.isSaving,
                    ) { Text(stringResource(R.string.save)) }
                },
                colors = groupedTopAppBarColors(),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        if (file != null) {
            // The body stays empty until a file is loaded. Only the top bar and snackbar host are
            // shown then.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                Section {
                    // The estimate is recomputed on every recomposition from the file's segments.
                    item {
                        LabeledContent(
                            stringResource(R.string.estimated_duration),
                            formatDurationShort(estimatedDuration(file)),
                        )
                    }
                    item {
                        LabeledContent(
                            stringResource(R.string.rest_between_exercises),
                            formatDurationShort(file.routine.restTimeBetweenSegments),
                        )
                    }
                }

                Section(title = stringResource(R.string.exercises)) {
                    for (segment in file.routine.segments) {
                        // Any measure string other than "duration", including unknown values, is
                        // shown as repetitions.
                        val measure = if (segment.measure == "duration") {
                            Measure.DURATION
                        } else {
                            Measure.REPETITION
                        }
                        // Missing per-set values are shown as 0, not hidden.
                        item {
                            SegmentRow(
                                exerciseName = segment.exerciseName,
                                setCount = segment.setCount,
                                measure = measure,
                                durationPerSet = segment.durationPerSet ?: 0.0,
                                repetitionCountPerSet = segment.repetitionCountPerSet ?: 0,
                                restTimeBetweenSets = segment.restTimeBetweenSets,
                                restTime = segment.restTime,
                            )
                        }
                    }
                }
            }
        }
    }
}

// Sum of all segments plus the rest after every segment except the last one.
private fun estimatedDuration(file: RoutineFile): Double {
    val segments = file.routine.segments
    var total = 0.0
    // Example: segments lasting 60, 30 and 40 seconds, where the first has restTime 0, the second
    // 15, and the routine rest is 10. The total is 60 + 10 + 30 + 15 + 40 = 155. No rest is added
    // after the last segment.
    segments.forEachIndexed { index, segment ->
        total += segmentDuration(segment)
        if (index < segments.lastIndex) {
            // A segment restTime of zero or less falls back to the routine-wide rest.
            total += if (segment.restTime > 0.0) segment.restTime else file.routine.restTimeBetweenSegments
        }
    }
    return total
}

// Repetition-based segments are estimated at 2 seconds per repetition.
private fun segmentDuration(segment: RoutineFile.SegmentData): Double {
    // Uses the same "duration" test as the list, so the estimate and the display agree on each
    // segment's measure.
    val perSet = if (segment.measure == "duration") {
        segment.durationPerSet ?: 0.0
    } else {
        (segment.repetitionCountPerSet ?: 0) * Segment.DURATION_PER_REPETITION_ESTIMATE
    }
    // With zero sets the segment adds nothing.
    val total = perSet * segment.setCount
    // Rest is only counted between sets. Example: 3 sets of 20 seconds with 10 seconds between
    // sets gives 60 + 10 × 2 = 80. One set adds no set rest.
    return if (segment.setCount > 1) total + segment.restTimeBetweenSets * (segment.setCount - 1) else total
}
