/*
 * Drives the exercise list screen. A coroutine started at construction combines the repository's
 * exercise stream with the search text and writes the filtered, sorted list into uiState. onAction
 * turns user input into one-shot events, favorite writes or new query text. Query changes flow
 * back through combine, so filtering happens in one place. A failure in the stream stops the
 * collection and is stored as an error in the state.
 */
package com.mivono.bearswakeup.ui.exercise

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.bearswakeup.data.repository.ExerciseRepository
import com.mivono.bearswakeup.model.AppError
import com.mivono.bearswakeup.model.Exercise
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
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Exercise list backed by [ExerciseRepository.observeAll], filtered by the current
 * search query and sorted with favorites first, then by name.
 */
@HiltViewModel
class ExerciseListViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val exerciseRepository: ExerciseRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(ExerciseListUiState())
    val uiState: StateFlow<ExerciseListUiState> = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit suspends until collectors receive the event, and an event
     * sent while nothing collects is lost.
     */
    private val _events = MutableSharedFlow<ExerciseListEvent>()
    val events: SharedFlow<ExerciseListEvent> = _events.asSharedFlow()

    // Current filter text, combined with the repository stream
    private val searchQuery = MutableStateFlow("")

    init {
        viewModelScope.launch {
            // combine re-runs whenever either source emits, and the query travels with its result
            // so the state never pairs a list with a different query; for example, "pu" keeps
            // "Push-up" and "Pull-up".
            combine(
                exerciseRepository.observeAll(),
                searchQuery
            ) { exercises, query ->
                val filtered = if (query.isBlank()) exercises
                else exercises.filter { it.name.contains(query, ignoreCase = true) }
                // A favorite "squat" sorts before a non-favorite "Burpee"; among equal flags,
                // "burpee" precedes "Crunch" because names compare lowercased.
                filtered.sortedWith(
                    compareByDescending<Exercise> { it.isFavorite }.thenBy { it.name.lowercase() }
                ) to query
            }
                .catch { e ->
                    _uiState.update {
                        // After catch the flow completes, so the list stops updating for the rest
                        // of this view model's life.
                        it.copy(error = AppError.from(context, e), isLoading = false)
                    }
                }
                .collect { (exercises, query) ->
                    _uiState.update { it.copy(exercises = exercises, searchQuery = query, isLoading = false) }
                }
        }
    }

    fun onAction(action: ExerciseListAction) {
        when (action) {
            is ExerciseListAction.OnExerciseClick -> viewModelScope.launch {
                _events.emit(ExerciseListEvent.NavigateToDetail(action.id))
            }
            is ExerciseListAction.OnAddClick -> viewModelScope.launch {
                _events.emit(ExerciseListEvent.ShowEditor)
            }
            is ExerciseListAction.OnToggleFavorite -> viewModelScope.launch {
                try {
                    exerciseRepository.setFavorite(action.id, action.isFavorite)
                } catch (e: Exception) {
                    // The failure goes out as a one-shot event rather than into uiState, so the
                    // shown list is kept.
                    _events.emit(ExerciseListEvent.ShowError(AppError.from(context, e)))
                }
            }
            is ExerciseListAction.OnSearchQueryChange -> {
                // StateFlow skips equal values, so setting the same query twice does not
                // re-filter.
                searchQuery.value = action.query
            }
        }
    }
}
