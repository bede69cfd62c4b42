package com.mivono.bearswakeup.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "routine_exercise_segments",
)
/**
 * There is no foreign key or index on routineId. Order within a routine comes only from sortOrder.
 */
data class SegmentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val routineId: Long,
    val exerciseId: Long,
    val sortOrder: Int,
    val setCount: Int,
    val measure: Int,
    val durationPerSet: Double,
    val repetitionCountPerSet: Int,
    val restTimeBetweenSets: Double,
    val restTime: Double,
)
