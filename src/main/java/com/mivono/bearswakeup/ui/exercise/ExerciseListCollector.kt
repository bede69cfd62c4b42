/*
 * Handles one-off exercise list events collected from a flow. A navigation event opens the detail
 * route for the event's id, an error event shows a snackbar, and an editor event sets the shared
 * editor flag.
 */
package com.mivono.bearswakeup.ui.exercise

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.mivono.bearswakeup.ui.navigation.Route
import kotlinx.coroutines.flow.FlowCollector

internal class ExerciseListCollector(
    private val navigator: NavHostController,
    private val snackbarHostState: SnackbarHostState,
    private val showEditor: MutableState<Boolean>,
) : FlowCollector<ExerciseListEvent> {
    override suspend fun emit(value: ExerciseListEvent) {
        when (value) {
            is ExerciseListEvent.NavigateToDetail ->
                navigator.navigate(Route.ExerciseDetail(value.id))
            is ExerciseListEvent.ShowError ->
                snackbarHostState.showSnackbar(value.error.message)
            is ExerciseListEvent.ShowEditor -> showEditor.value = true
        }
    }
}
