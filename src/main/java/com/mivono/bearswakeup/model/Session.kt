/*
 * Tracks progress through one routine at a recorded instant.
 */
package com.mivono.bearswakeup.model

import java.time.Instant

data class Session(
    val id: Long =
        0,
    val routine: Routine,
    val date: Instant,
    val completedSegmentCount: Int,
    val completedSetCountOfCurrentSegment: Int
) {
    /**
     * Uses exact equality, so a count past the segment total reads as false.
     */
    val isCompleted get() =
        completedSegmentCount ==
            routine.segments.size
}
