/*
 * Holds the routine detail screen's fixed pieces of UI as top-level composable lambdas, each
 * showing one localized string resource or Material icon. Each is a single val, so the same lambda
 * instance is reused wherever it is passed. Those with a RowScope receiver fit row-content slots
 * such as Material 3 button content, and the rest fit plain composable slots.
 */
package com.mivono.bearswakeup.ui.routine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mivono.bearswakeup.R

val keepScreenOnTitle: @Composable () -> Unit = { Text(stringResource(R.string.keep_screen_on_title)) }

val keepScreenOnMessage: @Composable () -> Unit = { Text(stringResource(R.string.keep_screen_on_message)) }

/**
 * The RowScope receiver is what lets this be passed as button content, where the plain-typed
 * lambdas would not match the slot type.
 */
val okButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.ok)) }

val deleteRoutineTitle: @Composable () -> Unit = { Text(stringResource(R.string.delete_routine_title)) }

val deleteRoutineConfirmation: @Composable () -> Unit = { Text(stringResource(R.string.delete_routine_confirmation)) }

/**
 * The error color is read from the current theme when composed, so it follows theme changes such
 * as dark mode.
 */
val deleteButtonText: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(R.string.delete),
        color = MaterialTheme.colorScheme.error,
    )
}

val cancelButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

/**
 * The auto-mirrored arrow flips in right-to-left layouts, and the string resource is its spoken
 * description.
 */
val backIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        stringResource(R.string.back),
    )
}

val startButtonText: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.start)) }

val moreOptionsIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.MoreVert,
        stringResource(R.string.more_options),
    )
}

val shareText: @Composable () -> Unit = { Text(stringResource(R.string.share)) }

/**
 * A null content description leaves the icon without a spoken label of its own.
 */
val shareIcon: @Composable () -> Unit = { Icon(Icons.Default.Share, null) }

val editText: @Composable () -> Unit = { Text(stringResource(R.string.edit)) }

val editIcon: @Composable () -> Unit = { Icon(Icons.Default.Edit, null) }

/**
 * This looks the same as deleteButtonText but has no RowScope receiver, so it fits slots that are
 * not row content.
 */
val deleteMenuItemText: @Composable () -> Unit = {
    Text(
        stringResource(R.string.delete),
        color = MaterialTheme.colorScheme.error,
    )
}

val deleteIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Delete,
        null,
        tint = MaterialTheme.colorScheme.error,
    )
}
