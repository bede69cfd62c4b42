/*
 * Room row for one session: its date plus two progress counters, which SessionDao.updateProgress
 * overwrites in place; id 0 lets Room generate the key.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "session")
data class SessionEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val date: Long,
    @ColumnInfo(name = "completed_segment_count") val completedSegmentCount: Int,
    @ColumnInfo(name = "completed_set_count_of_current_segment") val completedSetCountOfCurrentSegment: Int
)
