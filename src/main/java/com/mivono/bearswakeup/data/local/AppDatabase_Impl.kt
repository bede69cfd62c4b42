/*
 * Defines the SQLite schema for six tables (exercise, routine, segment, session, session_routine
 * and session_segment). It builds and drops those tables, checks on open that the stored schema
 * matches what the entities expect, and hands out DAO instances. Room asks createOpenDelegate for
 * the hooks it runs around the connection: createAllTables on a fresh file, onOpen on every open,
 * onPreMigrate before migrations and onValidateSchema to compare the stored schema. The same six
 * table names appear in createAllTables, dropAllTables, onValidateSchema,
 * createInvalidationTracker and clearAllTables, so renaming or adding a table means changing every
 * one of these places together.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["CLASS_NAME_INCORRECT", "NAME_CONTAINS_ILLEGAL_CHARS"])
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built at most once, on the first call to its accessor, and keeps a reference to
   * this database. Kotlin's default lazy is synchronized, so two threads asking at the same moment
   * still get one shared instance.
   */
  private val _exerciseDao: Lazy<ExerciseDao> = lazy {
    ExerciseDao_Impl(this)
  }

  private val _routineDao: Lazy<RoutineDao> = lazy {
    RoutineDao_Impl(this)
  }

  private val _sessionDao: Lazy<SessionDao> = lazy {
    SessionDao_Impl(this)
  }

  /**
   * Room calls this to obtain the delegate that holds the create, open, migrate and validate hooks
   * for this schema.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is schema version 2. The first hash string must stay identical to the one
    // createAllTables writes into room_master_table, because Room compares the stored value with
    // the delegate's hash when it opens the file.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2,
        "7d762038339982a9249f6023e6311f45", "97d8fb7644c245a723d0ce52c20e8703") {
      // Tables are created parents first: exercise and routine before segment, session before
      // session_routine, and session_routine before session_segment. With IF NOT EXISTS, running
      // this against tables that already exist does not fail.
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `exercise` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `routine` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `rest_time_between_segments` REAL NOT NULL)")
        // Routine names are unique under SQLite's default binary collation. A second routine named
        // "Morning" fails with a constraint error, but "morning" is accepted.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_routine_name` ON `routine` (`name`)")
        // Each segment row ties one routine to one exercise. Both foreign keys cascade on delete,
        // so deleting an exercise removes every segment that uses it in any routine, and deleting
        // a routine removes all of its segments.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `segment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `routine_id` INTEGER NOT NULL, `exercise_id` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `set_count` INTEGER NOT NULL, `measure` INTEGER NOT NULL, `duration_per_set` REAL NOT NULL, `repetition_count_per_set` INTEGER NOT NULL, `rest_time_between_sets` REAL NOT NULL, `rest_time` REAL NOT NULL, FOREIGN KEY(`exercise_id`) REFERENCES `exercise`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`routine_id`) REFERENCES `routine`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes on both foreign key columns let cascading deletes and per-routine lookups find
        // child rows without scanning the whole segment table.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_segment_exercise_id` ON `segment` (`exercise_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_segment_routine_id` ON `segment` (`routine_id`)")
        // A session row holds progress counters and a date as INTEGER, and has no foreign keys of
        // its own.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `session` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `completed_segment_count` INTEGER NOT NULL, `completed_set_count_of_current_segment` INTEGER NOT NULL)")
        // A session_routine row copies a routine's name and rest time under a session. It has no
        // foreign key to routine, so deleting or renaming a routine leaves these copies untouched,
        // while deleting the session removes them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `session_routine` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `rest_time_between_segments` REAL NOT NULL, FOREIGN KEY(`session_id`) REFERENCES `session`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_session_routine_session_id` ON `session_routine` (`session_id`)")
        // Deleting a session cascades to session_routine and from there to session_segment. The
        // exercise_id key also cascades, so deleting an exercise removes its rows from past
        // sessions as well.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `session_segment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_routine_id` INTEGER NOT NULL, `exercise_id` INTEGER NOT NULL, `sort_order` INTEGER NOT NULL, `set_count` INTEGER NOT NULL, `measure` INTEGER NOT NULL, `duration_per_set` REAL NOT NULL, `repetition_count_per_set` INTEGER NOT NULL, `rest_time_between_sets` REAL NOT NULL, `rest_time` REAL NOT NULL, FOREIGN KEY(`session_routine_id`) REFERENCES `session_routine`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`exercise_id`) REFERENCES `exercise`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_session_segment_session_routine_id` ON `session_segment` (`session_routine_id`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_session_segment_exercise_id` ON `session_segment` (`exercise_id`)")
        // Room reads this table on open to compare the stored identity hash with the delegate's
        // hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row at the fixed id, overwriting any earlier hash
        // instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d762038339982a9249f6023e6311f45')")
      }

      // Only the six entity tables are dropped here. Their indexes go with them, and
      // room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `exercise`")
        connection.execSQL("DROP TABLE IF EXISTS `routine`")
        connection.execSQL("DROP TABLE IF EXISTS `segment`")
        connection.execSQL("DROP TABLE IF EXISTS `session`")
        connection.execSQL("DROP TABLE IF EXISTS `session_routine`")
        connection.execSQL("DROP TABLE IF EXISTS `session_segment`")
      }

      // No seed rows are inserted when the database is created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, before the database is handed to DAOs.
      public override fun onOpen(connection: SQLiteConnection) {
        connection.execSQL("PRAGMA foreign_keys = ON")
        // Starting the tracker here is what lets Flow queries such as observeAll re-emit after
        // writes to the watched tables.
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step. None of the tables created above is an FTS table.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table in turn, builds the expected TableInfo, reads the real one from the
      // connection, and returns a failed result at the first mismatch. It returns success only
      // after all six tables match. Room treats a failed result as a reason to refuse the database
      // and shows the message it carries.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsExercise: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, declared type, not-null flag, primary key position, default
        // value and origin. Here id is key position 1, and 0 marks a column outside the key.
        _columnsExercise.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsExercise.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The Boolean favorite flag is stored as an INTEGER column holding 0 or 1.
        _columnsExercise.put("is_favorite", TableInfo.Column("is_favorite", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysExercise: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesExercise: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoExercise: TableInfo = TableInfo("exercise", _columnsExercise, _foreignKeysExercise,
            _indicesExercise)
        // read inspects the table as it exists on disk, including its columns, foreign keys and
        // indexes. The comparison fails if any of these differ, for example when the unique index
        // is missing after a migration.
        val _existingExercise: TableInfo = read(connection, "exercise")
        if (!_infoExercise.equals(_existingExercise)) {
          // trimMargin strips everything up to each leading '|', so the message reads as the table
          // and entity class, then an Expected block and a Found block with both descriptions
          // printed in full.
          return RoomOpenDelegate.ValidationResult(false, """
              |exercise(com.mivono.bearswakeup.data.local.ExerciseEntity).
              | Expected:
              |""".trimMargin() + _infoExercise + """
              |
              | Found:
              |""".trimMargin() + _existingExercise)
        }
        val _columnsRoutine: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRoutine.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoutine.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsRoutine.put("rest_time_between_segments",
            TableInfo.Column("rest_time_between_segments", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRoutine: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRoutine: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected index is unique, with one ascending column. A routine table that lacks the
        // unique index built in createAllTables fails validation here.
        _indicesRoutine.add(TableInfo.Index("index_routine_name", true, listOf("name"),
            listOf("ASC")))
        val _infoRoutine: TableInfo = TableInfo("routine", _columnsRoutine, _foreignKeysRoutine,
            _indicesRoutine)
        val _existingRoutine: TableInfo = read(connection, "routine")
        if (!_infoRoutine.equals(_existingRoutine)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |routine(com.mivono.bearswakeup.data.local.RoutineEntity).
              | Expected:
              |""".trimMargin() + _infoRoutine + """
              |
              | Found:
              |""".trimMargin() + _existingRoutine)
        }
        val _columnsSegment: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSegment.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSegment.put("routine_id", TableInfo.Column("routine_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSegment.put("exercise_id", TableInfo.Column("exercise_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSegment.put("sort_order", TableInfo.Column("sort_order", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSegment.put("set_count", TableInfo.Column("set_count", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSegment.put("measure", TableInfo.Column("measure", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSegment.put("duration_per_set", TableInfo.Column("duration_per_set", "REAL", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSegment.put("repetition_count_per_set", TableInfo.Column("repetition_count_per_set",
            "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSegment.put("rest_time_between_sets", TableInfo.Column("rest_time_between_sets",
            "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSegment.put("rest_time", TableInfo.Column("rest_time", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSegment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey arguments are the referenced table, the on-delete action, the on-update
        // action, the local columns and the referenced columns. They must match the CASCADE and NO
        // ACTION clauses in the CREATE statement.
        _foreignKeysSegment.add(TableInfo.ForeignKey("exercise", "CASCADE", "NO ACTION",
            listOf("exercise_id"), listOf("id")))
        _foreignKeysSegment.add(TableInfo.ForeignKey("routine", "CASCADE", "NO ACTION",
            listOf("routine_id"), listOf("id")))
        // Foreign keys and indexes are kept in sets, so the order in which they were declared in
        // SQL does not affect the comparison.
        val _indicesSegment: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSegment.add(TableInfo.Index("index_segment_exercise_id", false,
            listOf("exercise_id"), listOf("ASC")))
        _indicesSegment.add(TableInfo.Index("index_segment_routine_id", false, listOf("routine_id"),
            listOf("ASC")))
        val _infoSegment: TableInfo = TableInfo("segment", _columnsSegment, _foreignKeysSegment,
            _indicesSegment)
        val _existingSegment: TableInfo = read(connection, "segment")
        if (!_infoSegment.equals(_existingSegment)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |segment(com.mivono.bearswakeup.data.local.SegmentEntity).
              | Expected:
              |""".trimMargin() + _infoSegment + """
              |
              | Found:
              |""".trimMargin() + _existingSegment)
        }
        // The session table is expected to have no foreign keys and no indexes, matching its
        // CREATE statement.
        val _columnsSession: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSession.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSession.put("date", TableInfo.Column("date", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSession.put("completed_segment_count",
            TableInfo.Column("completed_segment_count", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSession.put("completed_set_count_of_current_segment",
            TableInfo.Column("completed_set_count_of_current_segment", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSession: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSession: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSession: TableInfo = TableInfo("session", _columnsSession, _foreignKeysSession,
            _indicesSession)
        val _existingSession: TableInfo = read(connection, "session")
        if (!_infoSession.equals(_existingSession)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |session(com.mivono.bearswakeup.data.local.SessionEntity).
              | Expected:
              |""".trimMargin() + _infoSession + """
              |
              | Found:
              |""".trimMargin() + _existingSession)
        }
        val _columnsSessionRoutine: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSessionRoutine.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionRoutine.put("session_id", TableInfo.Column("session_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionRoutine.put("name", TableInfo.Column("name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionRoutine.put("rest_time_between_segments",
            TableInfo.Column("rest_time_between_segments", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSessionRoutine: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Only the link to session is expected here. Adding a foreign key to routine in the CREATE
        // statement would also require adding it to this set.
        _foreignKeysSessionRoutine.add(TableInfo.ForeignKey("session", "CASCADE", "NO ACTION",
            listOf("session_id"), listOf("id")))
        val _indicesSessionRoutine: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSessionRoutine.add(TableInfo.Index("index_session_routine_session_id", false,
            listOf("session_id"), listOf("ASC")))
        val _infoSessionRoutine: TableInfo = TableInfo("session_routine", _columnsSessionRoutine,
            _foreignKeysSessionRoutine, _indicesSessionRoutine)
        val _existingSessionRoutine: TableInfo = read(connection, "session_routine")
        if (!_infoSessionRoutine.equals(_existingSessionRoutine)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |session_routine(com.mivono.bearswakeup.data.local.SessionRoutineEntity).
              | Expected:
              |""".trimMargin() + _infoSessionRoutine + """
              |
              | Found:
              |""".trimMargin() + _existingSessionRoutine)
        }
        val _columnsSessionSegment: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsSessionSegment.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionSegment.put("session_routine_id",
            TableInfo.Column("session_routine_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionSegment.put("exercise_id", TableInfo.Column("exercise_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionSegment.put("sort_order", TableInfo.Column("sort_order", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionSegment.put("set_count", TableInfo.Column("set_count", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionSegment.put("measure", TableInfo.Column("measure", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionSegment.put("duration_per_set", TableInfo.Column("duration_per_set", "REAL",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionSegment.put("repetition_count_per_set",
            TableInfo.Column("repetition_count_per_set", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionSegment.put("rest_time_between_sets",
            TableInfo.Column("rest_time_between_sets", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsSessionSegment.put("rest_time", TableInfo.Column("rest_time", "REAL", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSessionSegment: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Both cascading keys are expected, to session_routine and to exercise, so the stored
        // table must keep the exercise link as well.
        _foreignKeysSessionSegment.add(TableInfo.ForeignKey("session_routine", "CASCADE", "NO ACTION",
            listOf("session_routine_id"), listOf("id")))
        _foreignKeysSessionSegment.add(TableInfo.ForeignKey("exercise", "CASCADE", "NO ACTION",
            listOf("exercise_id"), listOf("id")))
        val _indicesSessionSegment: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesSessionSegment.add(TableInfo.Index("index_session_segment_session_routine_id", false,
            listOf("session_routine_id"), listOf("ASC")))
        _indicesSessionSegment.add(TableInfo.Index("index_session_segment_exercise_id", false,
            listOf("exercise_id"), listOf("ASC")))
        val _infoSessionSegment: TableInfo = TableInfo("session_segment", _columnsSessionSegment,
            _foreignKeysSessionSegment, _indicesSessionSegment)
        val _existingSessionSegment: TableInfo = read(connection, "session_segment")
        if (!_infoSessionSegment.equals(_existingSessionSegment)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |session_segment(com.mivono.bearswakeup.data.local.SessionSegmentEntity).
              | Expected:
              |""".trimMargin() + _infoSessionSegment + """
              |
              | Found:
              |""".trimMargin() + _existingSessionSegment)
        }
        // Reached only when all six tables compared equal.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No FTS shadow tables or views exist, so both maps stay empty. A table left out of this name
   * list would not trigger re-emission of the Flows that read it.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "exercise", "routine", "segment",
        "session", "session_routine", "session_segment")
  }

  /**
   * The true argument tells Room that the schema has foreign keys, which these tables do. The six
   * named tables are then emptied while their structure is kept.
   */
  public override fun clearAllTables() {
    super.performClear(true, "exercise", "routine", "segment", "session", "session_routine",
        "session_segment")
  }

  protected override
      /**
       * Maps each DAO interface to the converter classes its implementation needs, so Room can
       * check that those converters were supplied.
       */
      fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(ExerciseDao::class, ExerciseDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(RoutineDao::class, RoutineDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SessionDao::class, SessionDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * No auto-migration specs are needed, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * No auto-migrations are defined, so this list is empty.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each accessor returns the same lazily built instance on every call.
   */
  public override fun exerciseDao(): ExerciseDao = _exerciseDao.value

  public override fun routineDao(): RoutineDao = _routineDao.value

  public override fun sessionDao(): SessionDao = _sessionDao.value
}
