/*
 * Maps the exercise table row to the Exercise model and back, copying the id, name and favorite
 * flag one field at a time.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.mivono.bearswakeup.model.Exercise

/** 运动项目实体。 */
@Entity(
    tableName = "exercise",
)
/**
 * An id of 0 lets Room assign a new id on insert.
 */
data class ExerciseEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    @ColumnInfo(name = "is_favorite")
    val isFavorite: Boolean = false,
)

fun ExerciseEntity.toExercise() = Exercise(id = id, name = name, isFavorite = isFavorite)

fun Exercise.toEntity() = ExerciseEntity(id = id, name = name, isFavorite = isFavorite)
