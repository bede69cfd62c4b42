/*
 * Shows the exercise library as a searchable list and lets the user add, edit and favorite
 * exercises. ExerciseList connects a Hilt view model: it renders the view model's state and sends
 * user actions back through onAction. It also collects the view model's one-off events, which can
 * navigate, show snackbars or toggle the new-exercise editor. ExerciseListContent picks a grid or
 * a single column by width and draws an overlay above either one. ExerciseListRow is the swipeable
 * row used in the list.
 */
package com.mivono.bearswakeup.ui.exercise

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Exercise
import com.mivono.bearswakeup.ui.component.ListOverlay
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.navigation.LocalUsesRegularWidth
import com.mivono.bearswakeup.workout.localizedExerciseName
import com.mivono.pebble.SearchTopBar

@Composable
fun ExerciseList(viewModel: ExerciseListViewModel = hiltViewModel()) {
    // Events are collected with this navigator, the snackbar state and showEditor, so the
    // collector can drive all three from outside composition.
    val navigator = LocalNavigator.current
    // Collection follows the lifecycle, so state updates stop while the screen is below the
    // started state.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val showEditor = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // The Unit key starts the collection once when this enters composition and keeps it through
    // recompositions. It is cancelled when ExerciseList leaves composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect(ExerciseListCollector(navigator, snackbarHostState, showEditor))
    }

    // This flag belongs to the collector path only and always opens the editor with a null id.
    // ExerciseListContent keeps its own separate flag.
    if (showEditor.value) {
        ExerciseEditor(exerciseId = null, onDismiss = { showEditor.value = false })
    }

    ExerciseListContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = viewModel::onAction,
    )
}

@Composable
fun ExerciseListContent(
    uiState: ExerciseListUiState,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onAction: (ExerciseListAction) -> Unit,
) {
    val navigator = LocalNavigator.current
    val showEditor = remember { mutableStateOf(false) }
    // A null id means the editor opens without an existing exercise. Dismissing resets both
    // values, so the next open starts from null unless the item content sets an id first.
    val editingId = remember { mutableStateOf<Long?>(null) }

    if (showEditor.value) {
        ExerciseEditor(
            exerciseId = editingId.value,
            onDismiss = {
                showEditor.value = false
                editingId.value = null
            },
        )
    }

    Scaffold(
        topBar = {
            SearchTopBar(
                title = stringResource(R.string.exercises),
                searchQuery = uiState.searchQuery,
                onSearchQueryChange = { onAction(ExerciseListAction.OnSearchQueryChange(it)) },
                onBack = if (navigator.previousBackStackEntry != null) ({ navigator.popBackStack() }) else null,
                searchPlaceholder = stringResource(R.string.search_exercises),
                searchDescription = stringResource(R.string.search_exercises),
                containerColor = MaterialTheme.colorScheme.surface,
                actions = {
                    IconButton(onClick = { onAction(ExerciseListAction.OnAddClick) }) {
                        Icon(Icons.Default.Add, contentDescription = stringResource(R.string.add_exercise))
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { padding ->
        Box(modifier = Modifier.padding(padding), contentAlignment = Alignment.TopStart) {
            // On regular width, GridCells.Adaptive fits as many columns of at least 280dp as the
            // width allows and shares out the leftover space. For example, 600dp gives two columns
            // of about 300dp each, and 500dp gives one column.
            if (LocalUsesRegularWidth.current) {
                LazyVerticalGrid(
                    columns = GridCells.Adaptive(280.dp),
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The builder is made inside the grid scope. It is then invoked with the
                    // grid's item scope as its receiver.
                    val itemContent = ExerciseGridItemContent(uiState.exercises, onAction, editingId, showEditor)
                    // Keys tie item state, such as a row's swipe state, to the exercise id rather
                    // than to its position. Ids must be unique, because lazy layouts reject
                    // duplicate keys.
                    items(uiState.exercises.size, key = { uiState.exercises[it].id }) { index ->
                        itemContent.invoke(this, index)
                    }
                }
            } else {
                val itemContent = ExerciseListItemContent(uiState.exercises, uiState, onAction, editingId, showEditor)
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(uiState.exercises.size, key = { uiState.exercises[it].id }, itemContent = itemContent)
                }
            }
            // The overlay is declared after the list inside the Box, so it is drawn on top of it.
            // It gets the empty, loading and query state to choose what to show.
            ListOverlay(
                isEmpty = uiState.exercises.isEmpty(),
                isLoading = uiState.isLoading,
                searchQuery = uiState.searchQuery,
                emptyMessage = stringResource(R.string.no_exercises),
            )
        }
    }
}

/**
 * One exercise row. A right swipe toggles the favorite, a left swipe opens the editor, and a tap
 * runs onRowClick.
 */
@Composable
internal fun ExerciseListRow(
    exercise: Exercise,
    showDivider: Boolean,
    onRowClick: () -> Unit,
    onToggleFavorite: () -> Unit,
    onEdit: () -> Unit,
) {
    // Swiping triggers the action but never dismisses the row.
    val dismissState = rememberSwipeToDismissBoxState(confirmValueChange = { value ->
        when (value) {
            // The handler runs when a swipe passes the dismiss threshold. Returning false below
            // keeps the state from settling, so the row springs back after each action.
            SwipeToDismissBoxValue.StartToEnd -> onToggleFavorite()
            SwipeToDismissBoxValue.EndToStart -> onEdit()
            SwipeToDismissBoxValue.Settled -> Unit
        }
        false
    })

    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = {
            val direction = dismissState.dismissDirection
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // dismissDirection shows only the icon for the side being revealed. The star shows
                // the current favorite state, so a filled star means this swipe will unfavorite.
                if (direction == SwipeToDismissBoxValue.StartToEnd) {
                    Icon(
                        imageVector = if (exercise.isFavorite) Icons.Default.Star else Icons.Outlined.StarOutline,
                        contentDescription = stringResource(if (exercise.isFavorite) R.string.unfavorite else R.string.favorite),
                    )
                }
                // The weighted spacer pushes the edit icon to the end edge, where a left swipe
                // reveals it.
                Spacer(Modifier.weight(1f))
                if (direction == SwipeToDismissBoxValue.EndToStart) {
                    Icon(
                        imageVector = Icons.Default.Edit,
                        contentDescription = stringResource(R.string.edit),
                    )
                }
            }
        },
    ) {
        Column {
            // The opaque surface background hides the swipe icons while the row rests. clickable
            // comes before padding, so the padded area is tappable too, and the minimum height is
            // 48dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 48.dp)
                    .background(MaterialTheme.colorScheme.surface)
                    .clickable(onClick = onRowClick)
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the name all width left after the star, and one ellipsized line
                // keeps the star visible for long names.
                Text(
                    text = localizedExerciseName(exercise.name, LocalContext.current),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                if (exercise.isFavorite) {
                    Icon(
                        imageVector = Icons.Default.Star,
                        contentDescription = stringResource(R.string.favorite),
                        modifier = Modifier.padding(start = 8.dp),
                        tint = MaterialTheme.colorScheme.onSurface,
                    )
                }
            }
            // The caller decides which rows get a divider. The 16dp start inset lines it up with
            // the text.
            if (showDivider) {
                HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
            }
        }
    }

}
