/*
 * Room row for the routine recorded under a session through session_id, with its name and the rest
 * time between segments.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "session_routine"
)
data class SessionRoutineEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    @ColumnInfo(name = "session_id")
    val sessionId: Long,
    val name: String,
    @ColumnInfo(name = "rest_time_between_segments")
    val restTimeBetweenSegments: Double
)
