/*
 * Declares one-off session events; the only one asks to navigate back.
 */
package com.mivono.bearswakeup.ui.session

sealed interface NewSessionEvent {
    data object NavigateBack : NewSessionEvent
}
