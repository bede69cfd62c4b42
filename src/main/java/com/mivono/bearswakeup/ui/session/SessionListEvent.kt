/*
 * One-shot event that opens the detail screen for a session id.
 */
package com.mivono.bearswakeup.ui.session

sealed interface SessionListEvent {
    data class NavigateToDetail(val id: Long) : SessionListEvent
}
