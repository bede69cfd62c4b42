/*
 * Draws one grid cell by taking the exercise at the given index and showing it as a row with a
 * divider. Row click and favorite toggle are sent as actions through onAction. Edit writes the
 * shared editing id and editor flag directly.
 */
package com.mivono.bearswakeup.ui.exercise

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mivono.bearswakeup.model.Exercise

class ExerciseGridItemContent(
    private val items: List<Exercise>,
    private val onAction: (ExerciseListAction) -> Unit,
    private val editingExerciseId: MutableState<Long?>,
    private val showEditor: MutableState<Boolean>,
) {
    @Composable
    fun invoke(scope: LazyGridItemScope, index: Int) {
        val exercise = items[index]
        ExerciseListRow(
            exercise = exercise,
            showDivider = true,
            onRowClick = remember(onAction, exercise) { ExerciseClickAction(onAction, exercise) },
            onToggleFavorite = remember(onAction, exercise) { FavoriteToggleAction(onAction, exercise) },
            onEdit = remember(exercise) { EditAction(exercise, editingExerciseId, showEditor) },
        )
    }
}
