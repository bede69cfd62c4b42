/*
 * Lists, as one sealed type, every input the routine editor can receive (field edits, segment list
 * changes, routine picking, saving and segment-editor results), so a when over it can be
 * exhaustive.
 */
package com.mivono.bearswakeup.ui.routine

import com.mivono.bearswakeup.model.SegmentDraft

sealed interface RoutineEditorAction {
    data class OnNameChange(val value: String)     : RoutineEditorAction
    data class OnRestTimeChange(val value: Double) : RoutineEditorAction

    data object OnAddSegment : RoutineEditorAction
    /**
     * Segments are addressed by Int position, while routines and exercises are addressed by Long
     * id.
     */
    data class OnEditSegment(val index: Int)   : RoutineEditorAction
    data class OnDeleteSegment(val index: Int) : RoutineEditorAction
    data class OnMoveSegment(val from: Int, val to: Int) : RoutineEditorAction

    data object OnIncludeRoutine : RoutineEditorAction
    data class OnRoutineSelected(val routineId: Long) : RoutineEditorAction
    data object OnDismissRoutinePicker : RoutineEditorAction

    data object OnSave : RoutineEditorAction

    data class OnExerciseSelectedForSegment(
        val exerciseId: Long,
        val exerciseName: String,
    ) : RoutineEditorAction
    /**
     * Carries a whole SegmentDraft rather than an index.
     */
    data class OnSegmentSaved(val draft: SegmentDraft) : RoutineEditorAction
    data object OnDismissSegmentEditor                 : RoutineEditorAction
}
