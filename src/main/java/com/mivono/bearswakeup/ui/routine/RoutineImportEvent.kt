package com.mivono.bearswakeup.ui.routine

/**
 * Sealed set of import events. Only NavigateToRoutineDetail and ShowError carry data: an id and a
 * message.
 */
sealed interface RoutineImportEvent {
    data object NavigateBack : RoutineImportEvent
    data class NavigateToRoutineDetail(val routineId: Long) : RoutineImportEvent
    data class ShowError(val msg: String) : RoutineImportEvent
}
