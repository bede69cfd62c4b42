/*
 * Routine detail outcomes: open a new session or the editor by routine id, share a whole Routine,
 * go back, or show an error message.
 */
package com.mivono.bearswakeup.ui.routine

import com.mivono.bearswakeup.model.Routine

sealed interface RoutineDetailEvent {
    data class NavigateToNewSession(val routineId: Long) : RoutineDetailEvent
    data class NavigateToEditor(val routineId: Long) : RoutineDetailEvent
    data class ShareRoutine(val routine: Routine) : RoutineDetailEvent
    data object NavigateBack : RoutineDetailEvent
    data class ShowError(val msg: String) : RoutineDetailEvent
}
