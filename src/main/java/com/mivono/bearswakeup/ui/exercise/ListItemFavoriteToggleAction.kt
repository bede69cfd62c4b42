/*
 * Sends OnToggleFavorite with the exercise id and the opposite of its current favorite flag, so a
 * favorite gets unfavorited.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.Exercise

internal class ListItemFavoriteToggleAction(
    private val onAction: (ExerciseListAction) -> Unit,
    private val exercise: Exercise,
) : () -> Unit {
    override fun invoke() {
        onAction(ExerciseListAction.OnToggleFavorite(exercise.id, !exercise.isFavorite))
    }
}
