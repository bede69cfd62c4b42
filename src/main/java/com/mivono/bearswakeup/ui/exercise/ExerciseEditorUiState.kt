/*
 * Immutable snapshot of the exercise editor's name field and save state.
 */
package com.mivono.bearswakeup.ui.exercise

data class ExerciseEditorUiState(
    val name: String = "",
    val isEditing: Boolean = false,
    val canSave: Boolean = false,
    val isNameDuplicate: Boolean = false
)
