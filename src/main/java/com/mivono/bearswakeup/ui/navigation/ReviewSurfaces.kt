/*
 * Declares Compose previews of the app's screens. All but the wide preview run through
 * WithNavigator, which provides a remembered NavController as LocalNavigator and then applies
 * BearsWakeUpTheme, while the wide preview applies only the theme and provides no navigator here.
 */
package com.mivono.bearswakeup.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController
import com.mivono.bearswakeup.ui.theme.BearsWakeUpTheme

@Composable
internal fun WithNavigator(content: @Composable () -> Unit) {
    // Remembered so the same controller survives recompositions of the preview.
    val nav = rememberNavController()
    // The provider wraps both the theme and the content, so any LocalNavigator read inside them
    // gets this controller.
    CompositionLocalProvider(LocalNavigator provides nav) {
        BearsWakeUpTheme(content = content)
    }
}

@Preview(showBackground = true, name = "Compact")
@Composable
private fun CompactPreview() = WithNavigator(compactPreviewContent)

/**
 * At 900 by 720 dp, the sidebar and the routine list are shown in a wide window.
 */
@Preview(
    showBackground = true,
    name = "Regular wide",
    widthDp = 900,
    heightDp = 720,
)
@Composable
private fun RegularWidePreview() = BearsWakeUpTheme(content = regularWidePreviewContent)

@Preview(showBackground = true, name = "Routines")
@Composable
private fun RoutinesPreview() = WithNavigator(routinesPreviewContent)

@Preview(showBackground = true, name = "Exercises")
@Composable
private fun ExercisesPreview() = WithNavigator(exercisesPreviewContent)

@Preview(showBackground = true, name = "History")
@Composable
private fun HistoryPreview() = WithNavigator(historyPreviewContent)
