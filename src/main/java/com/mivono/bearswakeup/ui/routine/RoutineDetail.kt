/*
 * Shows a routine's estimated duration, rest time and segment list, with Start at the bottom and
 * Share, Edit and Delete in an overflow menu. RoutineDetail owns navigation, the dialogs and the
 * events collector. It hands drawing to RoutineDetailContent, which builds the top bar and menu,
 * and to RoutineDetailBody, which lays out the sections. Start first reads a stored preference:
 * unless that preference is false, a keep-screen-on notice must be confirmed, and confirming it
 * stores false before the start action is sent. Share writes the routine to a cache file and
 * offers that file's content URI through a chooser.
 */
package com.mivono.bearswakeup.ui.routine

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.datastore.preferences.core.edit
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.model.RoutineFile
import com.mivono.bearswakeup.ui.navigation.LocalIsDestinationRoot
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.navigation.Route
import com.mivono.bearswakeup.ui.settings.PrefsKeys
import com.mivono.bearswakeup.ui.settings.dataStore
import com.mivono.bearswakeup.ui.theme.groupedTopAppBarColors
import com.mivono.bearswakeup.workout.formatDurationShort
import com.mivono.pebble.LabeledContent
import com.mivono.pebble.Section
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** Authority of the manifest's FileProvider. */
private const val FILE_PROVIDER_AUTHORITY = "com.mivono.bearswakeup.fileprovider"

/**
 * A routine's segments and estimates, with Start, Edit, Delete and Share. On a pane or tab root it
 * has no back arrow and stays put when the routine goes away.
 */
@Composable
fun RoutineDetail(viewModel: RoutineDetailViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    // On a pane or tab root the back arrow is hidden and NavigateBack events are ignored.
    val isDestinationRoot = LocalIsDestinationRoot.current
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    // Jobs launched in this scope belong to this composition and are cancelled when it leaves.
    val scope = rememberCoroutineScope()
    var showKeepScreenOn by remember { mutableStateOf(false) }
    var showDeleteConfirmation by remember { mutableStateOf(false) }

    LaunchedEffect(Unit) {
        // One collector serves the screen's whole time in composition. A ShowError waits for its
        // snackbar to go away before the next event is handled.
        viewModel.events.collect { event ->
            when (event) {
                is RoutineDetailEvent.NavigateToNewSession -> navigator.navigate(Route.NewSession(event.routineId))
                is RoutineDetailEvent.NavigateToEditor -> navigator.navigate(Route.RoutineEditor(event.routineId))
                is RoutineDetailEvent.ShareRoutine -> shareRoutine(context, event.routine)
                is RoutineDetailEvent.NavigateBack -> if (!isDestinationRoot) navigator.popBackStack()
                is RoutineDetailEvent.ShowError -> snackbarHostState.showSnackbar(event.msg)
            }
        }
    }

    RoutineDetailContent(
        uiState = uiState,
        showsBack = !isDestinationRoot,
        snackbarHostState = snackbarHostState,
        onBack = { navigator.popBackStack() },
        onStart = {
            scope.launch {
                // The notice shows until it has been acknowledged once.
                val preferred = context.dataStore.data.first()[PrefsKeys.IS_FOREGROUND_ALERT_PREFERRED]
                // Only a stored false skips the notice; a missing key (null) or true shows it. On
                // first use, for example, the key is null, so the dialog appears and nothing
                // starts yet.
                if (preferred != false) showKeepScreenOn = true else viewModel.onAction(RoutineDetailAction.OnStartClick)
            }
        },
        onDelete = { showDeleteConfirmation = true },
        onAction = viewModel::onAction,
    )

    if (showKeepScreenOn) {
        // Dismissing without pressing OK stores nothing and starts nothing, so the notice shows
        // again on the next Start.
        AlertDialog(
            onDismissRequest = { showKeepScreenOn = false },
            title = keepScreenOnTitle,
            text = keepScreenOnMessage,
            confirmButton = {
                TextButton(
                    onClick = {
                        showKeepScreenOn = false
                        scope.launch {
                            // false is written before the start action is sent, so the next Start
                            // goes straight through. Both steps run in the same launched
                            // coroutine, in that order.
                            context.dataStore.edit { it[PrefsKeys.IS_FOREGROUND_ALERT_PREFERRED] = false }
                            viewModel.onAction(RoutineDetailAction.OnStartClick)
                        }
                    },
                    content = okButtonText,
                )
            },
        )
    }

    if (showDeleteConfirmation) {
        // Delete reaches the view model only from this confirm button; the menu item just raises
        // the flag.
        AlertDialog(
            onDismissRequest = { showDeleteConfirmation = false },
            title = deleteRoutineTitle,
            text = deleteRoutineConfirmation,
            confirmButton = {
                TextButton(
                    onClick = {
                        showDeleteConfirmation = false
                        viewModel.onAction(RoutineDetailAction.OnDeleteClick)
                    },
                    content = deleteButtonText,
                )
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirmation = false }, content = cancelButtonText)
            },
        )
    }
}

/**
 * Draws only from the given state and callbacks; the one piece of state it keeps is whether the
 * overflow menu is open.
 */
@Composable
private fun RoutineDetailContent(
    uiState: RoutineDetailUiState,
    showsBack: Boolean,
    snackbarHostState: SnackbarHostState,
    onBack: () -> Unit,
    onStart: () -> Unit,
    onDelete: () -> Unit,
    onAction: (RoutineDetailAction) -> Unit,
) {
    val routine = uiState.routine
    var menuOpen by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(routine?.name.orEmpty()) },
                navigationIcon = {
                    if (showsBack) IconButton(onClick = onBack, content = backIcon)
                },
                actions = {
                    if (routine != null) {
                        // The menu is offered only once a routine has loaded, and each item closes
                        // the menu before it acts.
                        IconButton(onClick = { menuOpen = true }, content = moreOptionsIcon)
                        DropdownMenu(expanded = menuOpen, onDismissRequest = { menuOpen = false }) {
                            DropdownMenuItem(text = shareText, leadingIcon = shareIcon, onClick = {
                                menuOpen = false
                                onAction(RoutineDetailAction.OnShareClick)
                            })
                            DropdownMenuItem(text = editText, leadingIcon = editIcon, onClick = {
                                menuOpen = false
                                onAction(RoutineDetailAction.OnEditClick)
                            })
                            // Delete calls onDelete, which opens the parent's confirmation, rather
                            // than sending an action straight to the view model.
                            DropdownMenuItem(text = deleteMenuItemText, leadingIcon = deleteIcon, onClick = {
                                menuOpen = false
                                onDelete()
                            })
                        }
                    }
                },
                colors = groupedTopAppBarColors(),
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        when {
            // Loading wins, and when there is no routine and nothing is loading, the body stays
            // blank.
            uiState.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            routine != null -> RoutineDetailBody(routine, Modifier.padding(padding), onStart)
        }
    }
}

@Composable
private fun RoutineDetailBody(routine: Routine, modifier: Modifier, onStart: () -> Unit) {
    // The whole column scrolls, and durations are shown through formatDurationShort.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        Section {
            item {
                LabeledContent(
                    stringResource(R.string.estimated_duration),
                    formatDurationShort(routine.totalDurationEstimate),
                )
            }
            item {
                LabeledContent(
                    stringResource(R.string.rest_between_exercises),
                    formatDurationShort(routine.restTimeBetweenSegments),
                )
            }
        }
        // With no segments, a notice replaces the list and the Start button below is disabled.
        if (routine.segments.isEmpty()) {
            Text(
                stringResource(R.string.no_exercises_in_routine),
                Modifier.padding(horizontal = 32.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        } else {
            Section(title = stringResource(R.string.exercises)) {
                // One row per segment, in the order of routine.segments.
                for (segment in routine.segments) {
                    item {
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
        // Start needs at least one segment. A tap calls onStart, which checks the keep-screen-on
        // preference first.
        Button(
            onClick = onStart,
            enabled = routine.segments.isNotEmpty(),
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            content = startButtonText,
        )
    }
}

/** Writes the routine as a JSON file in the shared cache folder and offers it to other apps. */
private fun shareRoutine(context: Context, routine: Routine) {
    // The result of mkdirs is ignored, and a folder that already exists works as well.
    val folder = File(context.cacheDir, "shared_routines").apply { mkdirs() }
    // Every character outside A–Z, a–z, 0–9, _ and - becomes _, so "Morning Stretch!" gives
    // Morning_Stretch_.json. writeText overwrites any file with that name, so routines whose names
    // map to the same text share one file.
    val file = File(folder, routine.name.replace(Regex("[^A-Za-z0-9_-]"), "_") + ".json")
    file.writeText(RoutineFile.encode(routine))
    // The content URI lets the receiving app read the file through the provider named by
    // FILE_PROVIDER_AUTHORITY instead of through a file path.
    val uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file)
    // FLAG_GRANT_READ_URI_PERMISSION gives the app the user picks read access to the URI in
    // EXTRA_STREAM.
    val send = Intent(Intent.ACTION_SEND)
        .setType("application/json")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // The chooser has no title, and the user picks the receiving app.
    context.startActivity(Intent.createChooser(send, null))
}
