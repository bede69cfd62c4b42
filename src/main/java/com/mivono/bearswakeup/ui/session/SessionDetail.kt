/*
 * Supplies a back-arrow icon with a localized description and a RowScope-only button label.
 * BackIcon is file-private here, so it does not clash with the functions of the same name in
 * NewSession.kt and SessionList.kt in this package.
 */
package com.mivono.bearswakeup.ui.session

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Segment
import com.mivono.bearswakeup.model.Session
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.routine.SegmentRow
import com.mivono.bearswakeup.ui.theme.groupedTopAppBarColors
import com.mivono.bearswakeup.workout.formatDurationShort
import com.mivono.bearswakeup.workout.localizedExerciseName
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.LocalItemContentPadding
import com.mivono.pebble.Section
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

@Composable
fun SessionDetail(viewModel: SessionDetailViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the collector starts once when this screen enters composition and is not
    // restarted on recomposition. The navigator it captures is the one from that first
    // composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect(SessionDetailNavigator(navigator))
    }

    SessionDetailContent(
        uiState = uiState,
        onBack = { navigator.popBackStack() },
        onAction = viewModel::onAction,
    )
}

@Composable
fun SessionDetailContent(
    uiState: SessionDetailUiState,
    onBack: () -> Unit,
    onAction: (SessionDetailAction) -> Unit,
) {
    val session = uiState.session

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = session?.routine?.name.orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        BackIcon()
                    }
                },
                actions = {
                    if (session != null && !session.isCompleted) {
                        TextButton(onClick = { onAction(SessionDetailAction.OnContinueClick) }) {
                            ContinueWorkoutButtonText()
                        }
                    }
                },
                colors = groupedTopAppBarColors(),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        if (uiState.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                CircularProgressIndicator()
            }
        } else if (session == null) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding),
                contentAlignment = Alignment.Center,
            ) {
                Text(text = stringResource(R.string.session_not_found))
            }
        } else {
            SessionDetailBody(
                session = session,
                values = PaddingValues(
                    top = padding.calculateTopPadding() + 16.dp,
                    bottom = padding.calculateBottomPadding() + 16.dp,
                ),
            )
        }
    }
}

@Composable
private fun SessionDetailBody(session: Session, values: PaddingValues) {
    // Uses the default locale's long date style and is rebuilt on every composition.
    val dateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)
    // The shown start date depends on the device's current time zone, so the same session can
    // display a different day after a zone change.
    val startDate = session.date.atZone(ZoneId.systemDefault()).toLocalDate()
    // The count check keeps the index in range. With 3 segments, a count of 3 gives no current
    // segment, and a count of 1 picks segments[1].
    val currentSegment = if (session.isCompleted || session.completedSegmentCount >= session.routine.segments.size) {
        null
    } else {
        session.routine.segments[session.completedSegmentCount]
    }
    // take returns the whole list when the count exceeds the size, so an oversized count lists
    // every segment instead of failing.
    val completedSegments = session.routine.segments.take(session.completedSegmentCount)

    LazyColumn(
        contentPadding = values,
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // With no current segment, its section is dropped entirely rather than shown empty.
        if (currentSegment != null) {
            item {
                Section(title = stringResource(R.string.current_exercise)) {
                    item {
                        // The set number is 1-based. After 2 completed sets of this segment, it
                        // shows set 3.
                        CurrentExerciseRow(
                            segment = currentSegment,
                            setNumber = session.completedSetCountOfCurrentSegment + 1,
                        )
                    }
                }
            }
        }
        // The section is omitted when nothing has been completed, so no header appears without
        // rows.
        if (completedSegments.isNotEmpty()) {
            item {
                Section(title = stringResource(R.string.completed_exercises)) {
                    completedSegments.forEach { segment ->
                        item { CompletedSegmentRow(segment) }
                    }
                }
            }
        }
        item {
            Section(title = stringResource(R.string.routine)) {
                item { LabeledContent(label = stringResource(R.string.name), value = session.routine.name) }
                item { LabeledContent(label = stringResource(R.string.start_date), value = dateFormatter.format(startDate)) }
                item {
                    LabeledContent(
                        label = stringResource(R.string.rest_between_exercises),
                        value = formatDurationShort(session.routine.restTimeBetweenSegments),
                    )
                }
            }
        }
        item {
            Section(title = stringResource(R.string.all_exercises)) {
                session.routine.segments.forEach { segment ->
                    item {
                        // This row gets the raw exercise name, while the current and completed
                        // rows localize it here.
                        SegmentRow(
                            exerciseName = segment.exercise.name,
                            setCount = segment.setCount,
                            measure = segment.measure,
                            durationPerSet = segment.durationPerSet,
                            repetitionCountPerSet = segment.repetitionCountPerSet,
                            restTimeBetweenSets = segment.restTimeBetweenSets,
                            restTime = segment.restTime,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun CurrentExerciseRow(segment: Segment, setNumber: Int) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(LocalItemContentPadding.current),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = localizedExerciseName(segment.exercise.name, context),
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            text = stringResource(R.string.set_number_label, setNumber),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun CompletedSegmentRow(segment: Segment) {
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(LocalItemContentPadding.current),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = localizedExerciseName(segment.exercise.name, context),
            style = MaterialTheme.typography.bodyLarge,
        )
        Text(
            text = stringResource(R.string.sets_count, segment.setCount),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

@Composable
private fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back)
    )
}

@Composable
private fun RowScope.ContinueWorkoutButtonText() {
    Text(stringResource(R.string.continue_workout))
}
