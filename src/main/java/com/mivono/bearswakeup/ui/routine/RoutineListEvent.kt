/*
 * One-off navigation events from the routine list, either to a routine's detail by id or to the
 * editor.
 */
package com.mivono.bearswakeup.ui.routine

sealed interface RoutineListEvent {
    data class NavigateToDetail(val id: Long) : RoutineListEvent
    data object NavigateToEditor : RoutineListEvent
}
