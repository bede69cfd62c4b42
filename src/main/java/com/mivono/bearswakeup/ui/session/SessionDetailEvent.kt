/*
 * One-shot event telling the UI to open a new session and resume the existing one.
 */
package com.mivono.bearswakeup.ui.session

sealed interface SessionDetailEvent {
    data class NavigateToNewSession(
        val routineId: Long,
        val existingSessionId: Long,
        val completedSegmentCount: Int,
        val completedSetCountOfCurrentSegment: Int
    ) : SessionDetailEvent
}
