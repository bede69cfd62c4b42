package com.mivono.bearswakeup.data.local

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.mivono.bearswakeup.model.Exercise

/**
 * The name is unique, so inserting a second exercise with an existing name is a constraint
 * conflict.
 */
@Entity(tableName = "exercises", indices = [Index("name", unique = true)])
data class ExerciseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val isFavorite: Boolean
)

fun ExerciseEntity.toExercise() = Exercise(id = id, name = name, isFavorite = isFavorite)

/**
 * The id is kept as is; an id of 0 lets Room generate a new one on insert.
 */
fun Exercise.toEntity() = ExerciseEntity(id = id, name = name, isFavorite = isFavorite)
