/*
 * Row click handler that sends an OnExerciseClick action with the bound exercise's id through
 * onAction.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.Exercise

internal class ListItemExerciseClickAction(
    private val onAction: (ExerciseListAction) -> Unit,
    private val exercise: Exercise,
) : () -> Unit {
    override fun invoke() {
        onAction(ExerciseListAction.OnExerciseClick(exercise.id))
    }
}
