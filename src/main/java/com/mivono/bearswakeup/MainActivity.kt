/*
 * Hosts the Compose UI and turns files opened through a VIEW intent into text the navigation graph
 * can import. Intents that arrive at launch or while the activity runs are read into
 * pendingImportJson, which NavGraph receives as a flow. clearPendingImport sets the flow back to
 * null, so the same text is not offered a second time.
 */
package com.mivono.bearswakeup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.mivono.bearswakeup.ui.navigation.NavGraph
import com.mivono.bearswakeup.ui.theme.BearsWakeUpTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Holds the full text of the latest opened file, or null when none is waiting; a newer file
     * replaces one that was not yet cleared.
     */
    private val _pendingImportJson = MutableStateFlow<String?>(null)
    val pendingImportJson: StateFlow<String?> = _pendingImportJson.asStateFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read the launching intent before setContent, so a file opened at launch is already in
        // the flow when NavGraph first reads it. A recreated activity has handled it already.
        if (savedInstanceState == null) handleIntent(intent)
        enableEdgeToEdge()
        setContent {
            BearsWakeUpTheme {
                NavGraph(pendingImportJson)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Acts only on ACTION_VIEW with a data Uri; other actions, a missing Uri or an unreadable file
     * leave the pending value unchanged.
     */
    private fun handleIntent(intent: Intent) {
        if (intent.action == Intent.ACTION_VIEW) {
            intent.data?.let { uri ->
                val content = readFileContent(uri)
                if (content != null) {
                    _pendingImportJson.value = content
                }
            }
        }
    }

    /**
     * Reads the whole stream as UTF-8 text, the default of bufferedReader, and closes it through
     * use; returns null when the resolver gives no stream or any exception is thrown.
     */
    private fun readFileContent(uri: Uri): String? {
        return try {
            contentResolver.openInputStream(uri)?.use { inputStream ->
                inputStream.bufferedReader().readText()
            }
        } catch (e: Exception) {
            null
        }
    }

    fun clearPendingImport() {
        _pendingImportJson.value = null
    }
}
