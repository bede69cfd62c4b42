/*
 * Edit handler that stores the exercise id as the one being edited, then sets the flag that shows
 * the editor.
 */
package com.mivono.bearswakeup.ui.exercise

import androidx.compose.runtime.MutableState
import com.mivono.bearswakeup.model.Exercise

internal class ListItemEditAction(
    private val exercise: Exercise,
    private val editingExerciseId: MutableState<Long?>,
    private val showEditor: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        editingExerciseId.value = exercise.id
        showEditor.value = true
    }
}
