/*
 * Defines the typed keys under which settings and last-used workout values are read from and
 * written to the shared preferences store. Each key's type fixes the Kotlin type that callers get
 * and set. The persisted identity is the string name, not the constant name.
 */
package com.mivono.bearswakeup.ui.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/** The app's one preferences store, shared by every caller in the process. */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

object PrefsKeys {
    // The stored name differs from the constant name, so changing the string would leave values
    // saved under the old name unread.
    val COUNTDOWN_DURATION = doublePreferencesKey("countdownBeforeRoutine")
    val SPEECH_VOLUME = floatPreferencesKey("speechVolume")
    val IS_BUILTIN_DATA_POPULATED = booleanPreferencesKey("isBuiltinDataPopulated")
    val IS_FOREGROUND_ALERT_PREFERRED =
        booleanPreferencesKey("isForegroundRequiredAlertPreferred")
    val IS_TAKE_A_BREAK_ALERT_PREFERRED =
        booleanPreferencesKey("isTakeABreakAlertPreferred")
    // The LAST_ keys mix Int and Double types, so each value must be written with the matching
    // type.
    val LAST_SET_COUNT = intPreferencesKey("lastSetCount")
    val LAST_MEASURE = intPreferencesKey("lastMeasure")
    val LAST_DURATION_PER_SET = doublePreferencesKey("lastDurationPerSet")
    val LAST_REPETITION_PER_SET = intPreferencesKey("lastRepetitionPerSet")
    val LAST_REST_BETWEEN_SETS = doublePreferencesKey("lastRestBetweenSets")
    val LAST_REST_AFTER_SEGMENT = doublePreferencesKey("lastRestAfterSegment")
    val LAST_REST_BETWEEN_SEGMENTS = doublePreferencesKey("lastRestBetweenSegments")
}
