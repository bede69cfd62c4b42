/*
 * Provides the NavHostController to composables; reading it with no provided value throws.
 */
package com.mivono.bearswakeup.ui.navigation

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.navigation.NavHostController

val LocalNavigator = staticCompositionLocalOf<NavHostController> {
    error("No NavHostController provided.")
}
