/*
 * Opens the editor for one exercise by storing its id as the one being edited, then setting the
 * flag that shows the editor.
 */
package com.mivono.bearswakeup.ui.exercise

import androidx.compose.runtime.MutableState
import com.mivono.bearswakeup.model.Exercise

internal class EditAction(
    private val exercise: Exercise,
    private val editingExerciseId: MutableState<Long?>,
    private val showEditor: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editingExerciseId.value = exercise.id
        showEditor.value = true
    }
}
