/*
 * Actions the exercise detail screen sends: setting favorite, edit and delete.
 */
package com.mivono.bearswakeup.ui.exercise

sealed interface ExerciseDetailAction {
    data class OnToggleFavorite(val isFavorite: Boolean) : ExerciseDetailAction
    data object OnEditClick : ExerciseDetailAction
    data object OnDeleteClick : ExerciseDetailAction
}
