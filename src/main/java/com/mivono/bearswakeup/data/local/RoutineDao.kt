package com.mivono.bearswakeup.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface RoutineDao {

    @Query("SELECT name FROM training_routines")
    suspend fun getAllNames(): List<String>

    /**
     * The inner join leaves out segments whose exerciseId has no exercise row; results follow
     * sortOrder.
     */
    @Query(
        "SELECT routine_exercise_segments.*, exercises.name AS exerciseName, exercises.isFavorite AS isFavorite " +
            "FROM routine_exercise_segments INNER JOIN exercises ON routine_exercise_segments.exerciseId = exercises.id " +
            "WHERE routine_exercise_segments.routineId = :routineId ORDER BY routine_exercise_segments.sortOrder ASC"
    )
    suspend fun findSegmentsWithExercise(routineId: Long): List<SegmentWithExerciseRaw>

    /**
     * A duplicate routine name hits the unique index and throws.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertRoutine(entity: RoutineEntity): Long

    /**
     * A segment with an existing id overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSegments(entities: List<SegmentEntity>)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertSegment(entity: SegmentEntity): Long

    @Query("SELECT * FROM training_routines WHERE id = :id")
    suspend fun findRoutineById(id: Long): RoutineEntity?

    @Query("SELECT COUNT(*) FROM training_routines WHERE name = :name AND id != :excludeId")
    suspend fun countByName(name: String, excludeId: Long = 0): Int

    @Query("SELECT * FROM training_routines ORDER BY id ASC")
    fun observeAllRoutines(): Flow<List<RoutineEntity>>

    /**
     * Segments have no foreign key, so only deleteSegmentsByRoutineId removes them.
     */
    @Query("DELETE FROM training_routines WHERE id = :id")
    suspend fun deleteRoutineById(id: Long)

    @Query("DELETE FROM routine_exercise_segments WHERE routineId = :routineId")
    suspend fun deleteSegmentsByRoutineId(routineId: Long)

    /** Replaces all segments of a routine with the given list. */
    @Transaction
    suspend fun replaceSegments(routineId: Long, segments: List<SegmentEntity>) {
        // Delete and insert share one transaction: if the insert fails, the old segments come
        // back, and readers never see an empty list in between. An empty list leaves the routine
        // with no segments.
        deleteSegmentsByRoutineId(routineId)
        insertSegments(segments)
    }

    /**
     * Renaming to a name another routine already uses violates the unique index and throws.
     */
    @Query("UPDATE training_routines SET name = :name, restTimeBetweenSegments = :restTimeBetweenSegments WHERE id = :id")
    suspend fun updateRoutine(
        id: Long,
        name: String,
        restTimeBetweenSegments: Double,
    )

}
