/*
 * Loads one session by the id in the navigation route and exposes it as screen state. Loading
 * starts once, when the view model is created. A continue click turns the loaded session into a
 * one-shot navigation event that carries the routine and how far the session got. The UI reads the
 * state flow and collects the event flow.
 */
package com.mivono.bearswakeup.ui.session

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.mivono.bearswakeup.data.repository.SessionRepository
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
class SessionDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val sessionRepository: SessionRepository
) : ViewModel() {

    /**
     * The id comes from the typed navigation route, so this view model only works when it is
     * opened through that route.
     */
    private val sessionId = savedStateHandle.toRoute<Route.SessionDetail>().id

    private val _uiState = MutableStateFlow(SessionDetailUiState())
    val uiState: StateFlow<SessionDetailUiState> = _uiState.asStateFlow()

    /**
     * Has no replay or buffer, so an event emitted while nothing is collecting is dropped and not
     * shown again.
     */
    private val _events = MutableSharedFlow<SessionDetailEvent>()
    val events: SharedFlow<SessionDetailEvent> = _events.asSharedFlow()

    init {
        // Runs once, in view model scope, and clears the loading flag whether or not a session was
        // found.
        viewModelScope.launch {
            val session = sessionRepository.findById(sessionId)
            _uiState.update {
                it.copy(session = session, isLoading = false)
            }
        }
    }

    fun onAction(action: SessionDetailAction) {
        when (action) {
            SessionDetailAction.OnContinueClick -> {
                // A click before the load has stored a session is ignored.
                val session = _uiState.value.session ?: return
                viewModelScope.launch {
                    // The progress counts let the new session continue from the same segment and
                    // set.
                    _events.emit(SessionDetailEvent.NavigateToNewSession(
                        routineId = session.routine.id,
                        existingSessionId = session.id,
                        completedSegmentCount = session.completedSegmentCount,
                        completedSetCountOfCurrentSegment = session.completedSetCountOfCurrentSegment
                    ))
                }
            }
        }
    }
}
