package com.mivono.bearswakeup.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController
import com.mivono.bearswakeup.ui.exercise.ExercisePalette
import com.mivono.bearswakeup.ui.history.HistoryScreen
import com.mivono.bearswakeup.ui.routine.RoutineList
import com.mivono.bearswakeup.ui.theme.BearsWakeUpTheme

/**
 * Gives previewed screens a navigation controller through LocalNavigator. The provider wraps the
 * theme, so everything inside the theme can read it.
 */
@Composable
private fun WithNavigator(content: @Composable () -> Unit) {
    val nav = rememberNavController()
    CompositionLocalProvider(LocalNavigator provides nav) {
        BearsWakeUpTheme(content = content)
    }
}

@Preview(showBackground = true, name = "Compact")
@Composable
private fun CompactPreview() = WithNavigator {
    // The callbacks do nothing, so the preview only renders and never navigates.
    MainApp(currentDestination = TopLevelDestination.Routines, onNavigateToDestination = {})
}

/**
 * At 900 by 720 dp, MainApp is shown in a wide window.
 */
@Preview(
    showBackground = true,
    name = "Regular wide",
    widthDp = 900,
    heightDp = 720,
)
@Composable
private fun RegularWidePreview() = BearsWakeUpTheme {
    MainApp(currentDestination = TopLevelDestination.Exercises, onNavigateToDestination = {})
}

@Preview(showBackground = true, name = "Routines")
@Composable
private fun RoutinesPreview() = WithNavigator {
    RoutineList(
        onRoutineClick = {},
        onNewRoutineClick = {},
        onImportFile = {},
    )
}

@Preview(showBackground = true, name = "Exercises")
@Composable
private fun ExercisesPreview() = WithNavigator {
    ExercisePalette(
        singleDetailPane = false,
        onExerciseClick = {},
        onCreateExercise = {},
    )
}

@Preview(showBackground = true, name = "History")
@Composable
private fun HistoryPreview() = WithNavigator {
    HistoryScreen()
}
