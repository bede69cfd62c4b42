/*
 * One routine row; the unique name index rejects duplicate names, and the default id of 0 lets
 * Room generate the key on insert.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "routine", indices = [Index("name", unique = true)])
data class RoutineEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    @ColumnInfo(name = "rest_time_between_segments")
    val restTimeBetweenSegments: Double,
)
