/*
 * Click handler that sends an OnExerciseClick action carrying the bound exercise's id through
 * onAction.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.Exercise

internal class ExerciseClickAction(
    private val onAction: (ExerciseListAction) -> Unit,
    private val exercise: Exercise,
) : () -> Unit {
    override fun invoke() {
        onAction(ExerciseListAction.OnExerciseClick(exercise.id))
    }
}
