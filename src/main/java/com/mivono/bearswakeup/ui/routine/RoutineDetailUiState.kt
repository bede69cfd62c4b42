package com.mivono.bearswakeup.ui.routine

import com.mivono.bearswakeup.model.Routine

/**
 * routine stays null while loading, and again once the routine is gone.
 */
data class RoutineDetailUiState(
    val routine: Routine? = null,
    val isLoading: Boolean = true,
)
