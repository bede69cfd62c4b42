/*
 * One-off effects for the detail screen: open the editor, go back, or show an error.
 */
package com.mivono.bearswakeup.ui.exercise

sealed interface ExerciseDetailEvent {
    data object ShowEditor : ExerciseDetailEvent
    data object NavigateBack : ExerciseDetailEvent
    data class ShowError(val message: String) : ExerciseDetailEvent
}
