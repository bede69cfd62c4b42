/*
 * Drives the session list screen: actions come in through onAction, state goes out through
 * uiState, and one-shot navigation requests go out through events. Sessions from the repository,
 * bounded by the day after the chosen end date, are collected into the state. Changing the end
 * date first updates the state, then restarts that collection so the new query reads the new date.
 */
package com.mivono.bearswakeup.ui.session

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.bearswakeup.data.repository.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.ZoneId
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SessionListViewModel @Inject constructor(
    private val sessionRepository: SessionRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(SessionListUiState())
    val uiState: StateFlow<SessionListUiState> = _uiState.asStateFlow()

    /**
     * With no replay and no buffer, any event emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<SessionListEvent>()
    val events: SharedFlow<SessionListEvent> = _events.asSharedFlow()

    /**
     * Holds the single running repository collector, which each observeSessions call replaces.
     */
    private var observeJob: Job? = null

    init {
        observeSessions()
    }

    fun onAction(action: SessionListAction) {
        when (action) {
            is SessionListAction.OnEndDateChange -> {
                // The state has to change before observeSessions runs, because that method reads
                // endDate from the current state value.
                _uiState.update { it.copy(endDate = action.date) }
                observeSessions()
            }
            is SessionListAction.OnSessionClick -> {
                viewModelScope.launch {
                    _events.emit(SessionListEvent.NavigateToDetail(action.id))
                }
            }
            is SessionListAction.OnDelete -> {
                viewModelScope.launch {
                    // Nothing in the state changes here; the shown list comes only from what the
                    // running collector receives.
                    sessionRepository.delete(listOf(action.id))
                }
            }
        }
    }

    private fun observeSessions() {
        // Stop the collector for the previous end date so it can't overwrite newer results
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            // Upper bound: start of the day after the selected end date
            val endMillis = _uiState.value.endDate.plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            // Each emission replaces the whole list and clears isLoading.
            sessionRepository.observeSessions(endMillis, 200).collect { sessions ->
                _uiState.update { it.copy(sessions = sessions, isLoading = false) }
            }
        }
    }
}
