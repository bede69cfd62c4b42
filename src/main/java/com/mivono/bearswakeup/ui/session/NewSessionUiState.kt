/*
 * Screen state for a new session: workout state, absent until loading finishes.
 */
package com.mivono.bearswakeup.ui.session

import com.mivono.bearswakeup.workout.WorkoutState

data class NewSessionUiState(
    val workoutState: WorkoutState? = null,
    val isLoading: Boolean = true
)
