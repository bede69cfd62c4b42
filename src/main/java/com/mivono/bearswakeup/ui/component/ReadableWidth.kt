/*
 * Wraps page content in a column capped at a readable width and centered at the top, so list text
 * does not stretch across wide screens.
 */
package com.mivono.bearswakeup.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// 宽屏信息密度：列表类页面限制最大内容宽度，避免文字在大屏上拉得过宽。
val ReadableListMaxWidth = 680.dp

@Composable
fun ReadableWidth(
    modifier: Modifier = Modifier,
    maxWidth: Dp = ReadableListMaxWidth,
    content: @Composable () -> Unit,
) {
    // The outer box takes all the space it is given and centers its child horizontally at the top.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        // widthIn comes before fillMaxWidth, so the column fills narrow screens but stops at
        // maxWidth; on a 1000dp screen it is 680dp wide with 160dp on each side.
        Box(
            modifier = Modifier
                .widthIn(max = maxWidth)
                .fillMaxWidth()
                .fillMaxHeight(),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}
