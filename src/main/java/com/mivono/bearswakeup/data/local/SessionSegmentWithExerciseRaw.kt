package com.mivono.bearswakeup.data.local

/** Row of a session segment joined with the columns of its exercise (prefixed with e_). */
data class SessionSegmentWithExerciseRaw(
    val id: Long,
    val session_routine_id: Long,
    val exercise_id: Long,
    val sort_order: Int,
    val set_count: Int,
    val measure: Int,
    val duration_per_set: Double,
    val repetition_count_per_set: Int,
    val rest_time_between_sets: Double,
    val rest_time: Double,
    val e_id: Long,
    val e_name: String,
    val e_is_favorite: Boolean
)
