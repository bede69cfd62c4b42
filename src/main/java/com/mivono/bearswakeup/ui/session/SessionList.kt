/*
 * File-private composables that build small pieces of UI from resources: a title taken from the
 * history string, back and date icons with localized descriptions, a hint meant for lazy-list
 * items, and confirm and cancel button labels.
 */
package com.mivono.bearswakeup.ui.session

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.model.Session
import com.mivono.bearswakeup.ui.component.EmptyState
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.navigation.Route
import com.mivono.bearswakeup.ui.theme.groupedTopAppBarColors
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The history list: sessions up to the chosen end date, newest first; a tap opens one. */
@Composable
fun SessionList(viewModel: SessionListViewModel = hiltViewModel()) {
    val navigator = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) {
        viewModel.events.collect { event ->
            when (event) {
                is SessionListEvent.NavigateToDetail -> navigator.navigate(Route.SessionDetail(event.id))
            }
        }
    }
    SessionListContent(uiState = uiState, onAction = viewModel::onAction)
}

@Composable
fun SessionListContent(uiState: SessionListUiState, onAction: (SessionListAction) -> Unit) {
    val navigator = LocalNavigator.current
    var showDatePicker by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { HistoryTitle() },
                navigationIcon = {
                    if (navigator.previousBackStackEntry != null) {
                        IconButton(onClick = { navigator.popBackStack() }) { BackIcon() }
                    }
                },
                actions = {
                    IconButton(onClick = { showDatePicker = true }) { SelectDateIcon() }
                },
                colors = groupedTopAppBarColors(),
            )
        },
        containerColor = MaterialTheme.colorScheme.background,
    ) { padding ->
        val dateText = uiState.endDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        when {
            uiState.isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            uiState.sessions.isEmpty() -> EmptyState(stringResource(R.string.no_sessions_title), Modifier.padding(padding))
            else -> LazyColumn(contentPadding = padding) {
                item {
                    Text(
                        text = stringResource(R.string.showing_up_to, dateText),
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                items(uiState.sessions, key = { it.id }) { session ->
                    SessionRow(session, onAction)
                    HorizontalDivider()
                }
                if (uiState.sessions.size >= SESSION_LIMIT) {
                    item { SessionLimitHint() }
                }
            }
        }
    }

    if (showDatePicker) {
        val pickerState = rememberDatePickerState(
            initialSelectedDateMillis = uiState.endDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
        )
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(onClick = {
                    showDatePicker = false
                    pickerState.selectedDateMillis?.let { millis ->
                        onAction(SessionListAction.OnEndDateChange(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate()))
                    }
                }) { OkButtonText() }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { CancelButtonText() }
            },
        ) {
            DatePicker(state = pickerState)
        }
    }
}

@Composable
private fun SessionRow(session: Session, onAction: (SessionListAction) -> Unit) {
    val dateTimeFormatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onAction(SessionListAction.OnSessionClick(session.id)) }
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Column(Modifier.weight(1f)) {
            Text(session.routine.name, style = MaterialTheme.typography.bodyLarge)
            Text(
                text = session.date.atZone(ZoneId.systemDefault()).format(dateTimeFormatter) + " · " +
                    stringResource(if (session.isCompleted) R.string.completed else R.string.incomplete),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        IconButton(onClick = { onAction(SessionListAction.OnDelete(session.id)) }) {
            Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete))
        }
    }
}

/** The view model asks for at most this many sessions. */
private const val SESSION_LIMIT = 200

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
