/*
 * Defines one screen lambda per navigation destination, each typed as the content of a Navigation
 * Compose destination: an AnimatedContentScope receiver and the NavBackStackEntry being shown.
 * Because they are top-level vals, each lambda is built once and the same instance is reused
 * wherever it is registered. All but segmentEditorScreen ignore the entry and call their screen
 * with no arguments. Those screens therefore get nothing from the back stack entry, so their state
 * has to come from elsewhere.
 */
package com.mivono.bearswakeup.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute

import com.mivono.bearswakeup.ui.exercise.ExerciseDetail
import com.mivono.bearswakeup.ui.exercise.ExerciseList
import com.mivono.bearswakeup.ui.exercise.ExercisePicker
import com.mivono.bearswakeup.ui.routine.RoutineDetail
import com.mivono.bearswakeup.ui.routine.RoutineEditor
import com.mivono.bearswakeup.ui.routine.RoutineImport
import com.mivono.bearswakeup.ui.routine.RoutineList
import com.mivono.bearswakeup.ui.routine.SegmentEditor
import com.mivono.bearswakeup.ui.session.NewSession
import com.mivono.bearswakeup.ui.session.SessionDetail
import com.mivono.bearswakeup.ui.session.SessionList
import com.mivono.bearswakeup.ui.settings.Settings

/**
 * The entry argument is unused here, so this screen renders the same way whatever arguments the
 * route carried.
 */
internal val routineListScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        RoutineList()
    }

internal val chooseRoutineScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        ChooseRoutineEmpty()
    }

internal val routineDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        RoutineDetail()
    }

internal val routineEditorScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        RoutineEditor()
    }

internal val exerciseListScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        ExerciseList()
    }

internal val exerciseDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        ExerciseDetail()
    }

internal val sessionListScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        SessionList()
    }

internal val sessionDetailScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        SessionDetail()
    }

internal val newSessionScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        NewSession()
    }

internal val settingsScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        Settings()
    }

internal val routineImportScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        RoutineImport()
    }

/**
 * toRoute rebuilds a Route.SegmentEditor from the entry's saved arguments, so this lambda only
 * works when registered for that route type. If it were attached to another destination, the
 * arguments would not match the fields being decoded.
 */
internal val segmentEditorScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { entry: NavBackStackEntry ->
        SegmentEditor(entry.toRoute<Route.SegmentEditor>())
    }

/**
 * As with the other argument-free screens, the receiver scope and entry are ignored and the picker
 * is called with no parameters.
 */
internal val exercisePickerScreen: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    {
        ExercisePicker()
    }
