/*
 * Declares the storage contract for routines. Callers can watch every routine as a Flow, look one
 * up by id and check whether a name is in use. The write calls create, update, delete or import a
 * routine from a RoutineFile, and create and import return a Long.
 */
package com.mivono.bearswakeup.data.repository

import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.model.RoutineFile
import com.mivono.bearswakeup.model.SegmentDraft
import kotlinx.coroutines.flow.Flow

interface RoutineRepository {
    fun observeAll(): Flow<List<Routine>>
    suspend fun findById(id: Long): Routine?
    suspend fun isNameTaken(name: String, excludeId: Long = 0): Boolean
    suspend fun create(name: String, restTimeBetweenSegments: Double, segments: List<SegmentDraft>): Long
    suspend fun update(id: Long, name: String, restTimeBetweenSegments: Double, segments: List<SegmentDraft>)
    suspend fun delete(id: Long)
    suspend fun importRoutine(file: RoutineFile): Long
}
