/*
 * Immutable state for the session list screen: the loaded sessions, the end date bounding them
 * (today by default), a loading flag that starts true, and an optional error.
 */
package com.mivono.bearswakeup.ui.session

import com.mivono.bearswakeup.model.AppError
import com.mivono.bearswakeup.model.Session
import java.time.LocalDate

data class SessionListUiState(
    val sessions: List<Session> = emptyList(),
    val endDate: LocalDate = LocalDate.now(),
    val isLoading: Boolean = true,
    val error: AppError? = null
)
