/*
 * Lists every navigation destination as a sealed hierarchy of serializable objects and data
 * classes, so each route and its arguments travel together as one value; default values let
 * callers omit optional arguments.
 */
package com.mivono.bearswakeup.ui.navigation

import kotlinx.serialization.Serializable

sealed class Route {
    @Serializable
    data object RoutineList: Route()

    @Serializable
    data class ExerciseList(val dummy: Int = 0): Route()

    @Serializable
    data object Settings: Route()

    // Routine
    @Serializable
    data class RoutineEditor(val id: Long? = null): Route()

    @Serializable
    data class RoutineDetail(val id: Long): Route()

    @Serializable
    data object ChooseRoutine: Route()

    // Session
    @Serializable
    data object SessionList: Route()

    @Serializable
    data class SessionDetail(val id: Long): Route()

    // Exercise
    @Serializable
    data class ExerciseDetail(val id: Long): Route()

    @Serializable
    data class RoutineImport(val json: String): Route()

    @Serializable
    data class NewSession(
        val routineId: Long,
        val existingSessionId: Long? = null,
        val completedSegmentCount: Int = 0,
        val completedSetCountOfCurrentSegment: Int = 0
    ): Route()

    // Segment Editor
    @Serializable
    data class SegmentEditor(
        val draftId: String = "",
        val exerciseId: Long = 0L,
        val exerciseName: String = "",
        val setCount: Int = 1,
        val measure: Int = 0,
        val durationPerSet: Double = 30.0,
        val repetitionCountPerSet: Int = 10,
        val restTimeBetweenSets: Double = 60.0,
        val restTime: Double = 0.0,
        val editingIndex: Int = -1   // -1: new segment
    ): Route()

    // Exercise Management
    @Serializable
    data class ExercisePicker(val dummy: Int = 0): Route()
}
