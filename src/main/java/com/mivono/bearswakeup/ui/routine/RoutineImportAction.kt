package com.mivono.bearswakeup.ui.routine

/**
 * Sealed, so a `when` over both actions is exhaustive without an else branch.
 */
sealed interface RoutineImportAction {
    data object OnSaveClick : RoutineImportAction
    data object OnCancelClick : RoutineImportAction
}
