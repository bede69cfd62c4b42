/*
 * Stores and reads exercise rows through Room. Each query prepares its SQL on a connection from
 * performSuspending or createFlow, binds parameters by position, steps, and closes the statement
 * in a finally block even when reading throws. Reads run read-only with no transaction, and writes
 * run inside a transaction. bindExercise supplies the column values for the insert, the upsert's
 * insert and its update, and readExercise turns the current row into an ExerciseEntity.
 */
package com.mivono.bearswakeup.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class ExerciseDao_Impl(
  __db: RoomDatabase,
) : ExerciseDao {
  private val __db: RoomDatabase

  /**
   * An id of 0 is bound as NULL through nullif, so the database assigns the key. Any other id is
   * inserted as given, and a clashing id aborts the statement with an error.
   */
  private val __insertAdapterOfExerciseEntity: EntityInsertAdapter<ExerciseEntity>

  /**
   * EntityUpsertAdapter runs the plain INSERT first and, if that fails on a uniqueness conflict,
   * runs the UPDATE for the same entity. The INSERT has no OR clause, so the conflict comes out as
   * an error the adapter can catch.
   */
  private val __upsertAdapterOfExerciseEntity: EntityUpsertAdapter<ExerciseEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfExerciseEntity = object : EntityInsertAdapter<ExerciseEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `exercise` (`id`,`name`,`is_favorite`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseEntity) {
        bindExercise(statement, entity)
      }
    }
    this.__upsertAdapterOfExerciseEntity = EntityUpsertAdapter<ExerciseEntity>(object :
        EntityInsertAdapter<ExerciseEntity>() {
      protected override fun createQuery(): String =
          "INSERT INTO `exercise` (`id`,`name`,`is_favorite`) VALUES (nullif(?, 0),?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ExerciseEntity) {
        bindExercise(statement, entity)
      }
    }, object : EntityDeleteOrUpdateAdapter<ExerciseEntity>() {
      protected override fun createQuery(): String =
          "UPDATE `exercise` SET `id` = ?,`name` = ?,`is_favorite` = ? WHERE `id` = ?"

      // Slots 1 to 3 reuse bindExercise, which also writes id back to its current value. Slot 4 is
      // the WHERE id, so an entity with id 5 changes only row 5.
      protected override fun bind(statement: SQLiteStatement, entity: ExerciseEntity) {
        bindExercise(statement, entity)
        statement.bindLong(4, entity.id)
      }
    })
  }

  /**
   * Positions follow the column lists above: id, then name, then is_favorite stored as 1 or 0.
   */
  private fun bindExercise(statement: SQLiteStatement, entity: ExerciseEntity) {
    statement.bindLong(1, entity.id)
    statement.bindText(2, entity.name)
    statement.bindLong(3, if (entity.isFavorite) 1L else 0L)
  }

  /**
   * Runs in one transaction, so if any entity aborts on a clashing id, the whole list is rolled
   * back.
   */
  public override suspend fun insertAll(entities: List<ExerciseEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfExerciseEntity.insert(_connection, entities)
  }

  public override suspend fun upsert(entity: ExerciseEntity): Long = performSuspending(__db, false,
      true) { _connection ->
    val _result: Long = __upsertAdapterOfExerciseEntity.upsertAndReturnId(_connection, entity)
    _result
  }

  /**
   * The flow reruns the query whenever Room marks the exercise table changed. ORDER BY name uses
   * SQLite's default binary collation, so uppercase sorts before lowercase: "Squat" comes before
   * "burpee".
   */
  public override fun observeAll(): Flow<List<ExerciseEntity>> {
    val _sql: String = "SELECT * FROM exercise ORDER BY name"
    return createFlow(__db, false, arrayOf("exercise")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<ExerciseEntity> = mutableListOf()
        while (_stmt.step()) {
          _result.add(readExercise(_stmt))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun findById(id: Long): ExerciseEntity? {
    val _sql: String = "SELECT * FROM exercise WHERE id = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, id)
        if (_stmt.step()) readExercise(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Exact, case-sensitive match. If several rows share the name, LIMIT 1 returns whichever row
   * SQLite yields first.
   */
  public override suspend fun findByName(name: String): ExerciseEntity? {
    val _sql: String = "SELECT * FROM exercise WHERE name = ? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, name)
        if (_stmt.step()) readExercise(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * NOCASE folds only ASCII letters, so "push-up" finds "Push-Up", but names that differ only in
   * non-ASCII case do not match.
   */
  public override suspend fun findByNameIgnoreCase(name: String): ExerciseEntity? {
    val _sql: String = "SELECT * FROM exercise WHERE name = ? COLLATE NOCASE LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, name)
        if (_stmt.step()) readExercise(_stmt) else null
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM exercise"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * excludeId leaves one row out of the count, so an exercise being renamed is not counted against
   * itself: renaming row 5 to its own name returns 0.
   */
  public override suspend fun countByName(name: String, excludeId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM exercise WHERE name = ? AND id != ?"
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
   * An id that matches no row changes nothing and raises no error, and this statement does no
   * uniqueness check.
   */
  public override suspend fun updateName(id: Long, name: String) {
    val _sql: String = "UPDATE exercise SET name = ? WHERE id = ?"
    performSuspending<Unit>(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, name)
        _stmt.bindLong(2, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun updateFavorite(id: Long, isFavorite: Boolean) {
    val _sql: String = "UPDATE exercise SET is_favorite = ? WHERE id = ?"
    performSuspending<Unit>(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, if (isFavorite) 1L else 0L)
        _stmt.bindLong(2, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteById(id: Long) {
    val _sql: String = "DELETE FROM exercise WHERE id = ?"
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

  /**
   * Columns are found by name, so their order in SELECT * does not matter, and a missing column
   * throws. Any nonzero is_favorite reads as true.
   */
  private fun readExercise(_stmt: SQLiteStatement): ExerciseEntity = ExerciseEntity(
      id = _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
      name = _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
      isFavorite = _stmt.getLong(getColumnIndexOrThrow(_stmt, "is_favorite")).toInt() != 0,
  )

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
