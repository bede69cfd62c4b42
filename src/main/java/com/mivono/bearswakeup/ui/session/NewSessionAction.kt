/*
 * Lists the commands a session screen can send: start, pause, resume, stop and mark a set done.
 */
package com.mivono.bearswakeup.ui.session

sealed interface NewSessionAction {
    data object OnStart : NewSessionAction
    data object OnPause : NewSessionAction
    data object OnResume : NewSessionAction
    data object OnStop : NewSessionAction
    data object OnMarkSetDone : NewSessionAction
}
