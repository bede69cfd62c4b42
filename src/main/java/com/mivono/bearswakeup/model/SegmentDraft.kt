/*
 * Holds one segment's editable values, with defaults for every field except the exercise fields.
 */
package com.mivono.bearswakeup.model

import java.util.UUID

/**
 * The defaults read index 0 of Segment's option lists, so those lists must not be empty.
 */
data class SegmentDraft(
    val id: String =
        UUID.randomUUID()
            .toString(),
    val exerciseId: Long,
    val exerciseName: String,
    val setCount: Int =
        1,
    val measure: Measure =
        Measure.DURATION,
    val durationPerSet: Double =
        Segment.durationPerSetOptions[
            0
        ],
    val repetitionCountPerSet: Int =
        10,
    val restTimeBetweenSets: Double =
        Segment.restTimeBetweenSetsOptions[
            0
        ],
    val restTime: Double =
        0.0
)
