/*
 * Converts between the Room routine tables and domain Routine objects, and turns segment drafts
 * into stored rows. Reads in observeAll and findById build each Routine from its row, then load
 * its segments joined with exercise columns through loadSegments. Writes in create and
 * importRoutine insert the routine row first and then its segments through insertSegments, while
 * update rewrites the row and swaps the whole segment list. Both segment writers number sortOrder
 * by list position and zero the rest of the final segment. Import also resolves exercises by name
 * and picks a routine name that is not already taken.
 */
package com.mivono.bearswakeup.data.repository

import com.mivono.bearswakeup.data.local.RoutineDao
import com.mivono.bearswakeup.data.local.RoutineEntity
import com.mivono.bearswakeup.data.local.SegmentEntity
import com.mivono.bearswakeup.model.Exercise
import com.mivono.bearswakeup.model.Measure
import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.model.RoutineFile
import com.mivono.bearswakeup.model.Segment
import com.mivono.bearswakeup.model.SegmentDraft

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * exerciseRepository is used only by importRoutine, to turn exercise names from a file into
 * exercise ids.
 */
class RoomRoutineRepository @Inject constructor(
    private val dao: RoutineDao,
    private val exerciseRepository: ExerciseRepository
) : RoutineRepository {

    /**
     * Every emission of routine rows runs one loadSegments query per routine, one after another,
     * so a list of n routines costs n extra queries each time.
     */
    override fun observeAll(): Flow<List<Routine>> =
        dao.observeAllRoutines().map { entities ->
            entities.map { entity ->
                Routine(
                    id = entity.id,
                    name = entity.name,
                    restTimeBetweenSegments = entity.restTimeBetweenSegments,
                    segments = loadSegments(entity.id)
                )
            }
        }

    override suspend fun findById(id: Long): Routine? {
        // With no matching row this returns null before any segment query runs.
        val entity = dao.findRoutineById(id) ?: return null
        return Routine(
            id = entity.id,
            name = entity.name,
            restTimeBetweenSegments = entity.restTimeBetweenSegments,
            segments = loadSegments(entity.id)
        )
    }

    override suspend fun create(name: String, restTimeBetweenSegments: Double, segments: List<SegmentDraft>): Long {
        // The routine row goes in first because its generated id becomes the routineId of every
        // segment. Names are trimmed but not checked for clashes here; callers use isNameTaken for
        // that.
        val id = dao.insertRoutine(RoutineEntity(name = name.trim(), restTimeBetweenSegments = restTimeBetweenSegments))
        insertSegments(id, segments)
        return id
    }

    override suspend fun update(id: Long, name: String, restTimeBetweenSegments: Double, segments: List<SegmentDraft>) {
        // Trimming matches create and isNameTaken, so stored names never carry edge spaces.
        dao.updateRoutine(id, name.trim(), restTimeBetweenSegments)
        // Segments are replaced as a whole and sortOrder is renumbered from list position, so
        // reordering the drafts reorders the stored routine.
        dao.replaceSegments(id, segments.mapIndexed { index, draft ->
            SegmentEntity(
                routineId = id,
                exerciseId = draft.exerciseId,
                sortOrder = index,
                setCount = draft.setCount,
                measure = draft.measure.toInt(),
                durationPerSet = draft.durationPerSet,
                repetitionCountPerSet = draft.repetitionCountPerSet,
                restTimeBetweenSets = draft.restTimeBetweenSets,
                // The last segment has no rest after it
                restTime = if (index == segments.lastIndex) 0.0 else draft.restTime
            )
        })
    }

    override suspend fun delete(id: Long) {
        dao.deleteRoutineById(id)
    }

    /**
     * excludeId keeps a routine that is being edited from clashing with its own stored name.
     */
    override suspend fun isNameTaken(name: String, excludeId: Long): Boolean =
        dao.countByName(name.trim(), excludeId) > 0

    override suspend fun importRoutine(file: RoutineFile): Long {
        // An imported name that clashes gets a numbered suffix rather than being rejected.
        val name = deduplicatedName(file.routine.name.trim())
        val segments = file.routine.segments.map { data ->
            val exerciseId = exerciseRepository.findOrCreateByName(data.exerciseName)
            // Only the exact string "duration" maps to DURATION, and any other value becomes
            // REPETITION.
            val measure = if (data.measure == "duration") Measure.DURATION else Measure.REPETITION
            SegmentDraft(
                exerciseId = exerciseId,
                exerciseName = data.exerciseName,
                setCount = data.setCount,
                measure = measure,
                durationPerSet = data.durationPerSet ?: 0.0,
                repetitionCountPerSet = data.repetitionCountPerSet ?: 0,
                restTimeBetweenSets = data.restTimeBetweenSets,
                restTime = data.restTime
            )
        }
        val id = dao.insertRoutine(RoutineEntity(name = name, restTimeBetweenSegments = file.routine.restTimeBetweenSegments))
        insertSegments(id, segments)
        return id
    }

    // Appends " 2", " 3", ... until the name no longer clashes (case-insensitive) with an existing routine
    private suspend fun deduplicatedName(name: String): String {
        // All names are read once into a lowercase set. For example, with "Morning" and "morning
        // 2" stored, importing "MORNING" skips "MORNING 2" and returns "MORNING 3", keeping the
        // caller's casing.
        val existing = dao.getAllNames().map { it.lowercase() }.toSet()
        if (name.lowercase() !in existing) return name
        var n = 2
        while (true) {
            val candidate = "$name $n"
            if (candidate.lowercase() !in existing) return candidate
            n++
        }
    }

    /**
     * Called by create and importRoutine for new routines only. update builds the same rows but
     * sends them through replaceSegments.
     */
    private suspend fun insertSegments(routineId: Long, segments: List<SegmentDraft>) {
        // sortOrder runs 0 to n-1 in list order. An empty list stores a routine with no segments.
        dao.insertSegments(segments.mapIndexed { index, draft ->
            SegmentEntity(
                routineId = routineId,
                exerciseId = draft.exerciseId,
                sortOrder = index,
                setCount = draft.setCount,
                measure = draft.measure.toInt(),
                durationPerSet = draft.durationPerSet,
                repetitionCountPerSet = draft.repetitionCountPerSet,
                restTimeBetweenSets = draft.restTimeBetweenSets,
                // The last segment has no rest after it
                restTime = if (index == segments.lastIndex) 0.0 else draft.restTime
            )
        })
    }

    /**
     * Each joined row holds the segment columns plus exercise columns prefixed e_. Measure.fromInt
     * reads the integer that the writers stored with measure.toInt().
     */
    private suspend fun loadSegments(routineId: Long): List<Segment> =
        dao.findSegmentsWithExercise(routineId).map { raw ->
            Segment(
                id = raw.id,
                exercise = Exercise(id = raw.e_id, name = raw.e_name, isFavorite = raw.e_is_favorite),
                setCount = raw.set_count,
                measure = Measure.fromInt(raw.measure),
                durationPerSet = raw.duration_per_set,
                repetitionCountPerSet = raw.repetition_count_per_set,
                restTimeBetweenSets = raw.rest_time_between_sets,
                restTime = raw.rest_time
            )
        }
}
