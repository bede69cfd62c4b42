/*
 * Room data access for routines and their segments, all suspending except observeAllRoutines,
 * whose Flow emits again as the routine table changes. Segment reads join each segment to its
 * exercise, aliasing the exercise columns as e_id, e_name and e_is_favorite for
 * SegmentWithExerciseRaw. Segment lists are rewritten whole through replaceSegments rather than
 * edited row by row.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface RoutineDao {

    @Query("SELECT name FROM routine")
    suspend fun getAllNames(): List<String>

    /**
     * The inner join leaves out segments whose exercise_id has no exercise row; results follow
     * sort_order.
     */
    @Query(
        "SELECT segment.*, exercise.id AS e_id, exercise.name AS e_name, exercise.is_favorite AS e_is_favorite " +
            "FROM segment INNER JOIN exercise ON segment.exercise_id = exercise.id " +
            "WHERE segment.routine_id = :routineId ORDER BY segment.sort_order ASC"
    )
    suspend fun findSegmentsWithExercise(routineId: Long): List<SegmentWithExerciseRaw>

    /**
     * ABORT together with the unique name index means inserting a duplicate name throws; the
     * returned Long is the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertRoutine(entity: RoutineEntity): Long

    /**
     * REPLACE overwrites any existing row with the same segment id; an id of 0 gets a generated
     * one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSegments(entities: List<SegmentEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSegment(entity: SegmentEntity): Long

    @Query("SELECT * FROM routine WHERE id = :id")
    suspend fun findRoutineById(id: Long): RoutineEntity?

    @Query("SELECT COUNT(*) FROM routine WHERE name = :name AND id != :excludeId")
    suspend fun countByName(name: String, excludeId: Long = 0): Int

    @Query("SELECT * FROM routine ORDER BY id ASC")
    fun observeAllRoutines(): Flow<List<RoutineEntity>>

    /**
     * The segments' foreign key cascades, so deleting a routine also deletes its segments.
     */
    @Query("DELETE FROM routine WHERE id = :id")
    suspend fun deleteRoutineById(id: Long)

    @Query("DELETE FROM segment WHERE routine_id = :routineId")
    suspend fun deleteSegmentsByRoutineId(routineId: Long)

    /** Replaces all segments of a routine with the given list. */
    @Transaction
    suspend fun replaceSegments(routineId: Long, segments: List<SegmentEntity>) {
        // Deleting first drops any segment missing from the new list, and @Transaction rolls back
        // the delete if the insert fails.
        deleteSegmentsByRoutineId(routineId)
        insertSegments(segments)
    }

    @Query("UPDATE routine SET name = :name, rest_time_between_segments = :restTimeBetweenSegments WHERE id = :id")
    suspend fun updateRoutine(
        id: Long,
        name: String,
        restTimeBetweenSegments: Double,
    )

}
