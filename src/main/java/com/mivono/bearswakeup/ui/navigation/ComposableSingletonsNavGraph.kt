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
 * Screen bodies for the navigation graph, each kept in one shared value so the same lambda
 * instance is always reused. Most ignore the back stack entry, so those screens get no route
 * arguments passed from here.
 */
internal val `lambda$-1236165788`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        RoutineList()
    }

internal val `lambda$425908635`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        ChooseRoutineEmpty()
    }

internal val `lambda$-535716580`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        RoutineDetail()
    }

internal val `lambda$-1497341795`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        RoutineEditor()
    }

internal val `lambda$1836000286`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        ExerciseList()
    }

internal val `lambda$874375071`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        ExerciseDetail()
    }

internal val `lambda$-87250144`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        SessionList()
    }

internal val `lambda$-1048875359`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        SessionDetail()
    }

internal val `lambda$-2010500574`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        NewSession()
    }

internal val `lambda$1322841507`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        Settings()
    }

internal val `lambda$-41012751`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        RoutineImport()
    }

/**
 * The only body that reads its entry: toRoute decodes the entry's arguments into
 * Route.SegmentEditor, so this must stay registered under that route type or decoding fails.
 */
internal val `lambda$-1002637966`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { entry: NavBackStackEntry ->
        SegmentEditor(entry.toRoute<Route.SegmentEditor>())
    }

internal val `lambda$-1964263181`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    { it: NavBackStackEntry ->
        ExercisePicker()
    }
