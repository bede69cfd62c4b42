/*
 * Draws a circular, outlined, tappable button that fills the largest square fitting in its
 * constraints, with a label sized in proportion to that square. BoxWithConstraints measures the
 * space it is given, the inner Box takes the smaller side as its size, and the label's font size
 * is derived from that side, so the text grows and shrinks with the button.
 */
package com.mivono.bearswakeup.ui.session

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mivono.bearswakeup.R

@Composable
fun MarkSetDoneButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val primaryColor = MaterialTheme.colorScheme.primary
    BoxWithConstraints(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // Taking the smaller side keeps the circle inside both bounds; for example, 300 by 200 dp
        // gives a 200 dp button.
        val buttonSize = minOf(maxWidth, maxHeight)
        val fontSizeRatio = 0.12f
        // For a 200 dp button this is 24 dp, which the Text below converts to sp using the current
        // density.
        val fontSize = buttonSize * fontSizeRatio
        // Clipping to the circle before clickable keeps the press ripple within the round shape.
        Box(
            modifier = Modifier
                .size(buttonSize)
                .clip(CircleShape)
                .border(
                    width = 6.dp,
                    color = primaryColor,
                    shape = CircleShape
                )
                .clickable {
                    onClick()
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(id = R.string.complete_set),
                modifier = Modifier.padding(horizontal = 24.dp),
                color = primaryColor,
                // Font size scales with the button size
                fontSize = with(LocalDensity.current) { fontSize.toSp() },
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }
    }
}
