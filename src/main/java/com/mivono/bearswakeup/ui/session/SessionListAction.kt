/*
 * User actions on the session list: open, delete, or change the end date.
 */
package com.mivono.bearswakeup.ui.session

import java.time.LocalDate

sealed interface SessionListAction {
    data class OnSessionClick(val id: Long) : SessionListAction
    data class OnDelete(val id: Long) : SessionListAction
    data class OnEndDateChange(val date: LocalDate) : SessionListAction
}
