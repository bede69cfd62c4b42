package com.mivono.bearswakeup.ui.routine

/**
 * File-private cap of 100, so only RoutineEditorViewModel.kt can refer to it.
 */
private const val MAX_SEGMENTS = 100
