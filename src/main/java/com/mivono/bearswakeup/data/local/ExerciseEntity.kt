package com.mivono.bearswakeup.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** 运动项目实体。 */
@Entity(
    tableName = "exercise",
)
/**
 * id 0 lets Room assign the id on insert. isFavorite is stored as INTEGER 0 or 1.
 */
data class ExerciseEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val name: String,
    @ColumnInfo(name = "is_favorite")
    val isFavorite: Boolean = false,
)
