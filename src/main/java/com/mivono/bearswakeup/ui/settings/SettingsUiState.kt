/*
 * Values the settings screen shows, with defaults for missing preferences.
 */
package com.mivono.bearswakeup.ui.settings

data class SettingsUiState(
    val countdownDuration: Double = 10.0,
    val speechVolume: Float = 1f,
)
