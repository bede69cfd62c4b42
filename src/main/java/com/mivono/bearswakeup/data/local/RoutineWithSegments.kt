package com.mivono.bearswakeup.data.local

import androidx.room.Embedded
import androidx.room.Relation

/** routine子项目+对应的动作信息 */
data class RoutineWithSegments(
    @Embedded val routine: RoutineEntity,
    @Relation(
        entity = SegmentEntity::class,
        parentColumn = "id", // RoutineEntity的主键
        entityColumn = "routine_id", // SegmentEntity中的外键
    )
    val segments: List<SegmentWithExercise>, // 子项目对应的动作实体
)
