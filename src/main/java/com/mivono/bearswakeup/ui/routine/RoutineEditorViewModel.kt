package com.mivono.bearswakeup.ui.routine

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.bearswakeup.data.repository.ExerciseRepository
import com.mivono.bearswakeup.data.repository.RoutineRepository
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.Segment
import com.mivono.bearswakeup.model.SegmentDraft
import com.mivono.bearswakeup.ui.navigation.Route
import com.mivono.bearswakeup.ui.settings.PrefsKeys
import com.mivono.bearswakeup.ui.settings.dataStore
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch


/**
 * File-private cap of 100 segments, so only RoutineEditorViewModel.kt can refer to it.
 */
private const val MAX_SEGMENTS = 100

@HiltViewModel
class RoutineEditorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @ApplicationContext private val context: Context,
    private val routineRepository: RoutineRepository,
    private val exerciseRepository: ExerciseRepository
) : ViewModel() {

    private val route = savedStateHandle.toRoute<Route.RoutineEditor>()
    private val editingId: Long? = route.id

    /**
     * isEditing is fixed once, from whether the route carried an id.
     */
    private val _uiState = MutableStateFlow(RoutineEditorUiState(isEditing = editingId != null))
    val uiState: StateFlow<RoutineEditorUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<RoutineEditorEvent>()
    val events: SharedFlow<RoutineEditorEvent> = _events.asSharedFlow()

    init {
        // Observe all routines for the "include routine" picker
        viewModelScope.launch {
            routineRepository.observeAll().collect { list ->
                _uiState.update { it.copy(availableRoutines = list.filter { r -> r.id != editingId }) }
            }
        }

        // If editing, load existing routine
        if (editingId != null) {
            viewModelScope.launch {
                // If the routine is not found, the state keeps its empty defaults while isEditing
                // stays true.
                val routine = routineRepository.findById(editingId) ?: return@launch
                val drafts = routine.segments.map { segment ->
                    SegmentDraft(
                        exerciseId = segment.exercise.id,
                        exerciseName = segment.exercise.name,
                        setCount = segment.setCount,
                        measure = segment.measure,
                        durationPerSet = segment.durationPerSet,
                        repetitionCountPerSet = segment.repetitionCountPerSet,
                        restTimeBetweenSets = segment.restTimeBetweenSets,
                        restTime = segment.restTime
                    )
                }
                _uiState.update {
                    it.copy(
                        name = routine.name,
                        restTimeBetweenSegments = routine.restTimeBetweenSegments,
                        segments = drafts,
                        canSave = routine.name.isNotBlank()
                    )
                }
            }
        }
    }

    fun onAction(action: RoutineEditorAction) {
        when (action) {
            is RoutineEditorAction.OnNameChange -> {
                viewModelScope.launch {
                    // A new routine has no id yet, so 0 is passed in its place. The name is stored
                    // only after the check returns.
                    val isTaken = routineRepository.isNameTaken(action.value, editingId ?: 0L)
                    _uiState.update {
                        it.copy(
                            name = action.value,
                            canSave = action.value.isNotBlank() && !isTaken,
                            isNameDuplicate = isTaken
                        )
                    }
                }
            }

            is RoutineEditorAction.OnRestTimeChange -> {
                _uiState.update { it.copy(restTimeBetweenSegments = action.value) }
            }

            is RoutineEditorAction.OnSave -> save()

            is RoutineEditorAction.OnAddSegment -> {
                val state = _uiState.value
                // A routine holds at most 100 segments. Past that, adding does nothing.
                if (state.segments.size >= MAX_SEGMENTS) return
                // Pre-cache last-used segment defaults for the dialog
                viewModelScope.launch {
                    // Defaults are loaded before the editor is shown, so defaultSegmentDraft()
                    // already sees them when the dialog builds its first draft.
                    lastLoadedDefaults = loadLastSegmentDefaults()
                    _uiState.update {
                        it.copy(
                            showSegmentEditor = true,
                            editingSegmentIndex = null,
                            showExercisePickerForSegment = false
                        )
                    }
                }
            }

            is RoutineEditorAction.OnEditSegment -> {
                _uiState.update {
                    it.copy(
                        showSegmentEditor = true,
                        editingSegmentIndex = action.index,
                        showExercisePickerForSegment = false
                    )
                }
            }

            is RoutineEditorAction.OnDeleteSegment -> {
                _uiState.update { state ->
                    val newList = state.segments.toMutableList()
                    // An out-of-range index leaves the list unchanged.
                    if (action.index in newList.indices) {
                        newList.removeAt(action.index)
                    }
                    state.copy(segments = newList)
                }
            }

            is RoutineEditorAction.OnMoveSegment -> {
                _uiState.update { state ->
                    val newList = state.segments.toMutableList()
                    if (action.from in newList.indices && action.to in newList.indices) {
                        // The item is removed before it is re-inserted at the target index, so on
                        // [A, B, C] a move from 0 to 2 gives [B, C, A].
                        val item = newList.removeAt(action.from)
                        newList.add(action.to, item)
                    }
                    state.copy(segments = newList)
                }
            }

            is RoutineEditorAction.OnSegmentSaved -> {
                // The defaults are written in their own coroutine, so the list update below does
                // not wait for the disk write.
                viewModelScope.launch {
                    saveLastSegmentDefaults(action.draft)
                }
                _uiState.update { state ->
                    val newList = state.segments.toMutableList()
                    val editingIdx = state.editingSegmentIndex
                    // With no segment being edited, or a stale index, the draft is appended rather
                    // than replacing one.
                    if (editingIdx != null && editingIdx in newList.indices) {
                        newList[editingIdx] = action.draft
                    } else {
                        newList.add(action.draft)
                    }
                    state.copy(
                        segments = newList,
                        showSegmentEditor = false,
                        editingSegmentIndex = null
                    )
                }
            }

            is RoutineEditorAction.OnIncludeRoutine -> {
                _uiState.update { it.copy(showRoutinePicker = true) }
            }

            is RoutineEditorAction.OnRoutineSelected -> {
                viewModelScope.launch {
                    val routine = routineRepository.findById(action.routineId) ?: return@launch
                    val drafts = routine.segments.map { segment ->
                        SegmentDraft(
                            exerciseId = segment.exercise.id,
                            exerciseName = segment.exercise.name,
                            setCount = segment.setCount,
                            measure = segment.measure,
                            durationPerSet = segment.durationPerSet,
                            repetitionCountPerSet = segment.repetitionCountPerSet,
                            restTimeBetweenSets = segment.restTimeBetweenSets,
                            restTime = segment.restTime
                        )
                    }
                    _uiState.update { state ->
                        val newSegments = (state.segments + drafts).take(MAX_SEGMENTS)
                        state.copy(
                            segments = newSegments,
                            showRoutinePicker = false
                        )
                    }
                }
            }

            is RoutineEditorAction.OnDismissSegmentEditor -> {
                _uiState.update {
                    it.copy(
                        showSegmentEditor = false,
                        editingSegmentIndex = null,
                        showExercisePickerForSegment = false
                    )
                }
            }

            is RoutineEditorAction.OnDismissRoutinePicker -> {
                _uiState.update { it.copy(showRoutinePicker = false) }
            }

            is RoutineEditorAction.OnExerciseSelectedForSegment -> {
                // Only the picker is closed. The chosen exercise is not recorded in this state.
                _uiState.update { it.copy(showExercisePickerForSegment = false) }
            }
        }
    }

    private fun save() {
        viewModelScope.launch {
            try {
                val state = _uiState.value
                // An update keeps the existing id, while create returns the new one. Either way,
                // that id is passed back on navigation.
                val resultId = if (editingId != null) {
                    routineRepository.update(editingId, state.name, state.restTimeBetweenSegments, state.segments)
                    editingId
                } else {
                    routineRepository.create(state.name, state.restTimeBetweenSegments, state.segments)
                }
                _events.emit(RoutineEditorEvent.NavigateBack(resultId))
            } catch (e: Exception) {
                // Any failure becomes an error event. A generic text is used when the exception
                // has no message.
                _events.emit(RoutineEditorEvent.ShowError(e.message ?: "Failed to save routine"))
            }
        }
    }

    // Last-used segment defaults, loaded when a segment is added
    private var lastLoadedDefaults: SegmentDraft? = null

    private suspend fun loadLastSegmentDefaults(): SegmentDraft {
        // This takes one snapshot of the preferences rather than observing them.
        val prefs = context.dataStore.data.first()
        return SegmentDraft(
            exerciseId = 0L,
            exerciseName = "",
            setCount = prefs[PrefsKeys.LAST_SET_COUNT] ?: 1,
            measure = Measure.fromInt(prefs[PrefsKeys.LAST_MEASURE] ?: 0),
            durationPerSet = prefs[PrefsKeys.LAST_DURATION_PER_SET] ?: Segment.durationPerSetOptions[0],
            repetitionCountPerSet = prefs[PrefsKeys.LAST_REPETITION_PER_SET] ?: 10,
            restTimeBetweenSets = prefs[PrefsKeys.LAST_REST_BETWEEN_SETS] ?: Segment.restTimeBetweenSetsOptions[0],
            restTime = prefs[PrefsKeys.LAST_REST_AFTER_SEGMENT] ?: 0.0
        )
    }

    private suspend fun saveLastSegmentDefaults(draft: SegmentDraft) {
        context.dataStore.edit { prefs ->
            prefs[PrefsKeys.LAST_SET_COUNT] = draft.setCount
            prefs[PrefsKeys.LAST_MEASURE] = draft.measure.toInt()
            prefs[PrefsKeys.LAST_DURATION_PER_SET] = draft.durationPerSet
            prefs[PrefsKeys.LAST_REPETITION_PER_SET] = draft.repetitionCountPerSet
            prefs[PrefsKeys.LAST_REST_BETWEEN_SETS] = draft.restTimeBetweenSets
            prefs[PrefsKeys.LAST_REST_AFTER_SEGMENT] = draft.restTime
        }
    }

    /**
     * This returns a plain draft until an add has loaded the cached defaults.
     */
    fun defaultSegmentDraft(): SegmentDraft {
        val cached = lastLoadedDefaults
        return if (cached != null) {
            // The exercise is cleared so each new segment starts without one. A fresh random id
            // keeps drafts made from the same cached defaults apart.
            cached.copy(exerciseId = 0L, exerciseName = "", id = java.util.UUID.randomUUID().toString())
        } else {
            SegmentDraft(exerciseId = 0L, exerciseName = "")
        }
    }
}
