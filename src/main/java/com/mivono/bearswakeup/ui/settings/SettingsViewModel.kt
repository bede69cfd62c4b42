/*
 * Holds the settings screen's state and saves user changes to the preferences store. A collector
 * started at construction copies stored values into uiState. Because of this, an edit reaches the
 * UI only after it is saved and the store emits again. Speech volume is also pushed straight to
 * the speech service.
 */
package com.mivono.bearswakeup.ui.settings

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivono.bearswakeup.workout.SpeechService
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SettingsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val speechService: SpeechService
) : ViewModel() {
    private val _uiState: MutableStateFlow<SettingsUiState> = MutableStateFlow(SettingsUiState())
    val uiState: StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        // Mirror stored preferences into the UI state, falling back to defaults
        viewModelScope.launch {
            // This keeps collecting until viewModelScope is cancelled, so writes to the same store
            // from elsewhere also show up here.
            context.dataStore.data.collect { preferences ->
                _uiState.update {
                    // Missing keys fall back to 10.0 and 1.0f, the same values as the
                    // SettingsUiState defaults, so the screen looks the same before and after the
                    // first emission.
                    it.copy(
                        countdownDuration = preferences[PrefsKeys.COUNTDOWN_DURATION] ?: 10.0,
                        speechVolume = preferences[PrefsKeys.SPEECH_VOLUME] ?: 1.0f,
                    )
                }
            }
        }
    }

    fun onAction(action: SettingsAction) {
        when (action) {
            is SettingsAction.OnCountdownDurationChange -> {
                viewModelScope.launch {
                    // If this write fails, the store emits nothing new and the UI keeps showing
                    // the previous value.
                    context.dataStore.edit { settings ->
                        settings[PrefsKeys.COUNTDOWN_DURATION] = action.value
                    }
                }
            }
            is SettingsAction.OnSpeechVolumeChange -> {
                // This is set synchronously, so speech uses the new volume before the asynchronous
                // save below completes.
                speechService.volume = action.value
                viewModelScope.launch {
                    context.dataStore.edit { settings ->
                        settings[PrefsKeys.SPEECH_VOLUME] = action.value
                    }
                }
            }
        }
    }
}
