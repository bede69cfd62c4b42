/*
 * Names the four top-level destinations that a sidebar row can select.
 */
package com.mivono.bearswakeup.ui.navigation

enum class AppDestination {
    Routines,
    Exercises,
    History,
    Settings
}
