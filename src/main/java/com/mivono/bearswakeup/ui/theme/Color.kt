/*
 * Defines paired light and dark color constants for backgrounds, cards, separators, labels and
 * accents, then groups the orange and green accents into two ExtendedColors sets.
 * LocalExtendedColors carries whichever set the theme selects down the composition.
 */
package com.mivono.bearswakeup.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// Apple system blue
val SystemBlue = Color(0xFF007AFF)
val SystemBlueDark = Color(0xFF0A84FF)

// Backgrounds
val SystemBackground = Color(0xFFFFFFFF)
val SystemBackgroundDark = Color(0xFF1C1C1E)
val SecondarySystemBackground = Color(0xFFE5E5EA)
val SecondarySystemBackgroundDark = Color(0xFF2C2C2E)
val GroupedBackground = Color(0xFFF2F2F7)
val GroupedBackgroundDark = Color(0xFF000000)

// Cards
val GroupedCard = Color(0xFFFFFFFF)
/**
 * GroupedCardDark has the same value as SystemBackgroundDark, so dark cards blend with the dark
 * surface.
 */
val GroupedCardDark = Color(0xFF1C1C1E)

// Selection / tinted card background
val ListSelection = Color(0xFFE1E1E6)
val ListSelectionDark = Color(0xFF2C2C2E)

// Separators
val Separator = Color(0xFFC6C6C8)
val SeparatorDark = Color(0xFF38383A)
val TertiaryFill = Color(0xFFE9E9EB)
val TertiaryFillDark = Color(0xFF3A3A3C)

// Labels
val SecondaryLabel = Color(0x993C3C43)
val SecondaryLabelDark = Color(0x99EBEBF5)

// Accent variants
val SystemOrange = Color(0xFFFF9500)
val SystemOrangeDark = Color(0xFFFF9F0A)
val SystemGreen = Color(0xFF34C759)
val SystemGreenDark = Color(0xFF30D158)

/**
 * ColorScheme has no orange or green role, so these accents go through LocalExtendedColors
 * instead; BearsWakeUpTheme uses this set when darkTheme is false.
 */
val LightExtendedColors = ExtendedColors(
    orange = SystemOrange,
    green = SystemGreen
)

/**
 * Used when darkTheme is true.
 */
val DarkExtendedColors = ExtendedColors(
    orange = SystemOrangeDark,
    green = SystemGreenDark
)

/**
 * Composition local that provides [ExtendedColors] for the current theme.
 */
val LocalExtendedColors = staticCompositionLocalOf { ExtendedColors() }
