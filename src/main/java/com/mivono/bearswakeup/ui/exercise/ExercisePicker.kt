/*
 * Shows a searchable list of exercises and lets the user pick one. The pick is handed back to the
 * previous back-stack entry through its savedStateHandle, and then this screen is popped. Search
 * text goes to the view model as actions, and the query and exercise list come back through its
 * uiState. The add action opens the editor over this screen, and saving there returns the new
 * exercise just as if it had been picked. Wide layouts use an adaptive grid; narrow ones use a
 * single column.
 */
package com.mivono.bearswakeup.ui.exercise

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Exercise
import com.mivono.bearswakeup.ui.component.ListOverlay
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.navigation.LocalUsesRegularWidth
import com.mivono.bearswakeup.ui.theme.plainTopAppBarColors
import com.mivono.bearswakeup.workout.localizedExerciseName

@Composable
fun ExercisePicker(
    model: ExerciseListViewModel = hiltViewModel()
) {
    val navigator = LocalNavigator.current
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so
    // updates that arrive in the background show up on return.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // Selecting an exercise returns the id + name to the previous screen and pops this one.
    val select: (Long, String) -> Unit = { id, name ->
        navigator.previousBackStackEntry?.savedStateHandle?.apply {
            set("selected_exercise_id", id)
            set("selected_exercise_name", name)
        }
        navigator.popBackStack()
    }

    // Held with remember rather than rememberSaveable, so an open editor is closed after a
    // configuration change recreates the composition.
    var editorRequested by remember { mutableStateOf(false) }
    if (editorRequested) {
        // Opened only from the add action, with no exercise id. onSaved clears the flag before
        // calling select so the editor leaves composition before this screen is popped.
        ExerciseEditor(
            exerciseId = null,
            onDismiss = { editorRequested = false },
            onSaved = { id, name ->
                editorRequested = false
                select(id, name)
            }
        )
    }

    // Attached to the search field; the Scaffold content requests focus once through
    // LaunchedEffect(Unit), so the field is focused when the screen first appears.
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The TextField value is rebuilt from uiState.searchQuery on every recomposition, and the
    // selection is set to the text length. For example, the query "squ" gives TextRange(3), which
    // puts the cursor after the last character. The view model owns the text.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    TextField(
                        value = TextFieldValue(
                            text = uiState.searchQuery,
                            selection = TextRange(uiState.searchQuery.length)
                        ),
                        onValueChange = { model.onAction(ExerciseListAction.OnSearchQueryChange(it.text)) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        placeholder = { Text(stringResource(R.string.search_exercises)) },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                        keyboardActions = KeyboardActions(onSearch = { keyboardController?.hide() }),
                        singleLine = true,
                        colors = TextFieldDefaults.colors(
                            focusedContainerColor = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        )
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navigator.popBackStack() }) {
                        // Popping here sets nothing in savedStateHandle, so the previous screen
                        // gets no selection.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
                    }
                },
                actions = {
                    if (uiState.searchQuery.isNotEmpty()) {
                        // Shown only while the query is non-empty. It clears the query through the
                        // same action that typing uses, so the view model handles both the same
                        // way.
                        IconButton(onClick = { model.onAction(ExerciseListAction.OnSearchQueryChange("")) }) {
                            // The description string comes from the com.mivono.pebble R class, not
                            // this app's own resources.
                            Icon(Icons.Filled.Clear, contentDescription = stringResource(com.mivono.pebble.R.string.pebble_clear_text))
                        }
                    }
                    IconButton(onClick = { editorRequested = true }) {
                        Icon(Icons.Filled.Add, contentDescription = stringResource(R.string.add_exercise))
                    }
                },
                colors = plainTopAppBarColors()
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { innerPadding ->
        LaunchedEffect(Unit) { focusRequester.requestFocus() }

        // LocalUsesRegularWidth decides which of the two lazy layouts is built.
        val widenList = LocalUsesRegularWidth.current
        Box(modifier = Modifier.padding(innerPadding)) {
            if (widenList) {
                // Adaptive(280.dp) fits as many columns as the width allows, each at least 280dp,
                // and shares out the leftover space. A 600dp width gives 2 columns of 300dp each.
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(minSize = 280.dp),
                    modifier = Modifier.fillMaxSize()
                ) {
                    // Keys must be unique exercise ids, because lazy layouts reject duplicate
                    // keys. Every grid cell shows a divider, because in a grid the last item is
                    // not always in the bottom row.
                    items(uiState.exercises, key = { it.id }) { exercise ->
                        ExercisePickerRow(
                            exercise = exercise,
                            showDivider = true,
                            onPick = select
                        )
                    }
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // With 3 exercises, lastIndex is 2, so only rows 0 and 1 get a divider and the
                    // list does not end with a trailing line.
                    itemsIndexed(uiState.exercises, key = { _, exercise -> exercise.id }) { index, exercise ->
                        ExercisePickerRow(
                            exercise = exercise,
                            showDivider = index < uiState.exercises.lastIndex,
                            onPick = select
                        )
                    }
                }
            }
            // ListOverlay is drawn after the list in the same Box, so it stacks on top of it. It
            // receives the empty and loading flags and the current query.
            ListOverlay(
                isEmpty = uiState.exercises.isEmpty(),
                isLoading = uiState.isLoading,
                searchQuery = uiState.searchQuery,
                emptyMessage = stringResource(R.string.no_exercises)
            )
        }
    }
}

/**
 * Renders one tappable row with an optional favorite star and an optional bottom divider.
 */
@Composable
private fun ExercisePickerRow(
    exercise: Exercise,
    showDivider: Boolean,
    onPick: (Long, String) -> Unit
) {
    Column {
        // clickable comes before padding, so the padded area is also tappable. The 48dp minimum
        // height keeps short rows at a usable touch size.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 48.dp)
                .background(MaterialTheme.colorScheme.surface)
                .clickable { onPick(exercise.id, exercise.name) }
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The row shows the localized name, but onPick passes the raw exercise.name, so the
            // caller receives the stored name. weight(1f, fill = false) lets long names shrink and
            // ellipsize so the star stays visible, while short names keep their natural width.
            Text(
                text = localizedExerciseName(exercise.name, LocalContext.current),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurface,
                modifier = Modifier.weight(1f, fill = false),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The star sits directly after the name and is separated from it by 8dp.
            if (exercise.isFavorite) {
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = stringResource(R.string.favorite),
                    modifier = Modifier.padding(start = 8.dp),
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
        }
        if (showDivider) {
            // The divider is inset 16dp so it lines up with the row's horizontal text padding.
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
        }
    }
}
