/*
 * Backs a routine detail screen by watching the repository's full routine list for the entry whose
 * id came from navigation and publishing it as UI state. User actions arrive through onAction and
 * become one-off events on a shared flow (navigation, sharing, errors), except delete, which goes
 * to the repository. The init collector emits NavigateBack when the routine goes missing, so a
 * deletion made here or elsewhere can close the screen.
 */
package com.mivono.bearswakeup.ui.routine

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.bearswakeup.data.repository.RoutineRepository
import com.mivono.bearswakeup.ui.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class RoutineDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val routineRepository: RoutineRepository,
) : ViewModel() {

    private val routineId: Long = savedStateHandle.toRoute<Route.RoutineDetail>().id

    private val _uiState = MutableStateFlow(RoutineDetailUiState())
    val uiState: StateFlow<RoutineDetailUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, events emitted while nothing collects are dropped.
     */
    private val _events = MutableSharedFlow<RoutineDetailEvent>()
    val events: SharedFlow<RoutineDetailEvent> = _events.asSharedFlow()

    /**
     * Set after the first list result, so any later null triggers NavigateBack whatever the
     * loading flag says.
     */
    private var hasEmittedOnce = false

    init {
        viewModelScope.launch {
            routineRepository.observeAll()
                .map { list -> list.find { it.id == routineId } }
                .catch { e ->
                    _uiState.update { it.copy(isLoading = false) }
                    // catch ends the flow, so after an error the routine is no longer observed for
                    // this ViewModel.
                    _events.emit(RoutineDetailEvent.ShowError(e.message ?: "Unknown error"))
                }
                .collect { routine ->
                    val wasLoading = _uiState.value.isLoading
                    _uiState.update { it.copy(routine = routine, isLoading = false) }
                    // The routine disappeared after it was shown (e.g. deleted), so leave the screen
                    if (routine == null && (!wasLoading || hasEmittedOnce)) {
                        _events.emit(RoutineDetailEvent.NavigateBack)
                    }
                    hasEmittedOnce = true
                }
        }
    }

    fun onAction(action: RoutineDetailAction) {
        when (action) {
            is RoutineDetailAction.OnStartClick -> viewModelScope.launch {
                _events.emit(RoutineDetailEvent.NavigateToNewSession(routineId))
            }
            is RoutineDetailAction.OnEditClick -> viewModelScope.launch {
                _events.emit(RoutineDetailEvent.NavigateToEditor(routineId))
            }
            is RoutineDetailAction.OnShareClick -> {
                // Share is ignored until a routine has loaded.
                val routine = _uiState.value.routine ?: return
                viewModelScope.launch {
                    _events.emit(RoutineDetailEvent.ShareRoutine(routine))
                }
            }
            is RoutineDetailAction.OnDeleteClick -> viewModelScope.launch {
                try {
                    // No navigation here: if observeAll then emits a list without this id, the
                    // collector sends NavigateBack.
                    routineRepository.delete(routineId)
                } catch (e: Exception) {
                    _events.emit(RoutineDetailEvent.ShowError(e.message ?: "Failed to delete routine"))
                }
            }
        }
    }
}
