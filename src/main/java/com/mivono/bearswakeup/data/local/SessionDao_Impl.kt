/*
 * Implements SessionDao over a RoomDatabase. Three insert adapters write session, session_routine
 * and session_segment rows, while each query method prepares its own statement, binds its
 * arguments, steps through the rows and closes the statement in a finally block. Writes go through
 * performSuspending on a writable connection inside a transaction, and reads take a read-only
 * connection without one. insertFullSession wraps the interface's default body in a single
 * transaction, so a session, its routine and its segments are stored together. Session rows are
 * rebuilt by one shared mapper, and observeSessions re-runs its query whenever the session table
 * changes.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class SessionDao_Impl(
  __db: RoomDatabase,
) : SessionDao {
  private val __db: RoomDatabase

  /**
   * Each adapter is built once in init and reused by every insert call. Binding is by position
   * from 1, so each query's column list and its bind order must match column by column.
   */
  private val __insertAdapterOfSessionEntity: EntityInsertAdapter<SessionEntity>

  private val __insertAdapterOfSessionRoutineEntity: EntityInsertAdapter<SessionRoutineEntity>

  private val __insertAdapterOfSessionSegmentEntity: EntityInsertAdapter<SessionSegmentEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfSessionEntity = object : EntityInsertAdapter<SessionEntity>() {
      // nullif(?, 0) sends an id of 0 as NULL, which leaves choosing the id to the database, while
      // any other id is stored as given: id 0 becomes NULL, id 7 stays 7. OR ABORT makes a key or
      // constraint conflict fail the call instead of replacing the existing row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `session` (`id`,`date`,`completed_segment_count`,`completed_set_count_of_current_segment`) VALUES (nullif(?, 0),?,?,?)"

      // Binds the fields in the column order above and widens the two Int progress counters to
      // Long.
      protected override fun bind(statement: SQLiteStatement, entity: SessionEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.date)
        statement.bindLong(3, entity.completedSegmentCount.toLong())
        statement.bindLong(4, entity.completedSetCountOfCurrentSegment.toLong())
      }
    }
    this.__insertAdapterOfSessionRoutineEntity = object : EntityInsertAdapter<SessionRoutineEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `session_routine` (`id`,`session_id`,`name`,`rest_time_between_segments`) VALUES (nullif(?, 0),?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SessionRoutineEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.sessionId)
        statement.bindText(3, entity.name)
        statement.bindDouble(4, entity.restTimeBetweenSegments)
      }
    }
    this.__insertAdapterOfSessionSegmentEntity = object : EntityInsertAdapter<SessionSegmentEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `session_segment` (`id`,`session_routine_id`,`exercise_id`,`sort_order`,`set_count`,`measure`,`duration_per_set`,`repetition_count_per_set`,`rest_time_between_sets`,`rest_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SessionSegmentEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.sessionRoutineId)
        statement.bindLong(3, entity.exerciseId)
        statement.bindLong(4, entity.sortOrder.toLong())
        statement.bindLong(5, entity.setCount.toLong())
        // measure is an Int kept in an integer column, and findSessionSegmentsWithExercise narrows
        // it back with toInt.
        statement.bindLong(6, entity.measure.toLong())
        statement.bindDouble(7, entity.durationPerSet)
        statement.bindLong(8, entity.repetitionCountPerSet.toLong())
        statement.bindDouble(9, entity.restTimeBetweenSets)
        statement.bindDouble(10, entity.restTime)
      }
    }
  }

  /**
   * Returns the row id that insertAndReturnId reports for the new row. The false, true pair asks
   * for a writable connection inside a transaction, and every write method below uses the same
   * pair.
   */
  public override suspend fun insertSession(entity: SessionEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfSessionEntity.insertAndReturnId(_connection, entity)
    _result
  }

  public override suspend fun insertSessionRoutine(entity: SessionRoutineEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfSessionRoutineEntity.insertAndReturnId(_connection, entity)
    _result
  }

  public override suspend fun insertSessionSegment(entity: SessionSegmentEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfSessionSegmentEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Writes one row per entity in list order through the one adapter statement, inside one
   * transaction, so a failing row undoes the rows before it. No ids come back, and an empty list
   * writes nothing.
   */
  public override suspend fun insertSessionSegments(entities: List<SessionSegmentEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSessionSegmentEntity.insert(_connection, entities)
  }

  public override suspend fun insertFullSession(
    session: SessionEntity,
    routine: SessionRoutineEntity,
    segments: List<SessionSegmentEntity>,
  ): Long = performInTransactionSuspending(__db) {
    // Runs SessionDao's own default body of insertFullSession inside one transaction, so if any
    // step throws, everything it has written so far is undone.
    super.insertFullSession(session, routine, segments)
  }

  public override suspend fun findSessionById(id: Long): SessionEntity? {
    val _sql: String = "SELECT * FROM `session` WHERE id = ?"
    // Reads use the true, false pair: a read-only connection with no transaction. Only the first
    // matching row is read, and when no row matches the result is null.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        if (_stmt.step()) readSession(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateProgress(
    id: Long,
    completedSegmentCount: Int,
    completedSetCountOfCurrentSegment: Int,
  ) {
    val _sql: String =
        "UPDATE `session` SET completed_segment_count = ?, completed_set_count_of_current_segment = ? WHERE id = ?"
    // An id with no matching row changes nothing and raises no error, and the call returns no row
    // count that would tell the two cases apart.
    performSuspending<Unit>(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, completedSegmentCount.toLong())
        _stmt.bindLong(2, completedSetCountOfCurrentSegment.toLong())
        _stmt.bindLong(3, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findSessionRoutine(sessionId: Long): SessionRoutineEntity? {
    val _sql: String = "SELECT * FROM session_routine where session_id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, sessionId)
        // Only the first row found is returned. There is no ORDER BY, so when several routines
        // share one session_id, which of them comes first is not fixed.
        if (_stmt.step()) {
          SessionRoutineEntity(
              id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
              sessionId = _stmt.getLong(getColumnIndexOrThrow(_stmt, "session_id")),
              name = _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
              restTimeBetweenSegments =
                  _stmt.getDouble(getColumnIndexOrThrow(_stmt, "rest_time_between_segments")),
          )
        } else {
          null
        }
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observeSessions(beforeMillis: Long, limit: Int): Flow<List<SessionEntity>> {
    val _sql: String = "SELECT * FROM `session` WHERE date < ? ORDER BY date DESC LIMIT ?"
    // The flow re-runs the query and emits a fresh list whenever the session table changes. It
    // keeps rows dated strictly before beforeMillis, newest first, and at most limit of them. For
    // example, dates 100, 200 and 300 with beforeMillis 300 and limit 1 give only the row dated
    // 200.
    return createFlow(__db, false, arrayOf("session")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, beforeMillis)
        _stmt.bindLong(2, limit.toLong())
        val _result: MutableList<SessionEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readSession(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findSessionSegmentsWithExercise(sessionRoutineId: Long):
      List<SessionSegmentWithExerciseRaw> {
    // The exercise columns are renamed e_id, e_name and e_is_favorite so the by-name lookups below
    // never mix up exercise.id with session_segment.id. The inner join leaves out any segment
    // whose exercise_id has no exercise row, and rows come in ascending sort_order.
    val _sql: String =
        "SELECT session_segment.*, exercise.id AS e_id, exercise.name AS e_name, exercise.is_favorite AS e_is_favorite FROM session_segment INNER JOIN exercise ON session_segment.exercise_id = exercise.id WHERE session_routine_id = ? ORDER BY sort_order"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, sessionRoutineId)
        val _result: MutableList<SessionSegmentWithExerciseRaw> = mutableListOf()
        while (_stmt.step()) {
          // is_favorite is read as an integer, and any nonzero value counts as true: 1 gives true,
          // 0 gives false.
          _result.add(SessionSegmentWithExerciseRaw(
              id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
              session_routine_id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "session_routine_id")),
              exercise_id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "exercise_id")),
              sort_order = _stmt.getLong(getColumnIndexOrThrow(_stmt, "sort_order")).toInt(),
              set_count = _stmt.getLong(getColumnIndexOrThrow(_stmt, "set_count")).toInt(),
              measure = _stmt.getLong(getColumnIndexOrThrow(_stmt, "measure")).toInt(),
              duration_per_set = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "duration_per_set")),
              repetition_count_per_set =
                  _stmt.getLong(getColumnIndexOrThrow(_stmt, "repetition_count_per_set")).toInt(),
              rest_time_between_sets =
                  _stmt.getDouble(getColumnIndexOrThrow(_stmt, "rest_time_between_sets")),
              rest_time = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "rest_time")),
              e_id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "e_id")),
              e_name = _stmt.getText(getColumnIndexOrThrow(_stmt, "e_name")),
              e_is_favorite = _stmt.getLong(getColumnIndexOrThrow(_stmt, "e_is_favorite")).toInt() != 0,
          ))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByIds(ids: List<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM `session` WHERE id IN (")
    // The SQL text depends on the list size, so it is built before a connection is taken: three
    // ids give "IN (?,?,?)". The ids are then bound in list order starting at index 1.
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    performSuspending<Unit>(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Shared by findSessionById and observeSessions. Columns are found by name, so the column order
   * of SELECT * does not matter, and a missing column throws. The integer counts are narrowed back
   * to Int.
   */
  private fun readSession(_stmt: SQLiteStatement): SessionEntity = SessionEntity(
      id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
      date = _stmt.getLong(getColumnIndexOrThrow(_stmt, "date")),
      completedSegmentCount = _stmt.getLong(getColumnIndexOrThrow(_stmt, "completed_segment_count")).toInt(),
      completedSetCountOfCurrentSegment =
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "completed_set_count_of_current_segment")).toInt(),
  )

  public companion object {
    // The list is empty because every field is bound and read as a plain long, text or double
    // value.
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
