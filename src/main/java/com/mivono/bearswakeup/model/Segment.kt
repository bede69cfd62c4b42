/*
 * Defines one step of a routine: an exercise done for setCount sets, each measured by time or by
 * repetitions. It estimates the step's length in seconds, and its companion lists the choices
 * offered for each time setting.
 */
package com.mivono.bearswakeup.model

/**
 * 例程片段实体类
 * - id: 标识符
 * - exercise: 锻炼项目
 * - setCount: 组数
 * - measure: 测量方式（时长 / 重复次数）
 * - durationPerSet: 每组时长（秒）
 * - repetitionCountPerSet: 每组重复次数
 * - restTimeBetweenSets: 组间休息时间（秒）
 * - restTime: 片段间休息时间（秒）
 */
data class Segment(
    val id: Long = 0,
    val exercise: Exercise,
    val setCount: Int,
    val measure: Measure,
    val durationPerSet: Double,
    val repetitionCountPerSet: Int,
    val restTimeBetweenSets: Double,
    val restTime: Double,
) {
    /**
     * Example: REPETITION, 10 reps, 3 sets, 30 s rest gives 10*2 = 20 per set, 20*3 = 60, plus
     * 30*2 = 60 rest, totalling 120.
     */
    val totalDurationEstimate: Double
        get() {
            val durationPerSetEstimate = when (measure) {
                Measure.DURATION -> durationPerSet
                // Repetition sets have no recorded time, so each repetition counts as
                // DURATION_PER_REPETITION_ESTIMATE seconds.
                Measure.REPETITION -> repetitionCountPerSet * DURATION_PER_REPETITION_ESTIMATE
            }
            val totalDurationEstimate = durationPerSetEstimate * setCount
            // Rest falls only between sets, so there are setCount-1 gaps. One set adds no rest,
            // and zero sets give 0.
            return if (setCount > 1) totalDurationEstimate + (restTimeBetweenSets * (setCount - 1)) else totalDurationEstimate
        }

    companion object {

        /**
         * Set-length choices in seconds run from 10 s through minutes up to 5 hours (18000.0).
         */
        val durationPerSetOptions = listOf(
            10.0, 15.0, 20.0, 25.0, 30.0, 40.0, 50.0, // 秒
            1.0 * 60, 1.5 * 60, 2.0 * 60, 3.0 * 60, 4.0 * 60, 5.0 * 60, 6.0 * 60, 7.0 * 60, 8.0 * 60, 9.0 * 60, 10.0 * 60, 15.0 * 60, 20.0 * 60, // 分钟
            0.5 * 3600, 1.0 * 3600, 2.0 * 3600, 3.0 * 3600, 4.0 * 3600, 5.0 * 3600  // 小时
        )

        /**
         * Choices for rest between sets run from 5 s to 20 minutes, stored in seconds.
         */
        val restTimeBetweenSetsOptions = listOf(
            5.0, 10.0, 15.0, 20.0, 25.0, 30.0, 40.0, 50.0, // 秒
            1.0 * 60, 1.5 * 60, 2.0 * 60, 2.5 * 60, 3.0 * 60, 4.0 * 60, 5.0 * 60, 10.0 * 60, 20.0 * 60       // 分钟
        )

        /**
         * Unlike the list above, this starts at 0.0, which Routine.totalDurationEstimate reads as
         * "use the routine's restTimeBetweenSegments".
         */
        val restTimeOptions = listOf(
            0.0, 5.0, 10.0, 15.0, 20.0, 25.0, 30.0, 40.0, 50.0,          // 秒
            1.0 * 60, 1.5 * 60, 2.0 * 60, 2.5 * 60, 3.0 * 60, 4.0 * 60, 5.0 * 60, 10.0 * 60, 20.0 * 60       // 分钟
        )

        /**
         * This is the assumed number of seconds per repetition.
         */
        const val DURATION_PER_REPETITION_ESTIMATE = 2.0
    }
}
