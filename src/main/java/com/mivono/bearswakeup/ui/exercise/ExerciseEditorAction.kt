/*
 * Inputs the exercise editor sends: an edited name, or a save request.
 */
package com.mivono.bearswakeup.ui.exercise

sealed interface ExerciseEditorAction {
    data class OnNameChange(val value: String) : ExerciseEditorAction
    data object OnSave : ExerciseEditorAction
}
