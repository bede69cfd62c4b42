/*
 * One-off screen outcomes: going back, with an optional saved routine id, or showing an error.
 */
package com.mivono.bearswakeup.ui.routine

sealed interface RoutineEditorEvent {
    data class NavigateBack(val savedRoutineId: Long? = null) : RoutineEditorEvent
    data class ShowError(val msg: String)                     : RoutineEditorEvent
}
