/*
 * Detail screen state: the loaded session, absent until loading finishes.
 */
package com.mivono.bearswakeup.ui.session

import com.mivono.bearswakeup.model.Session

data class SessionDetailUiState(
    val session: Session? = null,
    val isLoading: Boolean = true
)
