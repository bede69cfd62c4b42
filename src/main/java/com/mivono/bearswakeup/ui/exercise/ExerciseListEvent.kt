/*
 * Outcomes for the exercise list: open the editor, open a detail by id, or show an AppError.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.AppError

sealed interface ExerciseListEvent {
    data object ShowEditor : ExerciseListEvent

    data class NavigateToDetail(val id: Long) : ExerciseListEvent

    data class ShowError(val error: AppError) : ExerciseListEvent
}
