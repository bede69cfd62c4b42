/*
 * Sends OnToggleFavorite with the exercise id and the opposite of its current favorite flag, so
 * false becomes true.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.Exercise

internal class FavoriteToggleAction(
    private val onAction: (ExerciseListAction) -> Unit,
    private val exercise: Exercise,
) : () -> Unit {
    override fun invoke() {
        onAction(ExerciseListAction.OnToggleFavorite(exercise.id, !exercise.isFavorite))
    }
}
