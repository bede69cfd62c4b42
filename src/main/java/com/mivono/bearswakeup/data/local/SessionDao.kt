/*
 * Room access for workout sessions: saves a session with its routine and segments in one
 * transaction, updates the session's progress counters, lists past sessions as a Flow and loads a
 * routine's segments joined to their exercises. insertFullSession must insert in order, because
 * each child row needs the id generated for its parent.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface SessionDao {
    @Insert
    suspend fun insertSession(entity: SessionEntity): Long

    @Insert
    suspend fun insertSessionRoutine(entity: SessionRoutineEntity): Long

    @Insert
    suspend fun insertSessionSegment(entity: SessionSegmentEntity): Long

    @Query("SELECT * FROM `session` WHERE id = :id")
    suspend fun findSessionById(id: Long): SessionEntity?

    @Query("UPDATE `session` SET completed_segment_count = :completedSegmentCount, completed_set_count_of_current_segment = :completedSetCountOfCurrentSegment WHERE id = :id")
    suspend fun updateProgress(id: Long, completedSegmentCount: Int, completedSetCountOfCurrentSegment: Int)

    @Query("SELECT * FROM session_routine where session_id = :sessionId")
    suspend fun findSessionRoutine(sessionId: Long): SessionRoutineEntity?


    @Transaction
    suspend fun insertFullSession(
        session: SessionEntity,
        routine: SessionRoutineEntity,
        segments: List<SessionSegmentEntity>,
    ): Long {
        val sessionId = insertSession(session)
        // Whatever sessionId the caller set is replaced by the newly generated one.
        val routineId = insertSessionRoutine(
            routine.copy(
                sessionId = sessionId
            )
        )
        // The batch insert is skipped when there are no segments, but the routine row is still
        // written.
        if (segments.isNotEmpty()) {
            insertSessionSegments(
                segments.map { it.copy(sessionRoutineId = routineId) }
            )
        }
        return sessionId
    }

    @Insert
    suspend fun insertSessionSegments(entities: List<SessionSegmentEntity>)

    /**
     * Returns only sessions dated strictly before beforeMillis, newest first, capped at limit (200
     * by default), and re-emits when the table changes.
     */
    @Query("SELECT * FROM `session` WHERE date < :beforeMillis ORDER BY date DESC LIMIT :limit")
    fun observeSessions(beforeMillis: Long, limit: Int = 200): Flow<List<SessionEntity>>

    /**
     * The inner join drops segments whose exercise row is missing, and the e_ aliases keep
     * exercise.id apart from session_segment.id.
     */
    @Query("SELECT session_segment.*, exercise.id AS e_id, exercise.name AS e_name, exercise.is_favorite AS e_is_favorite " +
        "FROM session_segment INNER JOIN exercise ON session_segment.exercise_id = exercise.id " +
        "WHERE session_routine_id = :sessionRoutineId ORDER BY sort_order")
    suspend fun findSessionSegmentsWithExercise(sessionRoutineId: Long): List<SessionSegmentWithExerciseRaw>

    @Query("DELETE FROM `session` WHERE id IN (:ids)")
    suspend fun deleteByIds(ids: List<Long>)
}
