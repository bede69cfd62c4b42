/*
 * Outcomes the exercise editor reports: a save carrying an id and name, or an error.
 */
package com.mivono.bearswakeup.ui.exercise

sealed interface ExerciseEditorEvent {
    data class Saved(val id: Long, val name: String) : ExerciseEditorEvent
    data class ShowError(val message: String) : ExerciseEditorEvent
}
