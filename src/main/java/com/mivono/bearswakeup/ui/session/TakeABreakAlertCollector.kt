/*
 * Copies the stored take-a-break alert preference into Compose state on each DataStore emission,
 * so the UI follows changes.
 */
package com.mivono.bearswakeup.ui.session

import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.Preferences

import com.mivono.bearswakeup.ui.settings.PrefsKeys

import kotlinx.coroutines.flow.FlowCollector

class TakeABreakAlertCollector(
    private val isTakeABreakAlertPreferred: MutableState<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key counts as true, so the alert stays on until it is first switched off.
        val storedPreference = value[PrefsKeys.IS_TAKE_A_BREAK_ALERT_PREFERRED] ?: true
        isTakeABreakAlertPreferred.value = storedPreference
    }
}
