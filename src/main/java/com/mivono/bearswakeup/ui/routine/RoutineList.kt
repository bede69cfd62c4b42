/*
 * Shows the workout routines as a Compose screen backed by a Hilt-provided view model. RoutineList
 * collects the view model's UI state and one-off events, turning detail events into either a
 * caller callback or navigation, then hands the state and the view model's action handler to
 * RoutineListContent. RoutineListContent draws a top bar with an add button and an optional
 * overflow menu, a name-sorted lazy list of RoutineRow items, and an overlay for the empty and
 * loading cases. Add and row taps go back to the view model as RoutineListAction values, while the
 * overflow menu items navigate directly.
 */
package com.mivono.bearswakeup.ui.routine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.ui.component.ListOverlay
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.navigation.Route
import com.mivono.bearswakeup.ui.navigation.LocalUsesRegularWidth
import com.mivono.bearswakeup.ui.theme.plainTopAppBarColors
import com.mivono.bearswakeup.workout.formatDurationShort

/**
 * Stateful entry point. When a host passes onSelectRoutine, detail events call it instead of
 * navigating; selectedRoutineId is only forwarded so the matching row can be highlighted.
 */
@Composable
fun RoutineList(
    viewModel: RoutineListViewModel = hiltViewModel(),
    selectedRoutineId: Long? = null,
    onSelectRoutine: ((Long) -> Unit)? = null,
    showsPeerDestinationsInMore: Boolean? = null,
) {
    val navigator = LocalNavigator.current
    val usesRegularWidth = LocalUsesRegularWidth.current
    // Without an explicit choice, compact layouts put peer destinations into the overflow menu.
    val showsPeer = showsPeerDestinationsInMore ?: !usesRegularWidth
    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so state
    // updates are not drawn in the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so the collector starts once when RoutineList enters composition and is not
    // restarted on recomposition. It keeps the onSelectRoutine and navigator captured at that time
    // and is cancelled when RoutineList leaves composition.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is RoutineListEvent.NavigateToDetail -> {
                    // A non-null callback fully replaces navigation; the detail route is not
                    // pushed in that case.
                    if (onSelectRoutine != null) onSelectRoutine(event.id)
                    else navigator.navigate(Route.RoutineDetail(event.id))
                }
                is RoutineListEvent.NavigateToEditor -> navigator.navigate(Route.RoutineEditor())
            }
        }
    }

    RoutineListContent(
        uiState = state,
        onAction = viewModel::onAction,
        selectedRoutineId = selectedRoutineId,
        showsPeerDestinationsInMore = showsPeer,
    )
}

/**
 * Stateless body that reads no view model: everything comes from its parameters, LocalNavigator
 * and the theme. showsPeerDestinationsInMore defaults to true, so the overflow menu appears unless
 * the caller turns it off.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoutineListContent(
    uiState: RoutineListUiState,
    onAction: (RoutineListAction) -> Unit,
    selectedRoutineId: Long? = null,
    showsPeerDestinationsInMore: Boolean = true,
) {
    val navigator = LocalNavigator.current
    // Menu visibility is local UI state; it starts closed each time this content enters
    // composition, and every menu item sets it back to false before navigating.
    var menuOpen by remember { mutableStateOf(false) }
    val surface = MaterialTheme.colorScheme.surface

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Routine") },
                actions = {
                    IconButton(onClick = { onAction(RoutineListAction.OnAddClick) }) {
                        Icon(Icons.Default.Add, contentDescription = "New routine")
                    }
                    if (showsPeerDestinationsInMore) {
                        IconButton(onClick = { menuOpen = true }) {
                            Icon(Icons.Default.MoreVert, contentDescription = "More")
                        }
                        DropdownMenu(
                            expanded = menuOpen,
                            onDismissRequest = { menuOpen = false },
                        ) {
                            DropdownMenuItem(
                                text = { Text("History") },
                                leadingIcon = { Icon(Icons.Default.History, contentDescription = null) },
                                onClick = {
                                    menuOpen = false
                                    navigator.navigate(Route.SessionList)
                                },
                            )
                            DropdownMenuItem(
                                text = { Text("Exercises", color = MaterialTheme.colorScheme.onSurface) },
                                leadingIcon = { Icon(Icons.Default.FitnessCenter, contentDescription = null) },
                                onClick = {
                                    menuOpen = false
                                    navigator.navigate(Route.ExerciseList())
                                },
                            )
                            DropdownMenuItem(
                                text = { Text("Settings", color = MaterialTheme.colorScheme.onSurface) },
                                leadingIcon = { Icon(Icons.Default.Settings, contentDescription = null) },
                                onClick = {
                                    menuOpen = false
                                    navigator.navigate(Route.Settings)
                                },
                            )
                        }
                    }
                },
                colors = plainTopAppBarColors(),
            )
        },
        containerColor = surface,
    ) { padding ->
        Box(modifier = Modifier.padding(padding), contentAlignment = Alignment.TopStart) {
            // Sorting uses String's natural, case-sensitive order, so "Zumba" comes before "apple"
            // because uppercase letters sort first. The state's list is left untouched, and the
            // sort runs again on each recomposition of this block.
            val sorted = uiState.routines.sortedBy { it.name }
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // Keying by id keeps each item's state tied to its routine when the sorted order
                // changes. Ids must be unique, since LazyColumn rejects duplicate keys.
                itemsIndexed(sorted, key = { _, routine -> routine.id }) { index, routine ->
                    RoutineRow(
                        routine = routine,
                        selected = selectedRoutineId == routine.id,
                        onClick = { onAction(RoutineListAction.OnRoutineClick(routine.id)) },
                    )
                    // Dividers go only between rows. With three routines, indexes 0 and 1 get one
                    // and index 2, the lastIndex, does not.
                    if (index < sorted.lastIndex) {
                        HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
                    }
                }
            }
            // Declared after the LazyColumn inside the Box, so it is drawn on top of the list.
            // Emptiness is checked on the unsorted list, which has the same size as the sorted
            // one.
            ListOverlay(
                isEmpty = uiState.routines.isEmpty(),
                isLoading = uiState.isLoading,
                emptyMessage = stringResource(R.string.no_routines),
            )
        }
    }
}

@Composable
private fun RoutineRow(
    routine: Routine,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // A routine with no segments gets a fixed message. Otherwise the format receives the short
    // duration estimate and the segment count, so three segments pass 3 as the second argument.
    val subtitle = if (routine.segments.isEmpty()) {
        stringResource(R.string.no_exercises_row)
    } else {
        stringResource(
            R.string.routine_row_subtitle,
            formatDurationShort(routine.totalDurationEstimate),
            routine.segments.size,
        )
    }
    // Modifier order matters here. The outer 8/2 dp padding leaves a gap outside the highlight,
    // clip before background rounds the selected fill, clickable after clip keeps the ripple
    // inside the rounded shape, and the final 12 dp padding sits inside the tappable area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(
                if (selected) MaterialTheme.colorScheme.surfaceContainerHighest
                else MaterialTheme.colorScheme.surface,
            )
            .clickable(onClick = onClick)
            .padding(12.dp),
    ) {
        Text(
            text = routine.name,
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
        )
        // maxLines = 1 keeps each row to a single subtitle line, however long the formatted text.
        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
        )
    }
}
