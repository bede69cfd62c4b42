/*
 * Closed set of user inputs for the exercise list, each carrying only the data it needs.
 */
package com.mivono.bearswakeup.ui.exercise

sealed interface ExerciseListAction {
    data class OnSearchQueryChange(val query: String) : ExerciseListAction

    data class OnExerciseClick(val id: Long) : ExerciseListAction

    data class OnToggleFavorite(val id: Long, val isFavorite: Boolean) : ExerciseListAction

    data object OnAddClick : ExerciseListAction
}
