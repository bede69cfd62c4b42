package com.mivono.bearswakeup.ui.routine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mivono.bearswakeup.R

// Shared, non-capturing composable content used by the routine editor screen.
object RoutineEditorSingletons {
    // Back navigation icon.
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(R.string.back),
        )
    }

    // Label of the "done" text button.
    internal val doneButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.done),
        )
    }

    // Label of the routine name field.
    internal val routineNameLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.routine_name),
        )
    }

    // Error text shown when the routine name is already taken.
    internal val duplicateNameError: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.duplicate_name),
        )
    }

    // Icon of the "add exercise" action.
    internal val addExerciseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Add,
            contentDescription = stringResource(R.string.add_exercise),
            tint = MaterialTheme.colorScheme.primary,
        )
    }

    // Label of the "include another routine" button.
    internal val includeRoutineButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.include_another_routine),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodyLarge,
            textAlign = TextAlign.Start,
        )
    }

    // Bottom spacing item of the routine picker list.
    internal val listBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(16.dp),
        )
    }

    // Background revealed while swiping an item away.
    internal val swipeToDeleteBackground: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize().background(color = MaterialTheme.colorScheme.errorContainer),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // The Box aligns this icon to CenterEnd, so it sits at the trailing edge of the
            // revealed row, which is the right in left-to-right layouts and the left in
            // right-to-left ones. The 20dp horizontal padding keeps it off that edge. Its tint is
            // onErrorContainer so that it contrasts with the errorContainer background behind it.
            // Unlike the menu icon, this one has a delete content description, because the swipe
            // background holds no text of its own.
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = stringResource(R.string.delete),
                modifier = Modifier.padding(horizontal = 20.dp),
                tint = MaterialTheme.colorScheme.onErrorContainer,
            )
        }
    }

    // Label of the delete item in a segment row's menu.
    internal val deleteMenuItemText: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.delete),
        )
    }

    // Icon of the delete item in a segment row's menu.
    internal val deleteMenuItemIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.error,
        )
    }
}
