/*
 * Backs an editor that creates a new exercise when exerciseId is null or renames an existing one.
 * Name edits from onAction update uiState at once and also feed nameFlow, whose debounced
 * collector asks the repository whether the name is taken and recomputes canSave and
 * isNameDuplicate. save re-checks the trimmed name, writes through the repository and reports the
 * outcome as one-shot events. All coroutines run in viewModelScope, so unfinished work is
 * cancelled when the ViewModel is cleared.
 */
package com.mivono.bearswakeup.ui.exercise

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mivono.bearswakeup.data.repository.ExerciseRepository

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel(assistedFactory = ExerciseEditorViewModel.Factory::class)
class ExerciseEditorViewModel @AssistedInject constructor(
    @Assisted private val exerciseId: Long?,
    private val exerciseRepository: ExerciseRepository
) : ViewModel() {

    /**
     * Editing mode follows only from whether an id was supplied, before any data loads.
     */
    private val _uiState = MutableStateFlow(ExerciseEditorUiState(isEditing = exerciseId != null))
    val uiState: StateFlow<ExerciseEditorUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is lost, and emit waits
     * for active collectors to receive it.
     */
    private val _events = MutableSharedFlow<ExerciseEditorEvent>()
    val events: SharedFlow<ExerciseEditorEvent> = _events.asSharedFlow()

    /**
     * Kept apart from uiState so that only name changes drive the debounced duplicate check.
     */
    private val nameFlow = MutableStateFlow("")

    init {
        if (exerciseId != null) {
            viewModelScope.launch {
                // If no exercise has this id, the state keeps its empty name while isEditing stays
                // true.
                exerciseRepository.findById(exerciseId)?.let { exercise ->
                    nameFlow.value = exercise.name
                    _uiState.update { it.copy(name = exercise.name, canSave = exercise.name.isNotBlank()) }
                }
            }
        }

        viewModelScope.launch {
            // drop(1) skips the first value the collector sees, normally the empty initial name.
            // debounce(300) waits for 300 ms without changes, so typing "Sq", "Squ", "Squat"
            // quickly queries only "Squat".
            nameFlow
                .drop(1)
                .debounce(300)
                .distinctUntilChanged()
                .collect { q ->
                    val isDup = if (q.isBlank()) false
                        else exerciseRepository.isNameTaken(q, exerciseId ?: 0L)
                    // A blank name never counts as a duplicate but still cannot be saved.
                    _uiState.update { it.copy(
                        canSave = q.isNotBlank() && !isDup,
                        isNameDuplicate = isDup
                    ) }
                }
        }
    }

    fun onAction(action: ExerciseEditorAction) {
        when (action) {
            is ExerciseEditorAction.OnNameChange -> {
                val value = action.value
                nameFlow.value = value
                // canSave reuses the last duplicate result here: if "Squat" was flagged, typing
                // "Squats" keeps Save disabled until the debounced check clears the flag.
                _uiState.update { it.copy(name = value, canSave = value.isNotBlank() && !it.isNameDuplicate) }
            }
            is ExerciseEditorAction.OnSave -> save()
        }
    }

    private fun save() {
        val state = _uiState.value
        // Calls while Save is disabled, such as with a blank name or while a save is running, do
        // nothing.
        if (!state.canSave) return
        // Save stays disabled while this save runs, so a second tap cannot save twice.
        _uiState.update { it.copy(canSave = false) }
        viewModelScope.launch {
            try {
                // The trimmed name is what gets checked and stored, while the live check used the
                // untrimmed text.
                val name = state.name.trim()
                // The debounced duplicate check may not have seen the last keystroke yet.
                if (exerciseRepository.isNameTaken(name, exerciseId ?: 0L)) {
                    // Save stays disabled here; it is enabled again only once the debounced check
                    // clears the flag for a later name.
                    _uiState.update { it.copy(isNameDuplicate = true) }
                    return@launch
                }
                // An edit reports its own id in Saved, while a new exercise reports the id that
                // create returns.
                if (exerciseId != null) {
                    exerciseRepository.update(exerciseId, name)
                    _events.emit(ExerciseEditorEvent.Saved(exerciseId, name))
                } else {
                    val newId = exerciseRepository.create(name)
                    _events.emit(ExerciseEditorEvent.Saved(newId, name))
                }
            } catch (e: Exception) {
                // A failure from update or create enables Save again and becomes an error event;
                // the fallback text covers exceptions without a message.
                _uiState.update { it.copy(canSave = it.name.isNotBlank() && !it.isNameDuplicate) }
                _events.emit(ExerciseEditorEvent.ShowError(
                    e.message ?: "Failed to save exercise."
                ))
            }
        }
    }

    /**
     * Hilt calls this with the screen's id, or null for a new exercise, to build the ViewModel.
     */
    @AssistedFactory
    interface Factory {
        fun create(exerciseId: Long?): ExerciseEditorViewModel
    }
}
