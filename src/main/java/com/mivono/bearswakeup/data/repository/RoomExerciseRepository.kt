/*
 * Implements the exercise repository over the Room ExerciseDao, converting entities to model
 * Exercise values. Names are trimmed before they are written or looked up.
 */
package com.mivono.bearswakeup.data.repository

import com.mivono.bearswakeup.data.local.ExerciseDao
import com.mivono.bearswakeup.data.local.ExerciseEntity
import com.mivono.bearswakeup.data.local.toExercise
import com.mivono.bearswakeup.model.Exercise
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class RoomExerciseRepository @Inject constructor(
    private val dao: ExerciseDao
) : ExerciseRepository {
    /**
     * Every list the DAO emits is mapped entity by entity, so observers see model objects.
     */
    override fun observeAll(): Flow<List<Exercise>> =
        dao.observeAll().map { it.map(ExerciseEntity::toExercise) }

    override suspend fun findById(id: Long): Exercise? =
        dao.findById(id)?.toExercise()

    override suspend fun create(name: String): Long =
        dao.upsert(ExerciseEntity(name = name.trim()))

    override suspend fun update(id: Long, name: String) {
        dao.updateName(id, name.trim())
    }

    override suspend fun setFavorite(id: Long, isFavorite: Boolean) {
        dao.updateFavorite(id, isFavorite)
    }

    override suspend fun delete(id: Long) {
        dao.deleteById(id)
    }

    override suspend fun populateBuiltInExercises() {
        // Seeds only when the table is empty, so repeated calls don't duplicate rows, but deleting
        // every exercise means the next call seeds the built-in list again.
        if (dao.count() > 0) return
        dao.insertAll(commonExercises.map { ExerciseEntity(name = it) })
    }

    override suspend fun isNameTaken(name: String, excludeId: Long): Boolean =
        dao.countByName(name.trim(), excludeId) > 0

    override suspend fun findOrCreateByName(name: String): Long {
        // The trimmed name is matched ignoring case, so " squat " reuses an existing "Squat" row
        // instead of creating a second one.
        val existing = dao.findByNameIgnoreCase(name.trim())
        return if (existing != null) {
            existing.id
        } else {
            dao.upsert(ExerciseEntity(name = name.trim()))
        }
    }
}
