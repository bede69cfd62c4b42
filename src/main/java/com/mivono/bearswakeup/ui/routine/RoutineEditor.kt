/*
 * Builds the screen for creating or editing a routine: a name field and rest picker, a reorderable
 * list of segment rows, and a bottom sheet that pulls in another routine's segments. RoutineEditor
 * connects the view model to navigation. It turns view-model events into snackbars or back
 * navigation, sends add and edit requests to a separate segment-editor route, and reads that
 * route's result back from the saved state handle as a SegmentDraft. RoutineEditorContent only
 * renders RoutineEditorUiState and reports input as RoutineEditorAction values; the back arrow is
 * the exception and pops the back stack itself.
 */
package com.mivono.bearswakeup.ui.routine

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DragHandle
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.model.SegmentDraft
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.navigation.Route
import com.mivono.bearswakeup.ui.navigation.LocalOnRoutineSaved
import com.mivono.bearswakeup.ui.theme.groupedTopAppBarColors
import com.mivono.bearswakeup.workout.formatDurationShort
import com.mivono.pebble.Picker
import com.mivono.pebble.Section
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// Number of list items placed before the first segment item.
private const val SEGMENT_ITEM_OFFSET = 2

/**
 * Stateful entry point that gets its view model from Hilt by default. It intercepts OnAddSegment
 * and OnEditSegment so both lead to the segment editor, and passes every other action straight to
 * the view model.
 */
@Composable
fun RoutineEditor(
    viewModel: RoutineEditorViewModel = hiltViewModel()
) {
    val navigator = LocalNavigator.current
    val onRoutineSaved = LocalOnRoutineSaved.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so this collector runs for as long as the screen stays in composition.
    // showSnackbar suspends until the snackbar is dismissed, so the next event is not collected
    // until then.
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is RoutineEditorEvent.ShowError -> {
                    snackbarHostState.showSnackbar(event.msg)
                }
                is RoutineEditorEvent.NavigateBack -> {
                    // The back stack is popped before the saved id is reported. Nothing is
                    // reported when either savedRoutineId or the onRoutineSaved callback is null.
                    navigator.popBackStack()
                    event.savedRoutineId?.let { onRoutineSaved?.invoke(it) }
                }
            }
        }
    }

    // Segment-editor results come back through the current back stack entry's saved state handle,
    // under the segment_* keys. If there is no current entry, the effect below does nothing.
    val savedStateHandle = navigator.currentBackStackEntry?.savedStateHandle
    // getStateFlow emits the value already stored and then every change, so exerciseId serves as
    // the trigger. A null id means there is no pending result.
    LaunchedEffect(Unit) {
        savedStateHandle
            ?.getStateFlow<Long?>("segment_exercise_id", null)
            ?.collect { exerciseId ->
                if (exerciseId != null) {
                    // Whether the result replaces a segment or is appended is up to the view
                    // model, which knows the segment being edited.
                    val name = savedStateHandle.get<String>("segment_exercise_name") ?: ""
                    // return@collect skips only this emission. If a required key is missing, the
                    // result is dropped and exerciseId is not cleared. A missing name falls back
                    // to an empty string, and a missing draft id gets a fresh UUID, which makes
                    // the segment new.
                    val setCount = savedStateHandle.get<Int>("segment_set_count") ?: return@collect
                    // Measure travels as an Int and is turned back into a Measure by
                    // Measure.fromInt when the draft is built.
                    val measure = savedStateHandle.get<Int>("segment_measure") ?: return@collect
                    val durationPerSet = savedStateHandle.get<Double>("segment_duration_per_set") ?: return@collect
                    val repetitionCountPerSet = savedStateHandle.get<Int>("segment_repetition_count") ?: return@collect
                    val restTimeBetweenSets = savedStateHandle.get<Double>("segment_rest_between_sets") ?: return@collect
                    val restTime = savedStateHandle.get<Double>("segment_rest_time") ?: return@collect
                    viewModel.onAction(
                        RoutineEditorAction.OnSegmentSaved(
                            SegmentDraft(
                                id = savedStateHandle.get<String>("segment_draft_id") ?: UUID.randomUUID().toString(),
                                exerciseId = exerciseId,
                                exerciseName = name,
                                setCount = setCount,
                                measure = Measure.fromInt(measure),
                                durationPerSet = durationPerSet,
                                restTimeBetweenSets = restTimeBetweenSets,
                                restTime = restTime,
                                repetitionCountPerSet = repetitionCountPerSet
                            )
                        )
                    )
                    // Clearing the trigger makes the flow emit null, which the check above
                    // ignores. Without this, a leftover id would apply the same result again
                    // whenever this effect restarts and reads the flow's current value.
                    savedStateHandle["segment_exercise_id"] = null
                }
            }
    }

    // Add and edit need navigation in addition to the view-model call. All other actions go to the
    // view model unchanged.
    RoutineEditorContent(
        uiState = uiState,
        snackbarHostState = snackbarHostState,
        onAction = { action ->
            when (action) {
                is RoutineEditorAction.OnAddSegment -> scope.launch {
                    // The view model shows the segment editor once it has loaded the last-used
                    // settings, so the default draft is read only then.
                    viewModel.onAction(action)
                    // first suspends until a state shows the segment editor with no editing index,
                    // which is the new-segment case rather than an edit. If that state never
                    // arrives, this coroutine stays suspended and no navigation happens. The
                    // coroutine ends when RoutineEditor leaves composition.
                    viewModel.uiState.first { it.showSegmentEditor && it.editingSegmentIndex == null }
                    // The route gets no draftId and no editingIndex, so the segment editor opens
                    // as a new segment filled with these defaults.
                    val defaultDraft = viewModel.defaultSegmentDraft()
                    navigator.navigate(
                        Route.SegmentEditor(
                            exerciseId = defaultDraft.exerciseId,
                            exerciseName = defaultDraft.exerciseName,
                            setCount = defaultDraft.setCount,
                            measure = defaultDraft.measure.toInt(),
                            durationPerSet = defaultDraft.durationPerSet,
                            repetitionCountPerSet = defaultDraft.repetitionCountPerSet,
                            restTimeBetweenSets = defaultDraft.restTimeBetweenSets,
                            restTime = defaultDraft.restTime
                        )
                    )
                }
                is RoutineEditorAction.OnEditSegment -> {
                    // A stale or out-of-range index does nothing. The return leaves only this
                    // lambda. The view model records which segment the result replaces.
                    val draft = uiState.segments.getOrNull(action.index) ?: return@RoutineEditorContent
                    // The draft comes from the uiState captured in this composition. The action is
                    // forwarded before navigating, so the view model knows the target index by the
                    // time a result returns.
                    viewModel.onAction(action)
                    // Along with the draft's values, the route carries the draft's id and its list
                    // index.
                    navigator.navigate(
                        Route.SegmentEditor(
                            exerciseId = draft.exerciseId,
                            exerciseName = draft.exerciseName,
                            setCount = draft.setCount,
                            measure = draft.measure.toInt(),
                            durationPerSet = draft.durationPerSet,
                            repetitionCountPerSet = draft.repetitionCountPerSet,
                            restTimeBetweenSets = draft.restTimeBetweenSets,
                            restTime = draft.restTime,
                            draftId = draft.id,
                            editingIndex = action.index
                        )
                    )
                }
                else -> viewModel.onAction(action)
            }
        }
    )
}

/**
 * Renders RoutineEditorUiState and keeps only list, reorder and sheet state of its own. The
 * default snackbar host state lets callers that show no messages leave it out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoutineEditorContent(
    uiState: RoutineEditorUiState,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onAction: (RoutineEditorAction) -> Unit,
) {
    val navigator = LocalNavigator.current
    // With skipPartiallyExpanded set, the routine picker sheet opens fully expanded instead of
    // stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val lazyListState = rememberLazyListState()
    // The reorder callback reports LazyColumn item indices, so SEGMENT_ITEM_OFFSET turns them into
    // segment indices. Dragging the first segment (item 2) onto the second (item 3) sends
    // OnMoveSegment(0, 1). The offset has to match the number of item blocks placed before
    // itemsIndexed below.
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        onAction(RoutineEditorAction.OnMoveSegment(from.index - SEGMENT_ITEM_OFFSET, to.index - SEGMENT_ITEM_OFFSET))
    }
    Scaffold(
        modifier = Modifier,
        topBar = {
            TopAppBar(
                title = {
                    Text(stringResource(if (uiState.isEditing) R.string.edit_routine else R.string.new_routine))
                },
                navigationIcon = {
                    IconButton(onClick = { navigator.popBackStack() }, content = RoutineEditorSingletons.backIcon)
                },
                actions = {
                    TextButton(
                        onClick = { onAction(RoutineEditorAction.OnSave) },
                        enabled = uiState.canSave,
                        content = RoutineEditorSingletons.doneButtonText
                    )
                },
                colors = groupedTopAppBarColors()
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = MaterialTheme.colorScheme.background
    ) { padding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = padding
        ) {
            // First list item: the routine's name and its rest time between segments, grouped in
            // one Section.
            item {
                Spacer(modifier = Modifier.height(8.dp))

                Section {
                    item {
                        // Transparent container and indicator colours let the field blend into the
                        // section. isNameDuplicate drives both the error state and the supporting
                        // error text.
                        TextField(
                            value = uiState.name,
                            onValueChange = { onAction(RoutineEditorAction.OnNameChange(it)) },
                            modifier = Modifier.fillMaxWidth(),
                            label = RoutineEditorSingletons.routineNameLabel,
                            supportingText = if (uiState.isNameDuplicate) {
                                RoutineEditorSingletons.duplicateNameError
                            } else null,
                            isError = uiState.isNameDuplicate,
                            singleLine = true,
                            colors = TextFieldDefaults.colors(
                                unfocusedContainerColor = Color.Transparent,
                                focusedContainerColor = Color.Transparent,
                                errorContainerColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                errorIndicatorColor = Color.Transparent
                            )
                        )
                    }

                    item {
                        // Shows the current rest time in short form and offers only the values in
                        // Routine.restTimeBetweenSegmentsOptions. A choice is sent as
                        // OnRestTimeChange.
                        Picker(
                            title = stringResource(R.string.rest_between_exercises),
                            value = formatDurationShort(uiState.restTimeBetweenSegments),
                            options = Routine.restTimeBetweenSegmentsOptions,
                            format = { formatDurationShort(it) },
                            onSelect = { onAction(RoutineEditorAction.OnRestTimeChange(it)) }
                        )
                    }
                }
            }

            // Second list item: the exercises header with its add button, then the include-routine
            // button, which forms the top of the card that the segment rows continue.
            item {
                Spacer(modifier = Modifier.height(24.dp))

                Row(
                    Modifier.fillMaxWidth().padding(start = 32.dp, end = 4.dp), Arrangement.Start, Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(R.string.exercises),
                        Modifier.weight(1f).padding(vertical = 8.dp),
                        style = MaterialTheme.typography.titleSmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    // The add button is hidden once there are 100 segments. The include-routine
                    // button below has no such check here.
                    if (uiState.segments.size < 100) {
                        IconButton({ onAction(RoutineEditorAction.OnAddSegment) }, content = RoutineEditorSingletons.addExerciseIcon)
                    }
                }

                // With no segments, all four corners are rounded. Otherwise only the top corners
                // are rounded, so the card runs on into the segment rows, and the divider is drawn
                // only when rows follow.
                Column(
                    Modifier.padding(horizontal = 16.dp)
                        .clip(if (uiState.segments.isEmpty())
                            RoundedCornerShape(12.dp)
                        else RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                        .background(MaterialTheme.colorScheme.surfaceContainer),
                    Arrangement.Top, Alignment.Start
                ) {
                    TextButton(
                        onClick = { onAction(RoutineEditorAction.OnIncludeRoutine) },
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(0.dp),
                        colors = ButtonDefaults.textButtonColors(
                            contentColor = MaterialTheme.colorScheme.primary
                        ),
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 14.dp),
                        content = RoutineEditorSingletons.includeRoutineButtonText
                    )
                    if (uiState.segments.isNotEmpty()) {
                        HorizontalDivider(modifier = Modifier.padding(start = 16.dp))
                    }
                }
            }

            // Rows are keyed by draft.id, and ReorderableItem uses the same key. This lets a row
            // keep its menu and swipe state when it moves, and lets the reorder state find the
            // dragged item.
            itemsIndexed(
                uiState.segments,
                key = { _, draft -> draft.id }
            ) { index, draft ->
                ReorderableItem(reorderableLazyListState, key = draft.id) {
                    // index comes from the current composition, so onEdit and onDelete point at
                    // the row's position as of the last recomposition.
                    EditableSegmentRow(
                        draft = draft,
                        index = index,
                        isLast = index == uiState.segments.lastIndex,
                        onEdit = { onAction(RoutineEditorAction.OnEditSegment(index)) },
                        onDelete = { onAction(RoutineEditorAction.OnDeleteSegment(index)) },
                        dragModifier = Modifier.draggableHandle()
                    )
                }
            }

            item {
                Spacer(modifier = Modifier.height(24.dp))
            }
        }
    }

    // Dismissing the sheet and pressing Cancel both send OnDismissRoutinePicker. Choosing a
    // routine sends only its id.
    if (uiState.showRoutinePicker) {
        ModalBottomSheet(
            onDismissRequest = { onAction(RoutineEditorAction.OnDismissRoutinePicker) },
            sheetState = sheetState
        ) {
            RoutinePicker(
                routines = uiState.availableRoutines,
                onRoutineSelected = { onAction(RoutineEditorAction.OnRoutineSelected(it.id)) },
                onDismiss = { onAction(RoutineEditorAction.OnDismissRoutinePicker) }
            )
        }
    }
}

/**
 * Wraps SegmentRow with editing and deletion. A tap edits, a long press opens a delete menu, a
 * right-to-left swipe deletes, and the trailing handle takes the drag modifier.
 */
@Composable
private fun EditableSegmentRow(
    draft: SegmentDraft,
    index: Int,
    isLast: Boolean,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    dragModifier: Modifier = Modifier
) {
    var menuExpanded by remember { mutableStateOf(false) }
    // The swipe state is remembered with its first callback; this keeps onDelete at the row's
    // current index after rows move.
    val currentOnDelete by rememberUpdatedState(onDelete)

    // confirmValueChange always returns false, so the row springs back instead of staying
    // dismissed. The row disappears only when the list update removes it. A left-to-right swipe
    // never calls delete.
    val dismissState = rememberSwipeToDismissBoxState(
        confirmValueChange = { value ->
            if (value == SwipeToDismissBoxValue.EndToStart) {
                currentOnDelete()
            }
            false
        }
    )

    // Disabling start-to-end dismissal leaves end-to-start as the only swipe direction.
    SwipeToDismissBox(
        state = dismissState,
        backgroundContent = RoutineEditorSingletons.swipeToDeleteBackground,
        enableDismissFromStartToEnd = false
    ) {
        Box {
            // The surfaceContainer background matches the card above, so rows read as one block,
            // and it also hides the swipe background until the row slides.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .background(MaterialTheme.colorScheme.surfaceContainer)
                    .combinedClickable(
                        onLongClick = { menuExpanded = true },
                        onClick = onEdit
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                SegmentRow(
                    exerciseName = draft.exerciseName,
                    setCount = draft.setCount,
                    measure = draft.measure,
                    durationPerSet = draft.durationPerSet,
                    repetitionCountPerSet = draft.repetitionCountPerSet,
                    restTimeBetweenSets = draft.restTimeBetweenSets,
                    restTime = draft.restTime,
                    modifier = Modifier.weight(1f)
                )
                // The handle has no content description. The drag modifier is applied before the
                // padding, so the draggable area includes the end padding.
                Icon(
                    Icons.Default.DragHandle,
                    contentDescription = null,
                    modifier = dragModifier.padding(end = 12.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // Placing the menu inside the Box anchors it to this row. The menu closes before
            // onDelete runs, so it does not linger on the row being removed.
            DropdownMenu(
                expanded = menuExpanded,
                onDismissRequest = { menuExpanded = false }
            ) {
                DropdownMenuItem(
                    text = RoutineEditorSingletons.deleteMenuItemText,
                    onClick = {
                        menuExpanded = false
                        onDelete()
                    },
                    leadingIcon = RoutineEditorSingletons.deleteMenuItemIcon
                )
            }
        }
    }
}

/** Lists the other routines for "include another routine"; picking one adds its segments. */
@Composable
fun RoutinePicker(
    routines: List<Routine>,
    onRoutineSelected: (Routine) -> Unit,
    onDismiss: () -> Unit,
) {
    // Layout, top to bottom: a title, an empty-list message, one clickable row per routine, a
    // Cancel button and a bottom spacer.
    LazyColumn(Modifier.fillMaxWidth()) {
        item {
            Text(
                stringResource(R.string.include_another_routine),
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                style = MaterialTheme.typography.titleMedium
            )
        }
        // items() on an empty list adds nothing, so this message is the only content between the
        // title and Cancel.
        if (routines.isEmpty()) {
            item {
                Text(
                    stringResource(R.string.no_routines),
                    Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // LazyColumn requires unique keys, so each routine id may appear only once in routines.
        items(routines, key = { it.id }) { routine ->
            Text(
                routine.name,
                Modifier.fillMaxWidth().clickable { onRoutineSelected(routine) }.padding(16.dp),
                style = MaterialTheme.typography.bodyLarge
            )
        }
        item {
            // Cancel only calls onDismiss. Closing the sheet is left to the caller, which hides it
            // when showRoutinePicker becomes false.
            TextButton(onClick = onDismiss, modifier = Modifier.padding(horizontal = 8.dp)) {
                Text(stringResource(R.string.cancel))
            }
        }
        item(content = RoutineEditorSingletons.listBottomSpacer)
    }
}
