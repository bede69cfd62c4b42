/*
 * Declares the Room queries for the exercise table. observeAll emits the full list again after
 * every change, and the suspend functions do one-shot lookups by id or name, inserts, upserts,
 * single-field updates, deletion and counts.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface ExerciseDao {
    /**
     * Sorts with SQLite's binary collation, so uppercase names come before lowercase ones.
     */
    @Query("SELECT * FROM exercise ORDER BY name")
    fun observeAll(): Flow<List<ExerciseEntity>>

    @Query("SELECT * FROM exercise WHERE id = :id")
    suspend fun findById(id: Long): ExerciseEntity?

    @Query("SELECT * FROM exercise WHERE name = :name LIMIT 1")
    suspend fun findByName(name: String): ExerciseEntity?

    @Query("SELECT * FROM exercise WHERE name = :name COLLATE NOCASE LIMIT 1")
    suspend fun findByNameIgnoreCase(name: String): ExerciseEntity?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertAll(entities: List<ExerciseEntity>)

    /**
     * With an id of 0, the row is inserted with a new id; otherwise the row with that id is
     * updated.
     */
    @Upsert
    suspend fun upsert(entity: ExerciseEntity): Long

    @Query("UPDATE exercise SET name = :name WHERE id = :id")
    suspend fun updateName(id: Long, name: String)

    /**
     * The Boolean is bound as 0 or 1.
     */
    @Query("UPDATE exercise SET is_favorite = :isFavorite WHERE id = :id")
    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    /**
     * With foreign keys on, this also deletes the segment and session_segment rows for this
     * exercise.
     */
    @Query("DELETE FROM exercise WHERE id = :id")
    suspend fun deleteById(id: Long)

    @Query("SELECT COUNT(*) FROM exercise")
    suspend fun count(): Int

    @Query(
        "SELECT COUNT(*) FROM exercise " +
            "WHERE name = :name AND id != :excludeId",
    )
    suspend fun countByName(name: String, excludeId: Long = 0L): Int
}
