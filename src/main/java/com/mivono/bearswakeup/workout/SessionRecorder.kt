package com.mivono.bearswakeup.workout

import com.mivono.bearswakeup.data.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Persists a workout session when it completes or is stopped.
 *
 * When `existingSessionId` is null a new session is inserted into history. When non-null only the
 * progress of that existing session is updated.
 */
class SessionRecorder(
    private val engine: WorkoutEngine,
    private val sessionRepository: SessionRepository,
    private val existingSessionId: Long?,
    scope: CoroutineScope,
) {
    /**
     * Collection runs for the life of scope. Completed and Stopped both trigger a save, so a run
     * that emits both is saved twice.
     */
    init {
        scope.launch { engine.events.collect { handle(it) } }
    }

    private suspend fun handle(event: WorkoutEvent) {
        when (event) {
            is WorkoutEvent.Completed -> save(event.state)
            is WorkoutEvent.Stopped -> save(event.state)
            else -> Unit
        }
    }

    private suspend fun save(state: WorkoutState) {
        // The id is fixed at construction, so with a null id every save inserts another session
        // rather than updating the first.
        if (existingSessionId != null) {
            sessionRepository.updateProgress(
                existingSessionId,
                state.completedSegmentCount,
                state.completedSetCountOfCurrentSegment,
            )
        } else {
            sessionRepository.insertSession(
                state.routine,
                state.sessionDate,
                state.completedSegmentCount,
                state.completedSetCountOfCurrentSegment,
            )
        }
    }
}
