package com.mivono.bearswakeup.ui.navigation

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Whether screens should use their regular (wide) layout. Defaults to `false`,
 * in which case screens render their single-pane form.
 */
val LocalUsesRegularWidth = staticCompositionLocalOf { false }

/**
 * `true` when the screen on top is a top-level destination root rather than a
 * pushed route. Defaults to `false`.
 */
val LocalIsDestinationRoot = staticCompositionLocalOf { false }

/**
 * Callback invoked with a routine id once that routine has been saved;
 * `null` when nothing provides it (e.g. tests/previews).
 */
val LocalOnRoutineSaved = staticCompositionLocalOf<((routineId: Long) -> Unit)?> { null }
