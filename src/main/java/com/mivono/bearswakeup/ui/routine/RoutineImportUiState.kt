package com.mivono.bearswakeup.ui.routine

import com.mivono.bearswakeup.model.RoutineFile

/** UI state for the routine import screen. */
data class RoutineImportUiState(
    val file: RoutineFile? = null,
    val error: String? = null,
    val isSaving: Boolean = false,
)
