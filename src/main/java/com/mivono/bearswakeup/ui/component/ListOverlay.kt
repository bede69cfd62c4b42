package com.mivono.bearswakeup.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.mivono.bearswakeup.R

/**
 * Drawn over a list: a progress indicator while loading; once loaded and empty, [emptyMessage], or
 * the no-match message while a [searchQuery] is set; nothing otherwise.
 */
@Composable
fun ListOverlay(
    isEmpty: Boolean,
    isLoading: Boolean,
    searchQuery: String = "",
    emptyMessage: String,
) {
    when {
        isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        !isEmpty -> Unit
        searchQuery.isNotEmpty() -> EmptyState(stringResource(R.string.no_exercises_match))
        else -> EmptyState(emptyMessage)
    }
}
