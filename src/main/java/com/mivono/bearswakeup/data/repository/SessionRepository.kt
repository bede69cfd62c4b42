/*
 * Declares the storage contract for workout sessions: a Flow of sessions, a lookup by id, and
 * calls to insert, update progress and delete in bulk.
 */
package com.mivono.bearswakeup.data.repository

import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.model.Session
import java.time.Instant
import kotlinx.coroutines.flow.Flow

interface SessionRepository {
    /**
     * beforeMillis is a millisecond value, while insertSession takes an Instant; limit defaults to
     * 200.
     */
    fun observeSessions(beforeMillis: Long, limit: Int = 200): Flow<List<Session>>
    suspend fun findById(id: Long): Session?
    suspend fun insertSession(routine: Routine, date: Instant, completedSegmentCount: Int, completedSetCountOfCurrentSegment: Int): Long
    suspend fun updateProgress(id: Long, completedSegmentCount: Int, completedSetCountOfCurrentSegment: Int)
    suspend fun delete(ids: List<Long>)
}
