/*
 * Declares the exercise data contract: a fixed set of built-in exercise names and the operations
 * callers use on exercises keyed by Long ids. The full list is observed as a Flow, while lookups
 * and edits are suspend calls.
 */
package com.mivono.bearswakeup.data.repository

import com.mivono.bearswakeup.model.Exercise
import kotlinx.coroutines.flow.Flow

/**
 * Seed names that RoomExerciseRepository.populateBuiltInExercises inserts as entities when the
 * store is empty.
 */
val commonExercises = listOf(
    "Push-up", "Pull-up", "Squat", "Lunge", "Deadlift",
    "Bench Press", "Shoulder Press", "Bicep Curl", "Tricep Dip", "Plank", "Crunches",
    "Leg Press", "Calf Raise", "Dumbbell Row", "Lat Pulldown",
    "Chest Fly", "Incline Bench Press", "Dips", "Military Press",
    "Hammer Curl", "Skull Crusher", "Pullover",
    "Barbell Row", "Hamstring Curl", "Good Morning",
    "Step-up", "Seated Row", "Reverse Fly", "Burpee",
    "Kettlebell Swing", "Curl Up", "Side Plank", "Birddogs"
)

interface ExerciseRepository {
    fun observeAll(): Flow<List<Exercise>>
    suspend fun findById(id: Long): Exercise?
    suspend fun create(name: String): Long
    suspend fun update(id: Long, name: String)
    suspend fun setFavorite(id: Long, isFavorite: Boolean)
    suspend fun delete(id: Long)
    suspend fun populateBuiltInExercises()
    // excludeId lets a rename ignore the row being edited; the default of 0 serves checks for new
    // names.
    suspend fun isNameTaken(name: String, excludeId: Long = 0): Boolean
    suspend fun findOrCreateByName(name: String): Long
}
