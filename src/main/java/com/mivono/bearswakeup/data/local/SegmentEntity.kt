package com.mivono.bearswakeup.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "segment",
)
/**
 * routine_id and exercise_id are indexed foreign keys that cascade on delete. Order within a
 * routine comes only from sortOrder.
 */
data class SegmentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "routine_id") val routineId: Long,
    @ColumnInfo(name = "exercise_id") val exerciseId: Long,
    @ColumnInfo(name = "sort_order") val sortOrder: Int,
    @ColumnInfo(name = "set_count") val setCount: Int,
    val measure: Int,
    @ColumnInfo(name = "duration_per_set") val durationPerSet: Double,
    @ColumnInfo(name = "repetition_count_per_set") val repetitionCountPerSet: Int,
    @ColumnInfo(name = "rest_time_between_sets") val restTimeBetweenSets: Double,
    @ColumnInfo(name = "rest_time") val restTime: Double,
)
