/*
 * Backs the routine list screen. It exposes list state as a StateFlow filled from the routine
 * repository, and one-shot navigation events as a SharedFlow driven by user actions. On creation
 * it starts two independent coroutines: one seeds built-in exercises and a default routine unless
 * a preferences flag says this was already done, and the other collects all routines into the
 * state. Clicks never change the state and only emit navigation events.
 */
package com.mivono.bearswakeup.ui.routine

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.bearswakeup.data.repository.ExerciseRepository
import com.mivono.bearswakeup.data.repository.RoutineRepository
import com.mivono.bearswakeup.model.AppError
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.Segment
import com.mivono.bearswakeup.model.SegmentDraft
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
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoutineListViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val routineRepository: RoutineRepository,
    private val exerciseRepository: ExerciseRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(RoutineListUiState())
    val uiState: StateFlow<RoutineListUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until current collectors take the event, and an
     * event emitted while nothing collects is dropped.
     */
    private val _events = MutableSharedFlow<RoutineListEvent>()
    val events: SharedFlow<RoutineListEvent> = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            populateBuiltInDataIfNeeded()
        }
        // This runs concurrently with seeding, so the first list shown may come before the
        // built-in routine exists.
        viewModelScope.launch {
            routineRepository.observeAll()
                .catch { e ->
                    _uiState.update { it.copy(isLoading = false, error = AppError.from(context, e)) }
                }
                .collect { routines ->
                    _uiState.update { it.copy(routines = routines, isLoading = false) }
                }
        }
    }

    fun onAction(action: RoutineListAction) {
        when (action) {
            is RoutineListAction.OnRoutineClick -> viewModelScope.launch {
                _events.emit(RoutineListEvent.NavigateToDetail(action.id))
            }
            is RoutineListAction.OnAddClick -> viewModelScope.launch {
                _events.emit(RoutineListEvent.NavigateToEditor)
            }
        }
    }

    // Seeds the built-in exercises and routine once, then records that in preferences.
    private suspend fun populateBuiltInDataIfNeeded() {
        // Reads a single preferences snapshot, so a missing or false flag means seeding goes
        // ahead.
        val prefs = context.dataStore.data.first()
        if (prefs[PrefsKeys.IS_BUILTIN_DATA_POPULATED] == true) return

        exerciseRepository.populateBuiltInExercises()

        // Ids are resolved after population, so the routine points at real rows whether or not the
        // built-in set already held these names.
        val curlUpId    = findOrCreateExercise("Curl Up")
        val sidePlankId = findOrCreateExercise("Side Plank")
        val birddogsId  = findOrCreateExercise("Birddogs")

        // The name check stops a repeated run from creating a second copy of the routine.
        if (!routineRepository.isNameTaken("The McGill Big 3")) {
            routineRepository.create(
                name = "The McGill Big 3",
                restTimeBetweenSegments = 60.0,
                segments = listOf(
                    SegmentDraft(exerciseId = curlUpId,    exerciseName = "Curl Up",      setCount = 3, measure = Measure.REPETITION,  repetitionCountPerSet = 10, restTimeBetweenSets = Segment.restTimeBetweenSetsOptions[0], restTime = 0.0),
                    SegmentDraft(exerciseId = sidePlankId, exerciseName = "Side Plank",   setCount = 3, measure = Measure.DURATION,    durationPerSet = 10.0, restTimeBetweenSets = Segment.restTimeBetweenSetsOptions[0], restTime = 0.0),
                    SegmentDraft(exerciseId = birddogsId,  exerciseName = "Birddogs",     setCount = 3, measure = Measure.REPETITION,  repetitionCountPerSet = 10, restTimeBetweenSets = Segment.restTimeBetweenSetsOptions[0], restTime = 0.0)
                )
            )
        }

        // The flag is written last, so a failure earlier leaves it unset and seeding runs again on
        // the next creation.
        context.dataStore.edit { it[PrefsKeys.IS_BUILTIN_DATA_POPULATED] = true }
    }

    private suspend fun findOrCreateExercise(name: String): Long {
        // Takes the current list once and matches the name exactly. If there are duplicate names,
        // the first one wins.
        val existing = exerciseRepository.observeAll().first().firstOrNull { it.name == name }
        if (existing != null) return existing.id
        return exerciseRepository.create(name)
    }
}
