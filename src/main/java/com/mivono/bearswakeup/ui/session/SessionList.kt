/*
 * File-private composables that build small pieces of UI from resources: a title taken from the
 * history string, back and date icons with localized descriptions, a hint meant for lazy-list
 * items, and confirm and cancel button labels.
 */
package com.mivono.bearswakeup.ui.session

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.mivono.bearswakeup.R

@Composable
private fun HistoryTitle() {
    Text(stringResource(R.string.history))
}

@Composable
private fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back)
    )
}

@Composable
private fun SelectDateIcon() {
    Icon(
        imageVector = Icons.Default.DateRange,
        contentDescription = stringResource(R.string.select_date)
    )
}

/**
 * The LazyItemScope receiver limits this to an item block of a lazy list. It fills the width with
 * 16dp horizontal and 12dp vertical padding and uses onSurfaceVariant with bodySmall to set it
 * apart as secondary text.
 */
@Composable
private fun LazyItemScope.SessionLimitHint() {
    Text(
        text = stringResource(R.string.session_limit_hint),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Reads its label from the platform's android.R.string rather than the app's R, so the text
 * follows the system's own translations.
 */
@Composable
private fun RowScope.OkButtonText() {
    Text(stringResource(android.R.string.ok))
}

@Composable
private fun RowScope.CancelButtonText() {
    Text(stringResource(android.R.string.cancel))
}
