/*
 * Private composables that wrap app string resources in Text labels and pair Material icons with
 * localized content descriptions. Because they are file-private, only composables in this file can
 * call them, and they share no state.
 */
package com.mivono.bearswakeup.ui.session

import android.app.Activity
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.HourglassBottom
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.ui.navigation.LocalNavigator
import com.mivono.bearswakeup.ui.settings.dataStore
import com.mivono.bearswakeup.ui.theme.extendedColors
import com.mivono.bearswakeup.ui.theme.plainTopAppBarColors
import com.mivono.bearswakeup.workout.WorkoutPhase
import com.mivono.bearswakeup.workout.WorkoutState
import com.mivono.bearswakeup.workout.localizedExerciseName
import kotlin.math.ceil
import kotlinx.coroutines.launch

@Composable
fun NewSession(
    viewModel: NewSessionViewModel = hiltViewModel()
) {

    val navigator = LocalNavigator.current
    val uiState by viewModel.uiState.collectAsState()

    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Keyed on the lifecycle owner, so a new owner gets the observer and the old one drops it.
    DisposableEffect(lifecycleOwner) {
        lifecycleOwner.lifecycle.addObserver(viewModel.lifecycleObserver)
        // On every dispose the observer is detached, then `returnFromBackground()` runs.
        LifecycleObserverDisposable(lifecycleOwner, viewModel)
    }
    val activity = context as? Activity
    DisposableEffect(Unit) {
        // Keeps the display awake only while this screen is composed. If the context is not an
        // `Activity`, both the add and the clear are skipped.
        activity?.window?.addFlags(FLAG_KEEP_SCREEN_ON)
        WindowFlagDisposable(activity)
    }

    LaunchedEffect(Unit) {
        // Navigation requested by the view model uses the same back-stack pop as the back button.
        viewModel.events.collect(NavigateBackCollector(navigator))
    }

    NewSessionContent(
        uiState = uiState,
        onAction = viewModel::onAction,
        onBack = { navigator.popBackStack() }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewSessionContent(
    uiState: NewSessionUiState,
    onAction: (NewSessionAction) -> Unit,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var showAlert by remember { mutableStateOf(false) }
    // Starts as true until the data store emits. A missing key also counts as true.
    val takeABreakAlertPreference = remember { mutableStateOf(true) }
    val isTakeABreakAlertPreferred by takeABreakAlertPreference
    LaunchedEffect(Unit) {
        context.dataStore.data.collect(TakeABreakAlertCollector(takeABreakAlertPreference))
    }

    val workoutState = uiState.workoutState
    val phase = workoutState?.phase
    // Stop and pause/resume are offered only in these two phases. Countdown and completed show
    // neither.
    val isSessionActive = phase == WorkoutPhase.EXERCISING || phase == WorkoutPhase.RESTING

    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    val routineName = workoutState?.routine?.name
                    if (!routineName.isNullOrBlank()) {
                        Text(
                            text = routineName,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                },
                navigationIcon = {
                    when {
                        isSessionActive -> {
                            TextButton(onClick = {
                                if (isTakeABreakAlertPreferred) {
                                    showAlert = true
                                } else {
                                    onAction(NewSessionAction.OnStop)
                                }
                            }) {
                                Icon(
                                    Icons.Filled.Stop,
                                    contentDescription = stringResource(R.string.stop_workout),
                                    tint = MaterialTheme.colorScheme.error
                                )
                            }
                        }
                        phase == WorkoutPhase.COMPLETED -> {
                            // Back is shown only once the workout is completed. An active session
                            // must be stopped instead.
                            IconButton(onClick = onBack) {
                                BackIcon()
                            }
                        }
                    }
                },
                actions = {
                    if (isSessionActive) {
                        // `== true` treats a null state as not paused.
                        if (workoutState?.isPaused == true) {
                            IconButton(onClick = { onAction(NewSessionAction.OnResume) }) {
                                ResumeIcon()
                            }
                        } else {
                            IconButton(onClick = { onAction(NewSessionAction.OnPause) }) {
                                PauseIcon()
                            }
                        }
                    }
                },
                colors = plainTopAppBarColors()
            )
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // Loading is checked first, so the spinner wins over any phase. A null state with
            // loading finished draws nothing.
            when {
                uiState.isLoading -> CircularProgressIndicator()
                workoutState == null -> {}
                phase == WorkoutPhase.COUNTDOWN ->
                    CountdownPhaseView(workoutState = workoutState)
                phase == WorkoutPhase.EXERCISING ->
                    ActivePhaseView(
                        workoutState = workoutState,
                        isResting = false,
                        onMarkSetDone = { onAction(NewSessionAction.OnMarkSetDone) }
                    )
                phase == WorkoutPhase.RESTING ->
                    ActivePhaseView(
                        workoutState = workoutState,
                        isResting = true,
                        onMarkSetDone = {}
                    )
                phase == WorkoutPhase.COMPLETED ->
                    CompletedPhaseView()
            }
        }
    }

    // Dismissing by tapping outside only closes the dialog. Both buttons stop the session.
    if (showAlert) {
        AlertDialog(
            onDismissRequest = { showAlert = false },
            confirmButton = {
                TextButton(onClick = {
                    showAlert = false
                    onAction(NewSessionAction.OnStop)
                }) {
                    OkButtonText()
                }
            },
            title = { TakeABreakTitle() },
            text = { TakeABreakMessage() },
            dismissButton = {
                if (isTakeABreakAlertPreferred) {
                    // The decline button is shown only while the preference is on. It stops the
                    // session just like confirm, and also turns the alert off before sending stop.
                    TextButton(onClick = {
                        showAlert = false
                        scope.launch { ResetTakeABreakAlertPreference(context).reset() }
                        onAction(NewSessionAction.OnStop)
                    }) {
                        DontShowAgainButtonText()
                    }
                }
            }
        )
    }
}

@Composable
private fun CountdownPhaseView(workoutState: WorkoutState) {
    // Rounds up so the number shown is never below the real time left, and never 0. For example,
    // 2.3 s shows 3, 0.2 s shows 1, and 0.0 s shows 1.
    val ceilSeconds = ceil(workoutState.timeRemaining).toInt().coerceAtLeast(1)
    val bounceScale = remember { Animatable(1f) }
    // Keyed on the shown second, so the bounce replays once each time the number changes. `snapTo`
    // resets the scale if the 800 ms animation (500 up, 300 down) has not finished.
    LaunchedEffect(ceilSeconds) {
        bounceScale.snapTo(1f)
        bounceScale.animateTo(1.5f, tween(500, easing = LinearEasing))
        bounceScale.animateTo(1f, tween(300, easing = EaseOut))
    }
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = "$ceilSeconds",
            fontSize = 144.sp,
            fontFamily = FontFamily.Monospace,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.scale(bounceScale.value)
        )
    }
}

@Composable
private fun ActivePhaseView(
    workoutState: WorkoutState,
    isResting: Boolean,
    onMarkSetDone: () -> Unit
) {
    // With no current segment, nothing is drawn for this phase.
    val currentSegment = workoutState.currentSegment ?: return

    val phaseLabel = if (isResting) {
        stringResource(R.string.rest)
    } else {
        "${localizedExerciseName(currentSegment.exercise.name, LocalContext.current)} – ${
            stringResource(
                R.string.set_number_label,
                workoutState.completedSetCountOfCurrentSegment + 1
            )
        }"
    }
    val phaseColor = if (isResting) MaterialTheme.extendedColors.green else MaterialTheme.extendedColors.orange
    // A positive duration means a timed set, so a timer is shown. Otherwise the set is finished by
    // hand with the mark-done button.
    val hasDuration = workoutState.phaseDuration > 0
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        val isWide = maxWidth > maxHeight
        val edgePadding = 32.dp
        val horizontalSpacing = 32.dp

        // At most 280 dp or 28% of the width, whichever is smaller. For example, an 800 dp width
        // gives 224 dp.
        val labelMaxWidth = minOf(280.dp, maxWidth * 0.28f)
        // In wide layout, the button takes the width left after the label, spacing and edge
        // padding, capped by the height. At 800×400 dp that is min(800−224−32−32, 400−32) = 368
        // dp. In tall layout, 400×800 dp gives 400−96 = 304 dp. Sizes are clamped at 0 for very
        // small windows.
        val buttonSize = if (isWide) {
            minOf(
                (maxWidth - labelMaxWidth - horizontalSpacing - edgePadding).coerceAtLeast(0.dp),
                (maxHeight - edgePadding).coerceAtLeast(0.dp),
            )
        } else {
            (minOf(maxWidth, maxHeight) - 96.dp).coerceAtLeast(0.dp)
        }

        // The same timer or button is used in both layouts; only the label placement differs.
        val content: @Composable () -> Unit = {
            if (isResting || hasDuration) {
                CountdownTimer(
                    duration = workoutState.phaseDuration.toInt(),
                    phaseId = workoutState.phaseId,
                    color = phaseColor,
                    isPaused = workoutState.isPaused,
                    modifier = Modifier.size(buttonSize)
                )
            } else {
                MarkSetDoneButton(
                    onClick = onMarkSetDone,
                    modifier = Modifier.size(buttonSize)
                )
            }
        }

        if (isWide) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(horizontalSpacing)
                ) {
                    PhaseLabel(
                        text = phaseLabel,
                        modifier = Modifier.widthIn(max = labelMaxWidth)
                    )
                    content()
                }
            }
        } else {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(edgePadding),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                PhaseLabel(text = phaseLabel)
                content()
            }
        }
    }
}

@Composable
private fun PhaseLabel(
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Icon(Icons.Filled.HourglassBottom, contentDescription = null, tint = MaterialTheme.colorScheme.onSurface)
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

@Composable
private fun CompletedPhaseView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 32.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Icon(
            Icons.Default.CheckCircle,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = MaterialTheme.extendedColors.green
        )
        Text(
            text = stringResource(R.string.workout_complete),
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.SemiBold
        )
    }
}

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
