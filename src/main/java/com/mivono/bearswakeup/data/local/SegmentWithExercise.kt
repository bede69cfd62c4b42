package com.mivono.bearswakeup.data.local

import androidx.room.Embedded
import androidx.room.Relation

/**
 * The exercise is matched on exerciseId against the exercise primary key, so each segment has at
 * most one.
 */
data class SegmentWithExercise(
    @Embedded val segment: SegmentEntity,
    @Relation(
        entity = ExerciseEntity::class,
        parentColumn = "exerciseId", // SegmentEntity中的外键
        entityColumn = "id", // ExerciseEntity的主键
    )
    val exercise: ExerciseEntity,
)
