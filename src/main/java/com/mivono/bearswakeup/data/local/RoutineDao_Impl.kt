/*
 * Stores and reads routines and their segments through Room. Every query follows the same prepare,
 * bind, step and close pattern, with reads outside a transaction and writes inside one. Segments
 * belong to a routine through routine_id and are ordered by sort_order, and
 * findSegmentsWithExercise joins each segment to its exercise row in one query. The three insert
 * adapters differ in how they handle conflicts: routines and single segments abort on a clashing
 * id, while batches of segments replace the existing row. replaceSegments runs RoutineDao's own
 * body for that method inside one transaction.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class RoutineDao_Impl(
  __db: RoomDatabase,
) : RoutineDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfRoutineEntity: EntityInsertAdapter<RoutineEntity>

  private val __insertAdapterOfSegmentEntity: EntityInsertAdapter<SegmentEntity>

  private val __insertAdapterOfSegmentEntity_1: EntityInsertAdapter<SegmentEntity>
  init {
    this.__db = __db
    // Id 0 becomes NULL through nullif, so the database picks the key; the rest time is stored as
    // a double.
    this.__insertAdapterOfRoutineEntity = object : EntityInsertAdapter<RoutineEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `routine` (`id`,`name`,`rest_time_between_segments`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RoutineEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindDouble(3, entity.restTimeBetweenSegments)
      }
    }
    // With OR REPLACE, insertSegments overwrites a segment whose id already exists instead of
    // failing, and an id of 0 still gets a new key.
    this.__insertAdapterOfSegmentEntity = object : EntityInsertAdapter<SegmentEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `segment` (`id`,`routine_id`,`exercise_id`,`sort_order`,`set_count`,`measure`,`duration_per_set`,`repetition_count_per_set`,`rest_time_between_sets`,`rest_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SegmentEntity) {
        bindSegment(statement, entity)
      }
    }
    // Same columns, but a clashing id aborts. insertSegment uses this adapter to get the new row
    // id back.
    this.__insertAdapterOfSegmentEntity_1 = object : EntityInsertAdapter<SegmentEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `segment` (`id`,`routine_id`,`exercise_id`,`sort_order`,`set_count`,`measure`,`duration_per_set`,`repetition_count_per_set`,`rest_time_between_sets`,`rest_time`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SegmentEntity) {
        bindSegment(statement, entity)
      }
    }
  }

  /**
   * Ten positions, in the column order of both segment inserts. Int fields are widened to long,
   * and measure is stored as a plain integer.
   */
  private fun bindSegment(statement: SQLiteStatement, entity: SegmentEntity) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.routineId)
    statement.bindLong(3, entity.exerciseId)
    statement.bindLong(4, entity.sortOrder.toLong())
    statement.bindLong(5, entity.setCount.toLong())
    statement.bindLong(6, entity.measure.toLong())
    statement.bindDouble(7, entity.durationPerSet)
    statement.bindLong(8, entity.repetitionCountPerSet.toLong())
    statement.bindDouble(9, entity.restTimeBetweenSets)
    statement.bindDouble(10, entity.restTime)
  }

  /**
   * Returns the row id of the new routine, which is how a caller that inserts with id 0 learns the
   * key the database chose.
   */
  public override suspend fun insertRoutine(entity: RoutineEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfRoutineEntity.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The whole list is written in one transaction, so a failure rolls back every segment in the
   * batch.
   */
  public override suspend fun insertSegments(entities: List<SegmentEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSegmentEntity.insert(_connection, entities)
  }

  public override suspend fun insertSegment(entity: SegmentEntity): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfSegmentEntity_1.insertAndReturnId(_connection, entity)
    _result
  }

  /**
   * Calls RoutineDao's own implementation of this method inside one transaction, so its writes
   * either all take effect or, if one throws, none do.
   */
  public override suspend fun replaceSegments(routineId: Long, segments: List<SegmentEntity>): Unit =
      performInTransactionSuspending(__db) {
    super.replaceSegments(routineId, segments)
  }

  /**
   * Only name is selected, so it is read from column 0. With no ORDER BY, the names come back in
   * whatever order SQLite returns them.
   */
  public override suspend fun getAllNames(): List<String> {
    val _sql: String = "SELECT name FROM routine"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          _result.add(_stmt.getText(0))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Exercise columns get an e_ prefix because both tables have id and name; without it, reading by
   * column name could not tell segment.id from exercise.id. INNER JOIN drops any segment whose
   * exercise_id has no exercise row. For example, segment 3 of routine 1 pointing at exercise 7
   * yields id 3, exercise_id 7 and e_id 7.
   */
  public override suspend fun findSegmentsWithExercise(routineId: Long): List<SegmentWithExerciseRaw> {
    val _sql: String =
        "SELECT segment.*, exercise.id AS e_id, exercise.name AS e_name, exercise.is_favorite AS e_is_favorite FROM segment INNER JOIN exercise ON segment.exercise_id = exercise.id WHERE segment.routine_id = ? ORDER BY segment.sort_order ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, routineId)
        val _result: MutableList<SegmentWithExerciseRaw> = mutableListOf()
        while (_stmt.step()) {
          _result.add(SegmentWithExerciseRaw(
              id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
              routine_id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "routine_id")),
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

  /**
   * Returns null when no routine has this id.
   */
  public override suspend fun findRoutineById(id: Long): RoutineEntity? {
    val _sql: String = "SELECT * FROM routine WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        if (_stmt.step()) readRoutine(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * As with exercises, excludeId keeps the routine being edited out of its own duplicate check:
   * renaming routine 2 to its current name counts 0.
   */
  public override suspend fun countByName(name: String, excludeId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM routine WHERE name = ? AND id != ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, name)
        _stmt.bindLong(2, excludeId)
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Rows are sorted by id ascending, and only routine columns are read into each RoutineEntity.
   */
  public override fun observeAllRoutines(): Flow<List<RoutineEntity>> {
    val _sql: String = "SELECT * FROM routine ORDER BY id ASC"
    // Each emission is read with its segments and their exercises, so changes there re-emit too.
    return createFlow(__db, false, arrayOf("routine", "segment", "exercise")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<RoutineEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readRoutine(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only the routine row is deleted here. Segments are removed by deleteSegmentsByRoutineId, a
   * separate call with its own transaction.
   */
  public override suspend fun deleteRoutineById(id: Long) {
    val _sql: String = "DELETE FROM routine WHERE id = ?"
    performSuspending<Unit>(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteSegmentsByRoutineId(routineId: Long) {
    val _sql: String = "DELETE FROM segment WHERE routine_id = ?"
    performSuspending<Unit>(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, routineId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Parameters bind in SQL order, not argument order: name first, then the rest time, then id in
   * the WHERE clause. An id that matches no row updates nothing.
   */
  public override suspend fun updateRoutine(
    id: Long,
    name: String,
    restTimeBetweenSegments: Double,
  ) {
    val _sql: String = "UPDATE routine SET name = ?, rest_time_between_segments = ? WHERE id = ?"
    performSuspending<Unit>(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, name)
        _stmt.bindDouble(2, restTimeBetweenSegments)
        _stmt.bindLong(3, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Columns are looked up by name, so a missing column throws instead of a wrong column being
   * read.
   */
  private fun readRoutine(_stmt: SQLiteStatement): RoutineEntity = RoutineEntity(
      id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
      name = _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
      restTimeBetweenSegments = _stmt.getDouble(getColumnIndexOrThrow(_stmt, "rest_time_between_segments")),
  )

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
