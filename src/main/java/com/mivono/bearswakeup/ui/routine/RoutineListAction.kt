/*
 * User actions from the routine list, one carrying a tapped routine's id and one for adding.
 */
package com.mivono.bearswakeup.ui.routine

sealed interface RoutineListAction {
    data class OnRoutineClick(val id: Long) : RoutineListAction
    data object OnAddClick : RoutineListAction
}
