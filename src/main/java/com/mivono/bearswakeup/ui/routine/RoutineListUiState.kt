/*
 * Screen state for the routine list, which starts with an empty list, isLoading true and no error.
 */
package com.mivono.bearswakeup.ui.routine

import com.mivono.bearswakeup.model.AppError
import com.mivono.bearswakeup.model.Routine

data class RoutineListUiState(
    val routines: List<Routine> = emptyList(),
    val isLoading: Boolean = true,
    val error: AppError? = null,
)
