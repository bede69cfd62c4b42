package com.mivono.bearswakeup.ui.routine

import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.model.SegmentDraft

/**
 * Immutable snapshot of the editor screen. The defaults give a blank routine with no segments,
 * saving disabled and every dialog closed.
 */
data class RoutineEditorUiState(
    val name: String = "",
    val restTimeBetweenSegments: Double = 60.0,
    val segments: List<SegmentDraft> = emptyList(),
    val isEditing: Boolean = false,
    val canSave: Boolean = false,
    val isNameDuplicate: Boolean = false,
    val showSegmentEditor: Boolean = false,
    val editingSegmentIndex: Int? = null,
    val showRoutinePicker: Boolean = false,
    val showExercisePickerForSegment: Boolean = false,
    val availableRoutines: List<Routine> = emptyList()
)
