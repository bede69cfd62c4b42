/*
 * Acts as a flow collector that turns session-detail events into navigation; NavigateToNewSession
 * opens the NewSession route with the routine id, the existing session id and the progress counts.
 */
package com.mivono.bearswakeup.ui.session

import androidx.navigation.NavHostController

import com.mivono.bearswakeup.ui.navigation.Route

import kotlinx.coroutines.flow.FlowCollector

internal class SessionDetailNavigator(private val navigator: NavHostController) :
    FlowCollector<SessionDetailEvent> {
    override suspend fun emit(value: SessionDetailEvent) {
        when (value) {
            is SessionDetailEvent.NavigateToNewSession -> {
                // The arguments are positional, so their order must match the NewSession
                // constructor's parameter order.
                navigator.navigate(
                    Route.NewSession(
                        value.routineId,
                        value.existingSessionId,
                        value.completedSegmentCount,
                        value.completedSetCountOfCurrentSegment,
                    ),
                )
            }
        }
    }
}
