/*
 * Holds the exercise list screen's state, which starts as loading with an empty list and no error.
 */
package com.mivono.bearswakeup.ui.exercise

import com.mivono.bearswakeup.model.AppError
import com.mivono.bearswakeup.model.Exercise

data class ExerciseListUiState(
    val exercises: List<Exercise> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = true,
    val error: AppError? = null
)
