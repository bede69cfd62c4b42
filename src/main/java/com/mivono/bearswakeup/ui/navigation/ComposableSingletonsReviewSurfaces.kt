/*
 * Builds preview content for the list screens by calling their stateless content composables with
 * fixed sample states and no-op callbacks, so no view model or navigation is involved. The routine
 * variants differ in their sample data and in the showsPeerDestinationsInMore flag.
 * regularWidePreviewContent puts the sidebar, a divider and the narrow routine preview in one row.
 */
package com.mivono.bearswakeup.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.mivono.bearswakeup.model.Routine
import com.mivono.bearswakeup.ui.exercise.ExerciseListContent
import com.mivono.bearswakeup.ui.exercise.ExerciseListUiState
import com.mivono.bearswakeup.ui.routine.RoutineListContent
import com.mivono.bearswakeup.ui.routine.RoutineListUiState
import com.mivono.bearswakeup.ui.session.SessionListContent
import com.mivono.bearswakeup.ui.session.SessionListUiState

/**
 * Supplies one sample routine with the second state field false, and sets
 * showsPeerDestinationsInMore to false, the opposite of the narrow variant below.
 */
internal val routinesPreviewContent: @Composable () -> Unit =
    {
        RoutineListContent(RoutineListUiState(listOf(Routine(1L, "The McGill Big 3", 30.0, emptyList())), false), {  }, showsPeerDestinationsInMore = false)
    }

/**
 * Default state with no error, in the narrow layout.
 */
internal val narrowRoutineListPreviewContent: @Composable () -> Unit =
    {
        RoutineListContent(RoutineListUiState(error = null), {  }, showsPeerDestinationsInMore = true)
    }

/**
 * Leaves out showsPeerDestinationsInMore, so the default that RoutineListContent declares for that
 * parameter applies.
 */
internal val compactPreviewContent: @Composable () -> Unit =
    {
        RoutineListContent(RoutineListUiState(listOf(Routine(1L, "Morning", 15.0, emptyList())), false), {  })
    }

/**
 * Only error is given, so every other ExerciseListUiState field takes its declared default; the
 * trailing lambda is the no-op callback.
 */
internal val exercisesPreviewContent: @Composable () -> Unit =
    {
        ExerciseListContent(ExerciseListUiState(error = null)) {  }
    }

/**
 * This works the same way as the exercise preview: only error is set, and the trailing no-op
 * lambda fills the callback.
 */
internal val historyPreviewContent: @Composable () -> Unit =
    {
        SessionListContent(SessionListUiState(error = null)) {  }
    }

/**
 * Lays the sidebar beside the content as a wide screen would, with Routines marked current and a
 * no-op selection handler. It reuses narrowRoutineListPreviewContent, so changing that one
 * changes this too.
 */
internal val regularWidePreviewContent: @Composable () -> Unit =
    {
        Row(modifier = Modifier.fillMaxSize(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            DestinationSidebar(AppDestination.Routines, {  })
            VerticalDivider()
            // Because this reuses the narrow preview, showsPeerDestinationsInMore is true even
            // here beside the sidebar.
            WithNavigator(narrowRoutineListPreviewContent)
        }
    }
