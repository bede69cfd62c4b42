/*
 * Detail screen state, which by default is loading with no exercise yet.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.Exercise

data class ExerciseDetailUiState(
    val exercise: Exercise? = null,
    val isLoading: Boolean = true,
)
