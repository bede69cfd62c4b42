package com.mivono.bearswakeup.data.local

import androidx.room.Embedded
import androidx.room.Relation

/**
 * The exercise is matched on exercise_id against the exercise primary key, so each segment has at
 * most one.
 */
data class SegmentWithExercise(
    @Embedded val segment: SegmentEntity,
    @Relation(
        entity = ExerciseEntity::class,
        parentColumn = "exercise_id", // SegmentEntity中的外键
        entityColumn = "id", // ExerciseEntity的主键
    )
    val exercise: ExerciseEntity,
)
