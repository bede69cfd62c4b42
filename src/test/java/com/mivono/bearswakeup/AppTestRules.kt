package com.mivono.bearswakeup

import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.mivono.bearswakeup.data.local.AppDatabase
import com.mivono.bearswakeup.di.DatabaseModule
import com.mivono.bearswakeup.ui.settings.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain

/**
 * MainActivity as the app starts it. The preferences store outlives a test in this JVM, so it is
 * emptied first; [before] may fill the new install's database before the app opens it.
 */
class AppRule(private val before: suspend (AppDatabase) -> Unit = {}) : ExternalResource() {
    val compose = createAndroidComposeRule<MainActivity>()
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun chain(): RuleChain = RuleChain.outerRule(this).around(compose)

    override fun before() = runBlocking {
        context.dataStore.edit { it.clear() }
        DatabaseModule.provideDatabase(context).let { database ->
            before(database)
            database.close()
        }
    }
}

fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(10_000) {
    onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()
}

fun ComposeTestRule.waitForNoText(text: String) = waitUntil(10_000) {
    onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()
}
