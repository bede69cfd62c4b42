/*
 * Shows one exercise's screen: a top bar with its localized name, a favourite star and an edit
 * button, and a body with a delete button guarded by a confirmation dialog. User input goes to
 * ExerciseDetailViewModel as actions. One-off answers come back through its events flow, where a
 * single collector turns them into opening the editor, leaving the screen or showing a snackbar.
 * The editor and the dialog are driven by two remembered flags, which survive recomposition but
 * are lost when the screen leaves composition.
 */
package com.mivono.bearswakeup.ui.exercise

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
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
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.theme.groupedTopAppBarColors
import com.mivono.bearswakeup.workout.localizedExerciseName

/** One exercise: favourite or unfavourite it, rename it in the editor, or delete it. */
@Composable
fun ExerciseDetail(viewModel: ExerciseDetailViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    var showEditor by remember { mutableStateOf(false) }
    var showDeleteConfirmation by remember { mutableStateOf(false) }

    // Keyed on Unit, the collector starts once and runs for as long as the screen is in
    // composition. showSnackbar suspends until its snackbar goes away, so an event that follows a
    // ShowError is handled only after that.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is ExerciseDetailEvent.ShowEditor -> showEditor = true
                is ExerciseDetailEvent.NavigateBack -> navigator.popBackStack()
                is ExerciseDetailEvent.ShowError -> snackbarHostState.showSnackbar(event.message)
            }
        }
    }

    val exercise = uiState.exercise
    // The editor needs a loaded exercise. If the exercise turns null, the editor is dropped even
    // while showEditor stays true, and only onDismiss clears the flag.
    if (showEditor && exercise != null) {
        ExerciseEditor(exerciseId = exercise.id, onDismiss = { showEditor = false })
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(exercise?.let { localizedExerciseName(it.name, LocalContext.current) }.orEmpty()) },
                navigationIcon = {
                    IconButton(onClick = { navigator.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                },
                actions = {
                    if (exercise != null) {
                        // Sends the value wanted next rather than a toggle: a favourite exercise
                        // sends false, and any other exercise sends true.
                        IconButton(onClick = { viewModel.onAction(ExerciseDetailAction.OnToggleFavorite(!exercise.isFavorite)) }) {
                            // The icon shows the current state, while the description names what a
                            // tap would do, for example unfavorite for a favourite.
                            Icon(
                                if (exercise.isFavorite) Icons.Default.Star else Icons.Outlined.StarOutline,
                                contentDescription = stringResource(if (exercise.isFavorite) R.string.unfavorite else R.string.favorite),
                            )
                        }
                        // Edit only asks the view model, and the editor opens when a ShowEditor
                        // event comes back.
                        IconButton(onClick = { viewModel.onAction(ExerciseDetailAction.OnEditClick) }) {
                            Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.edit))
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
            // Loading wins over content, and when the screen is neither loading nor holding an
            // exercise, the body stays empty.
            uiState.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            exercise != null -> Column(
                Modifier.fillMaxSize().padding(padding).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // This button only opens the confirmation; deletion itself is requested from the
                // dialog.
                OutlinedButton(onClick = { showDeleteConfirmation = true }, modifier = Modifier.fillMaxWidth()) {
                    Icon(Icons.Default.Delete, contentDescription = null, tint = MaterialTheme.colorScheme.error)
                    Text(stringResource(R.string.delete), color = MaterialTheme.colorScheme.error)
                }
            }
        }
    }

    if (showDeleteConfirmation) {
        // Confirm closes the dialog first and then sends OnDeleteClick. Leaving the screen waits
        // for a NavigateBack event from the view model.
        AlertDialog(
            onDismissRequest = { showDeleteConfirmation = false },
            text = { Text(stringResource(R.string.delete_exercise_confirmation)) },
            confirmButton = {
                TextButton(onClick = {
                    showDeleteConfirmation = false
                    viewModel.onAction(ExerciseDetailAction.OnDeleteClick)
                }) { Text(stringResource(R.string.delete), color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirmation = false }) { Text(stringResource(R.string.cancel)) }
            },
        )
    }
}
