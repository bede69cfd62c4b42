/*
 * Draws a countdown for one session phase: a background ring, a progress arc that fills clockwise
 * from the top, and the remaining time as centred text. One effect keeps PauseTracker in step with
 * isPaused. A second effect runs a frame loop, only while not paused, that derives elapsed time
 * and writes progressValue and remainingSeconds. Those state writes trigger the Canvas and Text to
 * redraw. A new phaseId resets the start timestamp and the tracker.
 */
package com.mivono.bearswakeup.ui.session

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mivono.bearswakeup.workout.formatDurationClock
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.ceil
import kotlin.math.max

/**
 * 倒计时环 + 中央 mm:ss 数字。
 * 基于时间戳差值计算；暂停时间会累加不计入。
 */
@Composable
fun CountdownTimer(
    duration: Int,
    phaseId: String,
    color: Color,
    isPaused: Boolean,
    modifier: Modifier = Modifier,
) {
    var remainingSeconds by remember { mutableIntStateOf(duration) }
    var progressValue by remember { mutableFloatStateOf(0f) }
    // Keyed on phaseId, so each new phase takes a fresh start time; a pause or resume alone keeps
    // the old one.
    val startTimeMs = remember(phaseId) { System.currentTimeMillis() }
    val tracker = remember(phaseId) { PauseTracker() }

    // 暂停状态变化时同步暂停累计
    LaunchedEffect(phaseId, isPaused) {
        if (isPaused) tracker.pause() else tracker.resume()
    }

    LaunchedEffect(phaseId, isPaused) {
        // When paused the loop is not started, so the values freeze; changing isPaused relaunches
        // this effect.
        if (isPaused) return@LaunchedEffect
        while (isActive) {
            val now = System.currentTimeMillis()
            // Paused time is subtracted from wall time, e.g. 12500 ms since start with 2000 ms
            // paused gives 10.5 s.
            val elapsed = (now - startTimeMs - tracker.totalPauseMs) / 1000.0
            val clamped = elapsed.coerceIn(0.0, duration.toDouble())
            // The zero-duration guard avoids dividing by zero.
            val progress = if (duration > 0) (clamped / duration).toFloat() else 0f
            progressValue = progress
            // Rounds up and never shows below 1, e.g. duration 30 and 29.2 s elapsed gives 1, and
            // so does a full 30 s.
            remainingSeconds = max(1, ceil(duration - clamped).toInt())
            delay(16) // ~60fps
        }
    }

    val ringBgColor = color.copy(alpha = 0.2f)
    val strokeWidth = 6.dp

    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val ringSize = minOf(maxWidth, maxHeight)
        // Text size is 20% of the smaller side, e.g. 200.dp gives 40.dp, turned into sp below.
        val fontSize = ringSize * 0.2f
        Canvas(modifier = Modifier.matchParentSize()) {
            val strokePx = strokeWidth.toPx()
            // The arc is inset by the stroke width, so a stroke centred on the arc path stays
            // inside the canvas.
            val arcSize = size.minDimension - strokePx
            val topLeft = Offset((size.width - arcSize) / 2f, (size.height - arcSize) / 2f)
            val sizeArc = Size(arcSize, arcSize)
            // Angle -90 is the top; progress 0.25 gives a 90° sweep.
            val sweep = progressValue * 360f
            // 底环
            drawArc(
                color = ringBgColor,
                startAngle = -90f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = topLeft,
                size = sizeArc,
                style = Stroke(width = strokePx, cap = StrokeCap.Round),
            )
            // 进度环
            if (sweep > 0f) {
                // Drawn only when sweep is above zero, so nothing is drawn at the very start.
                drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = sweep,
                    useCenter = false,
                    topLeft = topLeft,
                    size = sizeArc,
                    style = Stroke(width = strokePx, cap = StrokeCap.Round),
                )
            }
        }
        Text(
            text = formatDurationClock(remainingSeconds.toDouble()),
            color = color,
            fontSize = with(LocalDensity.current) { fontSize.toSp() },
            fontWeight = FontWeight.Normal,
            fontFamily = FontFamily.Monospace,
        )
    }
}
