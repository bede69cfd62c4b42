/*
 * The routine detail screen's four user actions, none carrying data: edit, delete, share, start.
 */
package com.mivono.bearswakeup.ui.routine

sealed interface RoutineDetailAction {
    data object OnEditClick : RoutineDetailAction
    data object OnDeleteClick : RoutineDetailAction
    data object OnShareClick : RoutineDetailAction
    data object OnStartClick : RoutineDetailAction
}
