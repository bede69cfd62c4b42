/*
 * Defines the Room table session_segment, where each row places one exercise in a session routine
 * at a sort position, with its set, repetition, duration and rest values. Cascading foreign keys
 * delete a segment when its session routine or its exercise is deleted.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Both key columns are indexed, so cascade deletes and joins on them need not scan the whole
 * table.
 */
@Entity(
    tableName = "session_segment",
    foreignKeys = [
        ForeignKey(
            entity = SessionRoutineEntity::class,
            parentColumns = ["id"],
            childColumns = ["session_routine_id"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = ExerciseEntity::class,
            parentColumns = ["id"],
            childColumns = ["exercise_id"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("session_routine_id"), Index("exercise_id")]
)
/**
 * Leaving id at 0L lets Room assign a new key on insert.
 */
data class SessionSegmentEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    @ColumnInfo(name = "session_routine_id") val sessionRoutineId: Long,
    @ColumnInfo(name = "exercise_id") val exerciseId: Long,
    @ColumnInfo(name = "sort_order") val sortOrder: Int,
    @ColumnInfo(name = "set_count") val setCount: Int,
    val measure: Int,
    @ColumnInfo(name = "duration_per_set") val durationPerSet: Double,
    @ColumnInfo(name = "repetition_count_per_set") val repetitionCountPerSet: Int,
    @ColumnInfo(name = "rest_time_between_sets") val restTimeBetweenSets: Double,
    @ColumnInfo(name = "rest_time") val restTime: Double
)
