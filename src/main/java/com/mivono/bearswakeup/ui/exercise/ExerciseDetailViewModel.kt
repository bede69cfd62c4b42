/*
 * Shows one exercise, chosen by the id in the navigation route, and exposes it as UI state plus
 * one-shot events. The init block watches the repository's full exercise list, keeps the matching
 * entry in uiState and ends loading on its first result or on failure. onAction turns edit, delete
 * and favorite clicks into events or repository calls. A delete never navigates directly: the
 * observation sees the exercise disappear and emits NavigateBack.
 */
package com.mivono.bearswakeup.ui.exercise

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.mivono.bearswakeup.data.repository.ExerciseRepository
import com.mivono.bearswakeup.model.AppError
import com.mivono.bearswakeup.ui.navigation.Route
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

@HiltViewModel
class ExerciseDetailViewModel @Inject constructor(
    @param:ApplicationContext private val context: Context,
    savedStateHandle: SavedStateHandle,
    private val exerciseRepository: ExerciseRepository,
) : ViewModel() {
    /**
     * The id is read once from the route arguments and stays fixed for the life of this ViewModel.
     */
    private val exerciseId = savedStateHandle.toRoute<Route.ExerciseDetail>().id

    private val _uiState = MutableStateFlow(ExerciseDetailUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped.
     */
    private val _events = MutableSharedFlow<ExerciseDetailEvent>()
    val events = _events.asSharedFlow()

    init {
        viewModelScope.launch {
            exerciseRepository.observeAll()
                .map { exercises -> exercises.find { it.id == exerciseId } }
                .catch { throwable ->
                    _uiState.update { it.copy(isLoading = false) }
                    // After catch runs, the upstream flow has ended, so the screen gets no further
                    // updates.
                    _events.emit(ExerciseDetailEvent.ShowError(AppError.from(context, throwable).message))
                }
                .collect { exercise ->
                    val wasLoading = _uiState.value.isLoading
                    _uiState.update { it.copy(exercise = exercise, isLoading = false) }
                    // The exercise vanished after it had been loaded, so leave the screen.
                    if (exercise == null && !wasLoading) {
                        _events.emit(ExerciseDetailEvent.NavigateBack)
                    }
                }
        }
    }

    fun onAction(action: ExerciseDetailAction) {
        when (action) {
            is ExerciseDetailAction.OnEditClick -> viewModelScope.launch { _events.emit(ExerciseDetailEvent.ShowEditor) }
            is ExerciseDetailAction.OnDeleteClick -> viewModelScope.launch {
                try {
                    // On success nothing is emitted here; the observation in init sees the
                    // exercise gone and emits NavigateBack.
                    exerciseRepository.delete(exerciseId)
                } catch (throwable: Exception) {
                    _events.emit(ExerciseDetailEvent.ShowError(AppError.from(context, throwable).message))
                }
            }
            is ExerciseDetailAction.OnToggleFavorite -> viewModelScope.launch {
                try {
                    // The new favorite value reaches uiState only through the observed repository
                    // flow.
                    exerciseRepository.setFavorite(exerciseId, action.isFavorite)
                } catch (throwable: Exception) {
                    _events.emit(ExerciseDetailEvent.ShowError(AppError.from(context, throwable).message))
                }
            }
        }
    }
}
