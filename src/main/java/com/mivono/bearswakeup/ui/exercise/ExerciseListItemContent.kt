/*
 * Builds the item lambda for a lazy exercise list: each index picks its exercise from items and
 * hands it to one row, with click, favourite and edit callbacks.
 */
package com.mivono.bearswakeup.ui.exercise

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.mivono.bearswakeup.model.Exercise

@Composable
fun ExerciseListItemContent(
    items: List<Exercise>,
    uiState: ExerciseListUiState,
    onAction: (ExerciseListAction) -> Unit,
    editingExerciseId: MutableState<Long?>,
    showEditor: MutableState<Boolean>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val exercise = items[index]
    ExerciseListRow(
        exercise = exercise,
        showDivider = index < uiState.exercises.lastIndex,
        onRowClick = ListItemExerciseClickAction(onAction, exercise),
        onToggleFavorite = ListItemFavoriteToggleAction(onAction, exercise),
        onEdit = ListItemEditAction(exercise, editingExerciseId, showEditor)
    )
}
