/*
 * Renders the settings screen. Settings collects the view model's uiState and passes it, together
 * with the model's onAction, to SettingsContent, which draws every control from that state alone.
 * Controls hold no local copy of their values: each picker choice or slider move is sent as a
 * SettingsAction, and the new value only appears once the view model publishes an updated uiState.
 * The back button relies on the navigator supplied through LocalNavigator.
 */
package com.mivono.bearswakeup.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.theme.groupedTopAppBarColors
import com.mivono.bearswakeup.workout.formatDurationShort
import com.mivono.pebble.Picker
import com.mivono.pebble.Section
import com.mivono.pebble.LocalItemContentPadding
import compose.icons.FontAwesomeIcons
import compose.icons.fontawesomeicons.Solid
import compose.icons.fontawesomeicons.solid.ChevronLeft

/** 倒计时时长选项。 */
private val countdownOptions = listOf(3.0, 5.0, 10.0, 15.0, 30.0)

/**
 * 设置页。顶部 [TopAppBar]（grouped 配色），内含两个 [Section]：
 * - Section 1：[Picker] —— 倒计时时长，选项见 [countdownOptions]。
 * - Section 2：[Slider] —— 语音音量。
 *
 * 页面自身**不**套 `MaterialTheme { }`——主题由调用方负责。
 */
@Composable
fun Settings(model: SettingsViewModel = hiltViewModel()) {
    // Collection follows the lifecycle, so the screen redraws from new uiState values only while
    // the screen is at least started.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    SettingsContent(uiState = uiState, onAction = model::onAction)
}

/**
 * This takes state and a callback instead of the view model. It still reads LocalNavigator, so a
 * navigator must be provided above it.
 */
@Composable
fun SettingsContent(uiState: SettingsUiState, onAction: (SettingsAction) -> Unit) {
    // Read once here so the top bar's back button can both check and pop the same back stack.
    val navigator = LocalNavigator.current
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(text = stringResource(R.string.settings)) },
                navigationIcon = {
                    // 只有存在上一页时才显示返回按钮
                    if (navigator.previousBackStackEntry != null) {
                        IconButton(onClick = { navigator.popBackStack() }) {
                            Icon(FontAwesomeIcons.Solid.ChevronLeft, null)
                        }
                    }
                },
                colors = groupedTopAppBarColors(),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { innerPadding ->
        Column(
            modifier =
                Modifier.fillMaxSize()
                    .padding(innerPadding)
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Section {
                item {
                    // The shown value is the formatted current duration, even if it is not one of
                    // the five options; for example, picking 15.0 sends
                    // OnCountdownDurationChange(15.0).
                    Picker(
                        title = stringResource(R.string.countdown_before_routine),
                        value = formatDurationShort(uiState.countdownDuration),
                        options = countdownOptions,
                        format = { formatDurationShort(it) },
                        onSelect = { onAction(SettingsAction.OnCountdownDurationChange(it)) },
                    )
                }
            }

            // Unlike the first section, this one has a resource title and an explanatory
            // description under the control.
            Section(
                title = stringResource(R.string.speech_volume),
                description = stringResource(R.string.settings_voice_note),
            ) {
                item {
                    // The range starts at 0.5, so the quietest volume the user can request is
                    // half. Dragging to the middle sends about 0.75. Each drag step sends its own
                    // action, and the thumb only moves once the view model echoes the value back.
                    // Padding comes from LocalItemContentPadding so the slider lines up with other
                    // section items.
                    Slider(
                        value = uiState.speechVolume,
                        onValueChange = { onAction(SettingsAction.OnSpeechVolumeChange(it)) },
                        modifier = Modifier.fillMaxWidth().padding(LocalItemContentPadding.current),
                        valueRange = 0.5f..1f,
                    )
                }
            }
        }
    }
}
