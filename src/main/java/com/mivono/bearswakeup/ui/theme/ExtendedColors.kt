package com.mivono.bearswakeup.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Extended colors for light/dark mode — accessed via [MaterialTheme.extendedColors].
 */
data class ExtendedColors(
    val orange: Color = Color.Unspecified,
    val green: Color = Color.Unspecified
)
