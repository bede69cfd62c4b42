/*
 * Writes false to the take-a-break alert preference in the app's preference DataStore, which turns
 * that alert off until something sets it again.
 */
package com.mivono.bearswakeup.ui.session

import android.content.Context

import androidx.datastore.preferences.core.edit

import com.mivono.bearswakeup.ui.settings.PrefsKeys
import com.mivono.bearswakeup.ui.settings.dataStore

class ResetTakeABreakAlertPreference(
    private val context: Context
) {
    suspend fun reset() {
        context.dataStore.edit {
            it[PrefsKeys.IS_TAKE_A_BREAK_ALERT_PREFERRED] = false
        }
    }
}
