/*
 * Decodes a routine from the JSON carried in the navigation route when the view model is created,
 * and publishes the result or the decode error through uiState. The screen's save and cancel
 * clicks arrive through onAction. A save imports the decoded routine through the repository and
 * emits a navigation event with the new id. A cancel emits a back event. Import failures come out
 * as a ShowError event rather than as state.
 */
package com.mivono.bearswakeup.ui.routine

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.bearswakeup.data.repository.RoutineRepository
import com.mivono.bearswakeup.model.RoutineFile
import com.mivono.bearswakeup.ui.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoutineImportViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val routineRepository: RoutineRepository,
) : ViewModel() {

    /**
     * Read from the typed route stored in the SavedStateHandle, and decoded only once, in init.
     */
    private val json: String = savedStateHandle.toRoute<Route.RoutineImport>().json

    private val _uiState = MutableStateFlow(RoutineImportUiState())
    val uiState: StateFlow<RoutineImportUiState> = _uiState.asStateFlow()

    /**
     * No replay or buffer, so an event emitted while nothing collects is dropped rather than kept
     * for a later collector.
     */
    private val _events = MutableSharedFlow<RoutineImportEvent>()
    val events: SharedFlow<RoutineImportEvent> = _events.asSharedFlow()

    init {
        // If decoding fails, file stays null and error holds the exception message, which may
        // itself be null.
        try {
            val routineFile = RoutineFile.decode(json)
            _uiState.update { it.copy(file = routineFile) }
        } catch (e: Exception) {
            _uiState.update { it.copy(error = e.message) }
        }
    }

    fun onAction(action: RoutineImportAction) {
        when (action) {
            RoutineImportAction.OnSaveClick -> saveRoutine()
            RoutineImportAction.OnCancelClick -> viewModelScope.launch {
                _events.emit(RoutineImportEvent.NavigateBack)
            }
        }
    }

    private fun saveRoutine() {
        // Returns without doing anything when decoding failed, so the repository is never called
        // with a missing file.
        val routineFile = _uiState.value.file ?: return
        viewModelScope.launch {
            // Set before the suspending import so the screen can show progress for its whole
            // duration.
            _uiState.update { it.copy(isSaving = true) }
            try {
                val id = routineRepository.importRoutine(routineFile)
                _events.emit(RoutineImportEvent.NavigateToRoutineDetail(id))
            } catch (e: Exception) {
                // Only the failure path clears isSaving; on success it stays true while
                // navigating away.
                _uiState.update { it.copy(isSaving = false) }
                // Falls back to a fixed text when the exception carries no message.
                _events.emit(RoutineImportEvent.ShowError(e.message ?: "Failed to import routine"))
            }
        }
    }
}
