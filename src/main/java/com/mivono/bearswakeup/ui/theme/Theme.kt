/*
 * Builds the app theme: two Material3 color schemes map the color constants onto Material roles,
 * and BearsWakeUpTheme picks one scheme and the matching ExtendedColors set from a single
 * darkTheme flag. MaterialTheme.extendedColors reads the provided set back. The top app bar
 * helpers read colorScheme, so they give themed colors only inside BearsWakeUpTheme's content.
 */
package com.mivono.bearswakeup.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

/**
 * Some constants fill two roles: GroupedCard backs surfaceContainerLowest and surfaceContainer,
 * and Separator backs both outline roles, so changing one constant moves both.
 */
private val LightColorScheme = lightColorScheme(
    primary = SystemBlue,
    onPrimary = Color.White,
    background = GroupedBackground,
    surface = SystemBackground,
    onSurface = Color.Black,
    onSurfaceVariant = SecondaryLabel,
    surfaceTint = Color.Transparent, // disables Material3 elevation tint
    // Separators
    outline = Separator,
    outlineVariant = Separator,
    // Tonal surfaces
    surfaceContainerLowest = GroupedCard,
    surfaceContainerHigh = TertiaryFill,
    surfaceContainerHighest = ListSelection,
    surfaceContainerLow = SecondarySystemBackground,
    surfaceContainer = GroupedCard,
)

/**
 * Sets the same roles as LightColorScheme, each with the Dark version of the same constant.
 */
private val DarkColorScheme = darkColorScheme(
    primary = SystemBlueDark,
    onPrimary = Color.White,
    background = GroupedBackgroundDark,
    surface = SystemBackgroundDark,
    onSurface = Color.White,
    onSurfaceVariant = SecondaryLabelDark,
    surfaceTint = Color.Transparent,
    outline = SeparatorDark,
    outlineVariant = SeparatorDark,
    surfaceContainerLowest = GroupedCardDark,
    surfaceContainerHigh = TertiaryFillDark,
    surfaceContainerHighest = ListSelectionDark,
    surfaceContainerLow = SecondarySystemBackgroundDark,
    surfaceContainer = GroupedCardDark,
)

/**
 * Convenience accessors for extended color access, similar to [MaterialTheme.colorScheme].
 */
val MaterialTheme.extendedColors: ExtendedColors
    /**
     * Outside a provider this yields the default ExtendedColors(), with both colors Unspecified.
     */
    @Composable get() = LocalExtendedColors.current

/**
 * Plain top bar: uses the surface color.
 */
@Composable
fun plainTopAppBarColors() = TopAppBarDefaults.topAppBarColors(
    containerColor = MaterialTheme.colorScheme.surface,
    scrolledContainerColor = MaterialTheme.colorScheme.surface
)

/**
 * Grouped top bar: uses the page background color.
 */
@Composable
fun groupedTopAppBarColors() = TopAppBarDefaults.topAppBarColors(
    containerColor = MaterialTheme.colorScheme.background,
    scrolledContainerColor = MaterialTheme.colorScheme.background
)

@Composable
fun BearsWakeUpTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // The scheme and the extended set both follow this one flag, so they switch together.
    val extendedColors = if (darkTheme) DarkExtendedColors else LightExtendedColors
    // Provided around MaterialTheme so all content can read extendedColors; as a static local, a
    // new value recomposes the whole content.
    CompositionLocalProvider(
        LocalExtendedColors provides extendedColors,
    ) {
        MaterialTheme(
            colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
            typography = Typography,
            content = content,
        )
    }
}
