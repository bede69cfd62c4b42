/*
 * Declares the Room database's DAO getters and the migration from schema version 1 to 2. The
 * migration rebuilds six tables under singular snake_case names with snake_case columns. Each
 * table is created, filled with every old row (ids included), has its old table dropped, and then
 * gets its indexes. Parent tables are rebuilt before the tables that reference them, so each
 * copied foreign key value already has its parent row in the new table. The migration turns
 * foreign key enforcement off first and back on at the end.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class AppDatabase : RoomDatabase() {
    /**
     * Room supplies the implementations of these abstract DAO getters.
     */
    abstract fun exerciseDao(): ExerciseDao
    abstract fun routineDao(): RoutineDao
    abstract fun sessionDao(): SessionDao

    companion object {
        /**
         * Room runs this when a database stored at version 1 is opened by code at version 2; the
         * resulting tables, columns and indexes must match what the version 2 entities declare, or
         * Room's schema validation fails on open.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("PRAGMA foreign_keys = OFF")

                // Exercise table
                db.execSQL(
                    """CREATE TABLE exercise (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        name TEXT NOT NULL,
                        is_favorite INTEGER NOT NULL DEFAULT 0
                    )"""
                )
                // Ids are copied as they are, so the exercise_id values copied into segment and
                // session_segment below still point at the same exercises; isFavorite becomes
                // is_favorite.
                db.execSQL("INSERT INTO exercise (id, name, is_favorite) SELECT id, name, isFavorite FROM exercises")
                db.execSQL("DROP TABLE exercises")

                // Routine table
                db.execSQL(
                    """CREATE TABLE routine (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        name TEXT NOT NULL,
                        rest_time_between_segments REAL NOT NULL
                    )"""
                )
                db.execSQL("INSERT INTO routine (id, name, rest_time_between_segments) SELECT id, name, restTimeBetweenSegments FROM routines")
                db.execSQL("DROP TABLE routines")
                // The index is built after the copy, so if version 1 held two routines with the
                // same name this statement fails and the migration throws.
                db.execSQL("CREATE UNIQUE INDEX index_routine_name ON routine(name)")

                // Segment table
                db.execSQL(
                    """CREATE TABLE segment (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        routine_id INTEGER NOT NULL,
                        exercise_id INTEGER NOT NULL,
                        sort_order INTEGER NOT NULL,
                        set_count INTEGER NOT NULL,
                        measure INTEGER NOT NULL,
                        duration_per_set REAL NOT NULL,
                        repetition_count_per_set INTEGER NOT NULL,
                        rest_time_between_sets REAL NOT NULL,
                        rest_time REAL NOT NULL,
                        FOREIGN KEY(exercise_id) REFERENCES exercise(id) ON DELETE CASCADE,
                        FOREIGN KEY(routine_id) REFERENCES routine(id) ON DELETE CASCADE
                    )"""
                )
                // Columns pair by position: each camelCase column of segments lands in its
                // snake_case counterpart in the same order, for example restTimeBetweenSets into
                // rest_time_between_sets.
                db.execSQL(
                    """INSERT INTO segment (id, routine_id, exercise_id, sort_order, set_count, measure, duration_per_set, repetition_count_per_set, rest_time_between_sets, rest_time)
                    SELECT id, routineId, exerciseId, sortOrder, setCount, measure, durationPerSet, repetitionCountPerSet, restTimeBetweenSets, restTime FROM segments"""
                )
                db.execSQL("DROP TABLE segments")
                // Index names follow Room's index_table_column pattern, which schema validation
                // compares against the entities.
                db.execSQL("CREATE INDEX index_segment_exercise_id ON segment(exercise_id)")
                db.execSQL("CREATE INDEX index_segment_routine_id ON segment(routine_id)")

                // Session table
                db.execSQL(
                    """CREATE TABLE session (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        date INTEGER NOT NULL,
                        completed_segment_count INTEGER NOT NULL,
                        completed_set_count_of_current_segment INTEGER NOT NULL
                    )"""
                )
                // session references no other table, so it only has to be filled before
                // session_routine, whose session_id values point at these ids.
                db.execSQL(
                    """INSERT INTO session (id, date, completed_segment_count, completed_set_count_of_current_segment)
                    SELECT id, date, completedSegmentCount, completedSetCountOfCurrentSegment FROM sessions"""
                )
                db.execSQL("DROP TABLE sessions")

                // SessionRoutine table
                db.execSQL(
                    """CREATE TABLE session_routine (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        session_id INTEGER NOT NULL,
                        name TEXT NOT NULL,
                        rest_time_between_segments REAL NOT NULL,
                        FOREIGN KEY(session_id) REFERENCES session(id) ON DELETE CASCADE
                    )"""
                )
                // Filled after session and before session_segment, so every copied session_id and
                // later session_routine_id already has its parent row.
                db.execSQL(
                    """INSERT INTO session_routine (id, session_id, name, rest_time_between_segments)
                    SELECT id, sessionId, name, restTimeBetweenSegments FROM session_routines"""
                )
                db.execSQL("DROP TABLE session_routines")
                db.execSQL("CREATE INDEX index_session_routine_session_id ON session_routine(session_id)")

                // SessionSegment table
                db.execSQL(
                    """CREATE TABLE session_segment (
                        id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,
                        session_routine_id INTEGER NOT NULL,
                        exercise_id INTEGER NOT NULL,
                        sort_order INTEGER NOT NULL,
                        set_count INTEGER NOT NULL,
                        measure INTEGER NOT NULL,
                        duration_per_set REAL NOT NULL,
                        repetition_count_per_set INTEGER NOT NULL,
                        rest_time_between_sets REAL NOT NULL,
                        rest_time REAL NOT NULL,
                        FOREIGN KEY(session_routine_id) REFERENCES session_routine(id) ON DELETE CASCADE,
                        FOREIGN KEY(exercise_id) REFERENCES exercise(id) ON DELETE CASCADE
                    )"""
                )
                // With ON DELETE CASCADE on exercise_id, deleting an exercise later also deletes
                // every session_segment row that uses it, just as it does for segment rows.
                db.execSQL(
                    """INSERT INTO session_segment (id, session_routine_id, exercise_id, sort_order, set_count, measure, duration_per_set, repetition_count_per_set, rest_time_between_sets, rest_time)
                    SELECT id, sessionRoutineId, exerciseId, sortOrder, setCount, measure, durationPerSet, repetitionCountPerSet, restTimeBetweenSets, restTime FROM session_segments"""
                )
                db.execSQL("DROP TABLE session_segments")
                db.execSQL("CREATE INDEX index_session_segment_session_routine_id ON session_segment(session_routine_id)")
                db.execSQL("CREATE INDEX index_session_segment_exercise_id ON session_segment(exercise_id)")

                // Turns enforcement back on, matching the OFF at the start of migrate.
                db.execSQL("PRAGMA foreign_keys = ON")
            }
        }
    }
}
