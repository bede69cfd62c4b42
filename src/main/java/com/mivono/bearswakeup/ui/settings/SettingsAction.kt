/*
 * User edits on the settings screen, each carrying the new value.
 */
package com.mivono.bearswakeup.ui.settings

sealed interface SettingsAction {
    data class OnCountdownDurationChange(val value: Double) : SettingsAction
    data class OnSpeechVolumeChange(val value: Float) : SettingsAction
}
