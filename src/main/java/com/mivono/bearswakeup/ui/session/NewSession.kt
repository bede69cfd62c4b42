/*
 * Private composables that wrap app string resources in Text labels and pair Material icons with
 * localized content descriptions. Because they are file-private, only composables in this file can
 * call them, and they share no state.
 */
package com.mivono.bearswakeup.ui.session

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mivono.bearswakeup.R

/**
 * The RowScope receiver means this can only be called inside a Row-scoped content lambda, such as
 * a button's content slot.
 */
@Composable
private fun RowScope.TakeABreakButtonText() {
    Text(stringResource(R.string.take_a_break))
}

@Composable
private fun BackIcon() {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = stringResource(R.string.back)
    )
}

@Composable
private fun ResumeIcon() {
    Icon(
        imageVector = Icons.Default.PlayArrow,
        contentDescription = stringResource(R.string.resume)
    )
}

@Composable
private fun PauseIcon() {
    Icon(
        imageVector = Icons.Default.Pause,
        contentDescription = stringResource(R.string.pause)
    )
}

/**
 * Uses the same take_a_break string as the button label, but it has no RowScope receiver, so it
 * can be placed anywhere.
 */
@Composable
private fun TakeABreakTitle() {
    Text(stringResource(R.string.take_a_break))
}

@Composable
private fun TakeABreakMessage() {
    Text(stringResource(R.string.take_a_break_message))
}

@Composable
private fun RowScope.OkButtonText() {
    Text(stringResource(R.string.ok))
}

@Composable
private fun RowScope.DontShowAgainButtonText() {
    Text(stringResource(R.string.dont_show_again))
}
