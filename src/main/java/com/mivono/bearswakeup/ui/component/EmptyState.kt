/*
 * Shows one message centred in all available space, in muted large body text from the current
 * Material theme.
 */
package com.mivono.bearswakeup.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun EmptyState(
    message: String,
    modifier: Modifier =
        Modifier
) {
    // fillMaxSize comes after the caller's modifier, so caller padding or size limits apply first
    // and the box fills what remains.
    Box(
        modifier =
            modifier
                .fillMaxSize(),
        contentAlignment =
            Alignment.Center
    ) {
        Text(
            text =
                message,
            color =
                MaterialTheme
                    .colorScheme
                    .onSurfaceVariant,
            style =
                MaterialTheme
                    .typography
                    .bodyLarge
        )
    }
}
