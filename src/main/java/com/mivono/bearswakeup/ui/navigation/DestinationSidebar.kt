/*
 * Draws a side panel with the app title followed by one tappable row per entry in
 * destinationItems, and highlights the row whose destination equals selected. Tapping a row only
 * calls onSelect; the caller owns the selected value and must pass the new one back for the
 * highlight to move. Row order, labels and icons all come from the private destinationItems list,
 * not from the enum's declaration order.
 */
package com.mivono.bearswakeup.ui.navigation

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mivono.bearswakeup.R

/**
 * Pairs a destination with the string resource for its label and the icon drawn beside it.
 */
private data class DestinationItem(
    val destination: AppDestination,
    @StringRes val labelRes: Int,
    val icon: ImageVector
)

/**
 * Sets the top-to-bottom order of rows; a destination left out of this list gets no row, and one
 * listed twice would get two rows that highlight together.
 */
private val destinationItems = listOf(
    DestinationItem(AppDestination.Routines, R.string.routines, Icons.AutoMirrored.Filled.List),
    DestinationItem(AppDestination.Exercises, R.string.exercises, Icons.Filled.FitnessCenter),
    DestinationItem(AppDestination.History, R.string.history, Icons.Filled.DateRange),
    DestinationItem(AppDestination.Settings, R.string.settings, Icons.Filled.Settings)
)

/** Pure destination content with no nav back stack — selection is lifted to the caller. */
@Composable
fun DestinationSidebar(
    selected: AppDestination,
    onSelect: (AppDestination) -> Unit,
    modifier: Modifier = Modifier,
    sidebarWidth: Dp = 240.dp,
    hingeGap: Dp = 0.dp
) {
    /**
     * The total width includes the hinge gap, and the end padding comes before background, so the
     * gap stays unpainted: with the default 240dp and a 20dp gap, the column is 260dp wide with a
     * 240dp painted panel. Status-bar insets are applied after background, so the panel color runs
     * up behind the status bar.
     */
    Column(
        modifier = modifier
            .width(sidebarWidth + hingeGap)
            .padding(end = hingeGap)
            .fillMaxHeight()
            .background(MaterialTheme.colorScheme.surfaceContainerLow)
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // The app title sits above the rows and is not clickable.
        Text(
            text = stringResource(R.string.app_name),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
            style = MaterialTheme.typography.titleLarge
        )
        destinationItems.forEach { item ->
            val isSelected = item.destination == selected
            // Vertical padding sits outside the clip, which spaces rows apart with no highlight
            // between them. Clipping before background and clickable gives both the highlight and
            // the touch feedback rounded 10dp corners, and the inner padding comes last so the
            // whole padded area responds to taps.
            Row(
                modifier = Modifier
                    .padding(vertical = 2.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        if (isSelected) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.surfaceContainerLow
                    )
                    .clickable { onSelect(item.destination) }
                    .padding(horizontal = 12.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // There is no content description because the label Text next to the icon already
                // names the destination.
                Icon(
                    item.icon,
                    contentDescription = null,
                    tint = if (isSelected) MaterialTheme.colorScheme.onPrimary
                    else MaterialTheme.colorScheme.primary
                )
                // The label switches to onPrimary when selected so that it reads against the
                // primary highlight.
                Text(
                    text = stringResource(item.labelRes),
                    color = if (isSelected) MaterialTheme.colorScheme.onPrimary
                    else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
