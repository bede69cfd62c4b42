/*
 * Shows a dialog for naming a new exercise or renaming an existing one. ExerciseEditor obtains a
 * Hilt ViewModel, collects its UI state and one-off events, and passes the state and the
 * ViewModel's action handler to ExerciseEditorContent, which only renders and forwards user input
 * as actions. Pressing Save only sends an action; the dialog closes when the ViewModel emits a
 * Saved event. Cancel and dismiss requests call onDismiss directly, bypassing the ViewModel.
 */
package com.mivono.bearswakeup.ui.exercise

import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mivono.bearswakeup.R
import java.util.UUID

@Composable
fun ExerciseEditor(
    exerciseId: Long?,
    onDismiss: () -> Unit,
    onSaved: ((id: Long, name: String) -> Unit)? = null,
) {
    // Key the ViewModel on the exercise id so each exercise gets its own editor instance; a new
    // exercise gets a fresh key each time the editor opens, so the last add's name doesn't carry over.
    val key = "exercise_editor_${exerciseId ?: rememberSaveable { UUID.randomUUID().toString() }}"
    // For a new exercise, exerciseId is null and is passed to the assisted factory as such; the
    // creation callback runs only when no ViewModel exists yet under this key.
    val viewModel = hiltViewModel<ExerciseEditorViewModel, ExerciseEditorViewModel.Factory>(
        key = key,
        creationCallback = { factory -> factory.create(exerciseId) },
    )
    // Collection pauses while the lifecycle is below STARTED, so state updates during that time
    // are only seen once it resumes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Read here because a composition local can't be read inside the LaunchedEffect coroutine
    // below.
    val context = LocalContext.current

    // Saved reports the result to the caller and closes the editor;
    // errors leave the editor open.
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collector starts once when the editor enters composition and is
        // cancelled when it leaves.
        viewModel.events.collect { event ->
            when (event) {
                is ExerciseEditorEvent.Saved -> {
                    // onSaved is optional, so a caller that only needs the dialog closed can omit
                    // it; the result is reported before the editor is dismissed.
                    onSaved?.invoke(event.id, event.name)
                    onDismiss()
                }
                is ExerciseEditorEvent.ShowError -> {
                    // The editor stays open so the user can adjust.
                    Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    ExerciseEditorContent(
        uiState = uiState,
        onAction = viewModel::onAction,
        onDismiss = onDismiss,
    )
}

/**
 * Holds no ViewModel and takes all state and callbacks as parameters, so it renders whatever
 * ExerciseEditorUiState it is given.
 */
@Composable
fun ExerciseEditorContent(
    uiState: ExerciseEditorUiState,
    onAction: (ExerciseEditorAction) -> Unit,
    onDismiss: () -> Unit,
) {
    // Remembered so the same requester stays attached to the name field across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Runs once after the first composition, when the focusRequester modifier is already attached,
    // placing the cursor in the name field.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Both the Save button and the keyboard's Done action check canSave, so neither can trigger a
    // save while saving is disallowed.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onAction(ExerciseEditorAction.OnSave) },
                enabled = uiState.canSave,
            ) {
                Text(stringResource(R.string.save))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(R.string.cancel))
            }
        },
        title = {
            Text(stringResource(if (uiState.isEditing) R.string.edit_exercise else R.string.new_exercise))
        },
        text = {
            OutlinedTextField(
                value = uiState.name,
                onValueChange = { onAction(ExerciseEditorAction.OnNameChange(it)) },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
                label = { Text(stringResource(R.string.exercise_name)) },
                supportingText = if (uiState.isNameDuplicate) {
                    { Text(stringResource(R.string.duplicate_name)) }
                } else null,
                isError = uiState.isNameDuplicate,
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        if (uiState.canSave) onAction(ExerciseEditorAction.OnSave)
                    },
                ),
                singleLine = true,
            )
        },
    )
}
