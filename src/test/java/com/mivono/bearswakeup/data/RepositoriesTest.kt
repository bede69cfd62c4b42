/*
 * Runs the Room repositories against a database opened through DatabaseModule, in the same way the
 * app opens it. Each test builds its repositories on the DAOs of one open database: the routine
 * repository uses the exercise repository, and sessions are stored through their own DAO. The
 * tests cover seeding, name rules, segment order, import naming, sessions outliving their routine,
 * and the migration of a hand-built version-1 file. The @After method closes whatever database the
 * test opened.
 */
package com.mivono.bearswakeup.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.mivono.bearswakeup.data.local.AppDatabase
import com.mivono.bearswakeup.data.repository.RoomExerciseRepository
import com.mivono.bearswakeup.data.repository.RoomRoutineRepository
import com.mivono.bearswakeup.data.repository.RoomSessionRepository
import com.mivono.bearswakeup.data.repository.commonExercises
import com.mivono.bearswakeup.di.DatabaseModule
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.RoutineFile
import com.mivono.bearswakeup.model.SegmentDraft
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The repositories against the app's Room database, through the hand-written DAO implementations. */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Nullable, so that close does nothing in a test that never opened a database; only the handle
     * from the last open call is kept.
     */
    private var database: AppDatabase? = null

    private fun open(): AppDatabase = DatabaseModule.provideDatabase(context).also { database = it }

    @After
    fun close() {
        database?.close()
    }

    @Test
    fun exercisesAreSeededOnceAndFoundByNameRules() = runBlocking {
        val exercises = RoomExerciseRepository(open().exerciseDao())
        // Seeding twice is deliberate: the equality check that follows shows the second call adds
        // nothing.
        exercises.populateBuiltInExercises()
        exercises.populateBuiltInExercises()
        assertEquals(commonExercises.sorted(), exercises.observeAll().first().map { it.name }.sorted())

        val pushUp = exercises.observeAll().first().first { it.name == "Push-up" }
        // The lookup ignores surrounding spaces and letter case, so " push-UP " returns the
        // existing Push-up id instead of creating a new row.
        assertEquals(pushUp.id, exercises.findOrCreateByName(" push-UP "))
        assertTrue(exercises.isNameTaken(" Push-up "))
        // excludeId keeps a row's own name from counting as taken, as when that row is renamed.
        assertFalse(exercises.isNameTaken("Push-up", excludeId = pushUp.id))

        exercises.setFavorite(pushUp.id, true)
        // The stored name is trimmed: "  Press-up " is saved as "Press-up", and the favourite flag
        // set just before survives the rename.
        exercises.update(pushUp.id, "  Press-up ")
        assertEquals("Press-up", exercises.findById(pushUp.id)!!.name)
        assertTrue(exercises.findById(pushUp.id)!!.isFavorite)
        val created = exercises.findOrCreateByName("Hollow Hold")
        // A name with no match creates a row, so the count is the seeded list plus one.
        assertEquals(commonExercises.size + 1, exercises.observeAll().first().size)
        exercises.delete(created)
        assertNull(exercises.findById(created))
    }

    @Test
    fun routinesStoreSegmentsInOrderAndImportUnderAFreeName() = runBlocking {
        val db = open()
        val exercises = RoomExerciseRepository(db.exerciseDao())
        val routines = RoomRoutineRepository(db.routineDao(), exercises)
        val squat = exercises.create("Squat")
        val plank = exercises.create("Plank")
        // The name " Morning " is stored trimmed, and the segments are kept in the order the list
        // gives.
        val id = routines.create(
            " Morning ", 30.0,
            listOf(
                SegmentDraft(exerciseId = squat, exerciseName = "Squat", setCount = 2, measure = Measure.REPETITION, repetitionCountPerSet = 12, restTime = 45.0),
                SegmentDraft(exerciseId = plank, exerciseName = "Plank", durationPerSet = 60.0, restTime = 45.0),
            ),
        )
        val stored = routines.findById(id)!!
        assertEquals("Morning", stored.name)
        assertEquals(listOf("Squat", "Plank"), stored.segments.map { it.exercise.name })
        // The last segment has no rest after it.
        assertEquals(listOf(45.0, 0.0), stored.segments.map { it.restTime })
        assertTrue(routines.isNameTaken("Morning"))
        assertFalse(routines.isNameTaken("Morning", excludeId = id))

        // The drafts carry only the id, name and measure, so update replaces the segment list in
        // the reversed order.
        val reordered = stored.segments.reversed().map {
            SegmentDraft(exerciseId = it.exercise.id, exerciseName = it.exercise.name, measure = it.measure)
        }
        routines.update(id, "Evening", 20.0, reordered)
        assertEquals(listOf("Plank", "Squat"), routines.findById(id)!!.segments.map { it.exercise.name })

        val file = RoutineFile.decode(RoutineFile.encode(stored))
        // The routine under id has been renamed "Evening", so "Morning" is free and the import
        // keeps it unchanged.
        val imported = routines.importRoutine(file)
        routines.create("evening 2", 10.0, emptyList())
        // "EVENING" collides with "Evening", and "EVENING 2" collides with "evening 2", so the
        // import takes "EVENING 3"; the comparison ignores case, since the lowercase routine still
        // blocks the name.
        val importedAgain = routines.importRoutine(RoutineFile.decode(RoutineFile.encode(stored.copy(name = "EVENING"))))
        assertEquals("Morning", routines.findById(imported)!!.name)
        assertEquals("EVENING 3", routines.findById(importedAgain)!!.name)

        routines.delete(id)
        assertNull(routines.findById(id))
        // Three routines remain: the first import, "evening 2" and the second import.
        assertEquals(3, routines.observeAll().first().size)
    }

    @Test
    fun sessionsKeepTheirOwnRoutineCopyAndProgress() = runBlocking {
        val db = open()
        val exercises = RoomExerciseRepository(db.exerciseDao())
        val routines = RoomRoutineRepository(db.routineDao(), exercises)
        val sessions = RoomSessionRepository(db.sessionDao())
        val squat = exercises.create("Squat")
        // A one-segment routine, so a single completed segment is enough to finish a session.
        val routineId = routines.create("Legs", 30.0, listOf(SegmentDraft(exerciseId = squat, exerciseName = "Squat", setCount = 3)))
        val routine = routines.findById(routineId)!!
        // The third argument is the completed segment count: the older session has 0 and stays
        // open, and the newer one has 1 and is complete.
        val older = sessions.insertSession(routine, Instant.parse("2026-01-01T07:00:00Z"), 0, 1)
        val newer = sessions.insertSession(routine, Instant.parse("2026-01-02T07:00:00Z"), 1, 0)

        // Deleting the routine leaves its sessions in place, because each session carries its own
        // copy of the routine.
        routines.delete(routineId)
        // The epoch-millis argument is an upper bound on the date, and sessions are listed newest
        // first.
        val listed = sessions.observeSessions(Instant.parse("2026-01-03T00:00:00Z").toEpochMilli()).first()
        assertEquals(listOf(newer, older), listed.map { it.id })
        assertEquals("Legs", listed.first().routine.name)
        assertTrue(listed.first().isCompleted)
        assertFalse(listed.last().isCompleted)
        // A bound at midnight before the newer session's morning leaves out that session and keeps
        // only the older one.
        assertEquals(listOf(older), sessions.observeSessions(Instant.parse("2026-01-02T00:00:00Z").toEpochMilli()).first().map { it.id })

        // Setting the segment count to 1 completes the older session.
        sessions.updateProgress(older, 1, 0)
        assertTrue(sessions.findById(older)!!.isCompleted)
        sessions.delete(listOf(older, newer))
        assertNull(sessions.findById(older))
        // Long.MAX_VALUE admits any date, so an empty list means both sessions were deleted.
        assertTrue(sessions.observeSessions(Long.MAX_VALUE).first().isEmpty())
    }

    @Test
    fun versionOneDatabaseIsMigratedWithItsRows() = runBlocking {
        // The test relies on provideDatabase opening this same file name, so the migration runs on
        // the rows written here.
        val file = context.getDatabasePath("bears_wake_up.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            listOf(
                "CREATE TABLE exercises (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, isFavorite INTEGER NOT NULL)",
                "CREATE TABLE routines (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, name TEXT NOT NULL, restTimeBetweenSegments REAL NOT NULL)",
                "CREATE TABLE segments (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, routineId INTEGER NOT NULL, exerciseId INTEGER NOT NULL, sortOrder INTEGER NOT NULL, setCount INTEGER NOT NULL, measure INTEGER NOT NULL, durationPerSet REAL NOT NULL, repetitionCountPerSet INTEGER NOT NULL, restTimeBetweenSets REAL NOT NULL, restTime REAL NOT NULL)",
                "CREATE TABLE sessions (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, date INTEGER NOT NULL, completedSegmentCount INTEGER NOT NULL, completedSetCountOfCurrentSegment INTEGER NOT NULL)",
                "CREATE TABLE session_routines (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, sessionId INTEGER NOT NULL, name TEXT NOT NULL, restTimeBetweenSegments REAL NOT NULL)",
                "CREATE TABLE session_segments (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, sessionRoutineId INTEGER NOT NULL, exerciseId INTEGER NOT NULL, sortOrder INTEGER NOT NULL, setCount INTEGER NOT NULL, measure INTEGER NOT NULL, durationPerSet REAL NOT NULL, repetitionCountPerSet INTEGER NOT NULL, restTimeBetweenSets REAL NOT NULL, restTime REAL NOT NULL)",
                "INSERT INTO exercises VALUES (7, 'Lunge', 1), (8, 'Plank', 0)",
                "INSERT INTO routines VALUES (3, 'Old routine', 40.0)",
                "INSERT INTO segments VALUES (1, 3, 8, 1, 2, 0, 30.0, 0, 10.0, 0.0), (2, 3, 7, 0, 3, 1, 0.0, 12, 15.0, 20.0)",
                "INSERT INTO sessions VALUES (5, 1700000000000, 1, 2)",
                "INSERT INTO session_routines VALUES (6, 5, 'Old routine', 40.0)",
                "INSERT INTO session_segments VALUES (9, 6, 7, 0, 3, 1, 0.0, 12, 15.0, 20.0)",
            ).forEach(v1::execSQL)
            // Marking the file as version 1 makes the open that follows run the migration; the
            // version check at the end expects 2.
            v1.version = 1
        }

        val db = open()
        val exercises = RoomExerciseRepository(db.exerciseDao())
        val routine = RoomRoutineRepository(db.routineDao(), exercises).findById(3)!!
        assertEquals("Old routine", routine.name)
        // Lunge comes first because its sortOrder is 0, although its row id is the higher one.
        assertEquals(listOf("Lunge", "Plank"), routine.segments.map { it.exercise.name })
        // A stored measure of 1 comes back as REPETITION, and Lunge's restTime of 20.0 survives
        // because Lunge is not the last segment.
        assertEquals(Measure.REPETITION, routine.segments.first().measure)
        assertEquals(20.0, routine.segments.first().restTime, 0.0)
        // The integer 1 in isFavorite is read back as true.
        assertTrue(exercises.findById(7)!!.isFavorite)
        val session = RoomSessionRepository(db.sessionDao()).findById(5)!!
        assertEquals(listOf("Lunge"), session.routine.segments.map { it.exercise.name })
        // Session progress columns are carried over unchanged.
        assertEquals(2, session.completedSetCountOfCurrentSegment)
        assertEquals(2, db.openHelper.readableDatabase.version)
    }
}
