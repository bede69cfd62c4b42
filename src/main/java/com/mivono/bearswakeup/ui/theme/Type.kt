package com.mivono.bearswakeup.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Type scale on the default font family; every style uses zero letter spacing.
val Typography = Typography(
    displayLarge = TextStyle(fontWeight = FontWeight.Bold, fontSize = 34.sp, letterSpacing = 0.sp, lineHeight = 41.sp),
    displayMedium = TextStyle(fontWeight = FontWeight.Normal, fontSize = 28.sp, letterSpacing = 0.sp, lineHeight = 34.sp),
    displaySmall = TextStyle(fontWeight = FontWeight.Normal, fontSize = 22.sp, letterSpacing = 0.sp, lineHeight = 28.sp),
    headlineLarge = TextStyle(fontWeight = FontWeight.Normal, fontSize = 22.sp, letterSpacing = 0.sp, lineHeight = 28.sp),
    headlineMedium = TextStyle(fontWeight = FontWeight.Normal, fontSize = 28.sp, letterSpacing = 0.sp, lineHeight = 34.sp),
    headlineSmall = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 20.sp, letterSpacing = 0.sp, lineHeight = 25.sp),
    titleLarge = TextStyle(fontWeight = FontWeight.Normal, fontSize = 22.sp, letterSpacing = 0.sp, lineHeight = 28.sp),
    titleMedium = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 17.sp, letterSpacing = 0.sp, lineHeight = 22.sp),
    titleSmall = TextStyle(fontWeight = FontWeight.SemiBold, fontSize = 13.sp, letterSpacing = 0.sp, lineHeight = 18.sp),
    bodyLarge = TextStyle(fontWeight = FontWeight.Normal, fontSize = 17.sp, letterSpacing = 0.sp, lineHeight = 22.sp),
    bodyMedium = TextStyle(fontWeight = FontWeight.Normal, fontSize = 15.sp, letterSpacing = 0.sp, lineHeight = 20.sp),
    bodySmall = TextStyle(fontWeight = FontWeight.Normal, fontSize = 13.sp, letterSpacing = 0.sp, lineHeight = 18.sp),
    labelLarge = TextStyle(fontWeight = FontWeight.Normal, fontSize = 17.sp, letterSpacing = 0.sp, lineHeight = 22.sp),
    labelMedium = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp, letterSpacing = 0.sp, lineHeight = 21.sp),
    labelSmall = TextStyle(fontWeight = FontWeight.Medium, fontSize = 13.sp, letterSpacing = 0.sp, lineHeight = 16.sp),
)
