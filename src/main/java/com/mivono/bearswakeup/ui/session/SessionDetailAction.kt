/*
 * The only user action on the session detail screen: continue.
 */
package com.mivono.bearswakeup.ui.session

sealed interface SessionDetailAction {
    data object OnContinueClick : SessionDetailAction
}
