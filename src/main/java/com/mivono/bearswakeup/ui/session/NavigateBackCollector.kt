/*
 * Handles one-off session events by popping the navigation back stack when NavigateBack arrives,
 * which is the only event type.
 */
package com.mivono.bearswakeup.ui.session

import androidx.navigation.NavHostController

import kotlinx.coroutines.flow.FlowCollector

class NavigateBackCollector(
    private val navigator: NavHostController
) : FlowCollector<NewSessionEvent> {

    override suspend fun emit(value: NewSessionEvent) {
        when(value) {
            NewSessionEvent.NavigateBack -> {
                navigator.popBackStack()
            }
        }
    }
}
