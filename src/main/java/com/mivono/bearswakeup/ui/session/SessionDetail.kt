/*
 * Supplies a back-arrow icon with a localized description and a RowScope-only button label.
 * BackIcon is file-private here, so it does not clash with the functions of the same name in
 * NewSession.kt and SessionList.kt in this package.
 */
package com.mivono.bearswakeup.ui.session

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivono.bearswakeup.R

@Composable
private fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back)
    )
}

@Composable
private fun RowScope.ContinueWorkoutButtonText() {
    Text(stringResource(R.string.continue_workout))
}
