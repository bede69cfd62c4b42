/*
 * Defines a workout routine and estimates its total length in seconds. The estimate is each
 * segment's own estimate plus one rest gap between each adjacent pair of segments.
 */
package com.mivono.bearswakeup.model

/**
 * 锻炼例程实体类
 * - id: 标识符
 * - name: 例程名称
 * - restTimeBetweenSegments: 片段间的休息时间 (秒)，分钟、小时以秒为单位记录
 * - segments: 片段列表
 */
data class Routine(
    val id: Long = 0,
    val name: String,
    val restTimeBetweenSegments: Double,
    val segments: List<Segment>,
) {
    /**
     * The gap after a segment is that segment's restTime when positive, otherwise
     * restTimeBetweenSegments, and nothing follows the last segment. Example: estimates of 60 and
     * 90, first restTime 0, routine rest 30 gives 60+90+30 = 180. An empty list gives 0.
     */
    val totalDurationEstimate: Double
        get() = segments.fold(0.0) { acc, segment ->
            acc + segment.totalDurationEstimate
        }
            .plus(
                segments.foldIndexed(0.0) { index, acc, segment ->
                    if (index < segments.lastIndex) {
                        acc + (if (segment.restTime > 0)
                            segment.restTime else restTimeBetweenSegments)
                    } else acc + 0.0
                })

    companion object {
        // These are picker values in seconds: 5 to 50, then 1 to 20 minutes stored as 60.0 to
        // 1200.0.
        val restTimeBetweenSegmentsOptions = listOf(
            5.0, 10.0, 15.0, 20.0, 25.0, 30.0, 40.0, 50.0,          // 秒
            1.0 * 60, 1.5 * 60, 2.0 * 60, 2.5 * 60, 3.0 * 60, 4.0 * 60, 5.0 * 60, 10.0 * 60, 20.0 * 60       // 分钟
        )
    }
}
