/*
 * Converts workout sessions between the domain model and Room rows reached through SessionDao. On
 * reads, a session row becomes a Session by fetching its routine row, then that routine's segment
 * rows joined with exercise columns. Sessions without a routine row come back as null. On writes,
 * insertSession splits a Routine into a session row, a routine copy and indexed segment rows, and
 * passes them to one DAO call. Progress updates and deletes pass straight to the DAO.
 */
package com.mivono.bearswakeup.data.repository

import com.mivono.bearswakeup.data.local.SessionDao
import com.mivono.bearswakeup.data.local.SessionEntity
import com.mivono.bearswakeup.data.local.SessionRoutineEntity
import com.mivono.bearswakeup.data.local.SessionSegmentEntity
import com.mivono.bearswakeup.model.Exercise
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.model.Segment
import com.mivono.bearswakeup.model.Session
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class RoomSessionRepository @Inject constructor(
    private val dao: SessionDao,
) : SessionRepository {

    /**
     * Every list the DAO emits reruns loadSession for each entity, so each emission costs two
     * queries per session. Sessions lacking a routine row are dropped by mapNotNull, so a page can
     * hold fewer than limit items.
     */
    override fun observeSessions(beforeMillis: Long, limit: Int): Flow<List<Session>> {
        return dao.observeSessions(beforeMillis, limit).map { entities ->
            entities.mapNotNull { loadSession(it) }
        }
    }

    override suspend fun findById(id: Long): Session? {
        // Returns null both when no session row has this id and when its routine row is missing.
        val sessionEntity = dao.findSessionById(id) ?: return null
        return loadSession(sessionEntity)
    }

    override suspend fun insertSession(
        routine: Routine,
        date: Instant,
        completedSegmentCount: Int,
        completedSetCountOfCurrentSegment: Int,
    ): Long {
        // sortOrder keeps the segments' position in routine.segments; measure is stored via toInt
        // and read back via Measure.fromInt, so the two must stay in step.
        val segmentEntities = routine.segments.mapIndexed { index, segment ->
            SessionSegmentEntity(
                sessionRoutineId = 0,
                exerciseId = segment.exercise.id,
                sortOrder = index,
                setCount = segment.setCount,
                measure = segment.measure.toInt(),
                durationPerSet = segment.durationPerSet,
                repetitionCountPerSet = segment.repetitionCountPerSet,
                restTimeBetweenSets = segment.restTimeBetweenSets,
                restTime = segment.restTime,
            )
        }
        // The insert runs to completion even if the caller is cancelled.
        return withContext(NonCancellable) {
            // The session, routine copy and segments go in one call, and its Long result is
            // returned unchanged. The date is stored as epoch milliseconds, so anything finer is
            // truncated: 1,500,000 ns past a second is read back as 1 ms.
            dao.insertFullSession(
                session = SessionEntity(
                    date = date.toEpochMilli(),
                    completedSegmentCount = completedSegmentCount,
                    completedSetCountOfCurrentSegment = completedSetCountOfCurrentSegment,
                ),
                routine = SessionRoutineEntity(
                    sessionId = 0,
                    name = routine.name,
                    restTimeBetweenSegments = routine.restTimeBetweenSegments,
                ),
                segments = segmentEntities,
            )
        }
    }

    override suspend fun updateProgress(
        id: Long,
        completedSegmentCount: Int,
        completedSetCountOfCurrentSegment: Int,
    ) {
        // No existence check is made here; the id and both counts reach the DAO unchanged.
        dao.updateProgress(id, completedSegmentCount, completedSetCountOfCurrentSegment)
    }

    override suspend fun delete(ids: List<Long>) {
        dao.deleteByIds(ids)
    }

    /**
     * The segments keep the order the DAO returns them in. Measure.fromInt decodes the value
     * written by toInt in insertSession.
     */
    private suspend fun loadSession(entity: SessionEntity): Session? {
        val routineEntity = dao.findSessionRoutine(entity.id) ?: return null
        val segments = dao.findSessionSegmentsWithExercise(routineEntity.id).map { segWithEx ->
            Segment(
                id = segWithEx.id,
                exercise = Exercise(
                    id = segWithEx.e_id,
                    name = segWithEx.e_name,
                    isFavorite = segWithEx.e_is_favorite,
                ),
                setCount = segWithEx.set_count,
                measure = Measure.fromInt(segWithEx.measure),
                durationPerSet = segWithEx.duration_per_set,
                repetitionCountPerSet = segWithEx.repetition_count_per_set,
                restTimeBetweenSets = segWithEx.rest_time_between_sets,
                restTime = segWithEx.rest_time,
            )
        }
        // The Routine's id is the id of the session's routine-copy row, not of any routine it was
        // copied from.
        val routine = Routine(
            id = routineEntity.id,
            name = routineEntity.name,
            restTimeBetweenSegments = routineEntity.restTimeBetweenSegments,
            segments = segments,
        )
        // Instant.ofEpochMilli reverses the toEpochMilli used in insertSession.
        return Session(
            id = entity.id,
            routine = routine,
            date = Instant.ofEpochMilli(entity.date),
            completedSegmentCount = entity.completedSegmentCount,
            completedSetCountOfCurrentSegment = entity.completedSetCountOfCurrentSegment,
        )
    }
}
