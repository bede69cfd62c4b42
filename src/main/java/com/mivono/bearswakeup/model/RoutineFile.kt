/*
 * Converts a Routine to and from a versioned JSON text. encode flattens each segment into a
 * SegmentData that carries only the per-set value matching its measure. It then wraps the segments
 * in a version-1 RoutineFile. decode parses the text with the shared Json instance and then runs
 * validate, which throws IllegalArgumentException on the first broken rule. It returns the
 * RoutineFile as parsed, with measure still a plain string.
 */
package com.mivono.bearswakeup.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class RoutineFile(
    val version: Int,
    val routine: RoutineData
) {
    @Serializable
    data class RoutineData(
        val name: String,
        val restTimeBetweenSegments: Double,
        val segments: List<SegmentData>,
    )

    @Serializable
    data class SegmentData(
        val exerciseName: String,
        val setCount: Int,
        val measure: String,
        val durationPerSet: Double? = null,
        val repetitionCountPerSet: Int? = null,
        val restTimeBetweenSets: Double,
        val restTime: Double
    )

    companion object {
        /**
         * With encodeDefaults off, null per-set fields are left out, so each segment's JSON holds
         * only the field for its measure. ignoreUnknownKeys lets files with extra keys still
         * decode.
         */
        private val json = Json {
            prettyPrint = true
            encodeDefaults = false
            ignoreUnknownKeys = true
        }

        fun encode(routine: Routine): String {
            val segmentsData = routine.segments.map { segment ->
                SegmentData(
                    exerciseName = segment.exercise.name,
                    setCount = segment.setCount,
                    measure = if (segment.measure == Measure.DURATION) "duration" else "repetition",
                    durationPerSet = if (segment.measure == Measure.DURATION) segment.durationPerSet else null,
                    repetitionCountPerSet = if (segment.measure == Measure.REPETITION) segment.repetitionCountPerSet else null,
                    restTimeBetweenSets = segment.restTimeBetweenSets,
                    restTime = segment.restTime
                )
            }

            val routineFile = RoutineFile(
                version = 1,
                routine = RoutineData(
                    name = routine.name,
                    restTimeBetweenSegments = routine.restTimeBetweenSegments,
                    segments = segmentsData
                )
            )

            return json.encodeToString(RoutineFile.serializer(), routineFile)
        }

        fun decode(jsonString: String): RoutineFile {
            val file = json.decodeFromString(RoutineFile.serializer(), jsonString)
            validate(file)
            return file
        }

        private fun validate(file: RoutineFile) {
            // Only version 1 is accepted, which is the version encode writes.
            require(file.version == 1) { "Unsupported version" }
            require(file.routine.segments.isNotEmpty()) { "No segments" }
            require(file.routine.segments.size <= 100) { "Too many segments" }
            require(file.routine.restTimeBetweenSegments >= 0) { "Negative rest time" }

            for (segment in file.routine.segments) {
                require(segment.exerciseName.trim().isNotEmpty()) { "Empty exercise name" }
                require(segment.measure == "duration" || segment.measure == "repetition") { "Unknown measure" }
                require(segment.setCount in 1..100) { "Invalid set count" }

                if (segment.measure == "duration") {
                    // A missing durationPerSet is read as 0.0, which lies inside the inclusive
                    // range. So 18000.0 passes and 18000.5 fails.
                    val duration = segment.durationPerSet ?: 0.0
                    require(duration in 0.0..18000.0) { "Invalid duration" }
                }
                if (segment.measure == "repetition") {
                    val reps = segment.repetitionCountPerSet ?: 0
                    // until excludes the upper bound, so 99 repetitions pass and 100 fail, while
                    // setCount accepts 100.
                    require(reps in 0 until 100) { "Invalid repetition count" }
                }

                // Zero rest times pass. Only negative values are rejected.
                require(segment.restTimeBetweenSets >= 0) { "Negative rest time" }
                require(segment.restTime >= 0) { "Negative rest time" }
            }
        }
    }
}
