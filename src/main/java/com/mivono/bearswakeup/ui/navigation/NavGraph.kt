package com.mivono.bearswakeup.ui.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FitnessCenter
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.mivono.bearswakeup.MainActivity
import com.mivono.bearswakeup.R
import com.mivono.bearswakeup.ui.layout.FoldChoice
import com.mivono.bearswakeup.ui.layout.rememberFoldChoice
import com.mivono.bearswakeup.ui.navigation.Route.ChooseRoutine
import com.mivono.bearswakeup.ui.navigation.Route.ExercisePicker
import com.mivono.bearswakeup.ui.navigation.Route.NewSession
import com.mivono.bearswakeup.ui.navigation.Route.RoutineDetail
import com.mivono.bearswakeup.ui.navigation.Route.RoutineEditor
import com.mivono.bearswakeup.ui.navigation.Route.RoutineImport
import com.mivono.bearswakeup.ui.navigation.Route.SegmentEditor
import com.mivono.bearswakeup.ui.routine.RoutineList
import com.mivono.bearswakeup.ui.routine.RoutineListViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * Root switch for the app's navigation chrome.
 *
 * - **Compact width**: a single [BearsNavHost] starting at the routine list.
 * - **Regular width**: a [DestinationSidebar] plus a dedicated [BearsNavHost] per top-level destination.
 *
 * A pending import from [pendingImportJson] is opened on top of the active nav host in either layout.
 */
@Composable
fun NavGraph(pendingImportJson: StateFlow<String?>? = null) {
    BoxWithConstraints(Modifier.fillMaxSize()) {
        val foldChoice = rememberFoldChoice()
        // The width test is only an input; the fold choice has the final say, so a window of 600dp
        // or more can still get the compact layout. Below 600dp the argument is false.
        val regular = foldChoice.showsSidebar(maxWidth >= RegularWidthBreakpoint)

        CompositionLocalProvider(LocalUsesRegularWidth provides regular) {
            // The two roots are separate branches, so crossing the breakpoint drops the other
            // root's controllers and saved tab and selection; back stacks do not carry over
            // between layouts.
            if (regular) RegularRoot(pendingImportJson) else CompactRoot(pendingImportJson)
        }
    }
}

@Composable
private fun CompactRoot(pendingImportJson: StateFlow<String?>?) {
    // This controller belongs only to the compact layout and is independent of the four
    // regular-layout controllers.
    val navController = rememberNavController()
    PendingImportEffect(navController = navController, pendingImportJson = pendingImportJson)
    CompositionLocalProvider(LocalNavigator provides navController) {
        BearsNavHost(navController = navController, startDestination = Route.RoutineList)
    }
}

@Composable
private fun RegularRoot(pendingImportJson: StateFlow<String?>?) {
    // Remember which top-level tab is showing, so rotation / config change doesn't drop
    // the user back to the default tab.
    var currentDestination by rememberSaveable { mutableStateOf(AppDestination.Routines) }
    // Master-detail selection on the Routines tab. null = no routine selected (shows empty pane).
    // rememberSaveable so rotation doesn't drop the selection.
    var selectedRoutineId by rememberSaveable { mutableStateOf<Long?>(null) }

    // One controller per top-level tab, so each tab keeps its own back stack while the user
    // switches tabs in the sidebar.
    val routinesController = rememberNavController()
    val historyController = rememberNavController()
    val exercisesController = rememberNavController()
    val settingsController = rememberNavController()

    // Screens reach navigation through LocalNavigator, so they always drive the controller of the
    // tab on screen.
    val activeController = when (currentDestination) {
        AppDestination.Routines -> routinesController
        AppDestination.Exercises -> exercisesController
        AppDestination.History -> historyController
        AppDestination.Settings -> settingsController
    }

    // Imports always open on the Routines tab, so they go to its controller whichever tab shows.
    PendingImportEffect(
        navController = routinesController,
        pendingImportJson = pendingImportJson,
        onImport = { currentDestination = AppDestination.Routines },
    )

    // Hide the sidebar while a new session is showing on the Routines or History tab.
    val routinesEntry by routinesController.currentBackStackEntryAsState()
    val historyEntry by historyController.currentBackStackEntryAsState()
    // Both controllers are checked whichever tab is showing, so a session left open on one tab
    // keeps the sidebar hidden on every tab.
    val sessionActive = routinesEntry?.destination?.hasRoute<NewSession>() == true ||
        historyEntry?.destination?.hasRoute<NewSession>() == true

    CompositionLocalProvider(LocalNavigator provides activeController) {
        Row(Modifier.fillMaxSize()) {
            if (!sessionActive) {
                val foldChoice = rememberFoldChoice()
                DestinationSidebar(
                    selected = currentDestination,
                    onSelect = { currentDestination = it },
                    sidebarWidth = (foldChoice as? FoldChoice.Book)?.sidebar ?: 240.dp,
                    hingeGap = foldChoice.columnGap(),
                )
                VerticalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            }

            Box(Modifier.weight(1f).fillMaxHeight()) {
                when (currentDestination) {
                    AppDestination.Routines -> RoutinesRegularPane(
                        navController = routinesController,
                        selectedRoutineId = selectedRoutineId,
                        onSelectRoutine = { selectedRoutineId = it },
                        hideChrome = sessionActive,
                    )
                    // Tab roots are marked with LocalIsDestinationRoot; the compact root never
                    // provides it.
                    AppDestination.Exercises -> CompositionLocalProvider(LocalIsDestinationRoot provides true) {
                        BearsNavHost(
                            navController = exercisesController,
                            startDestination = Route.ExerciseList(),
                        )
                    }
                    AppDestination.History -> CompositionLocalProvider(LocalIsDestinationRoot provides true) {
                        BearsNavHost(
                            navController = historyController,
                            startDestination = Route.SessionList,
                        )
                    }
                    AppDestination.Settings -> CompositionLocalProvider(LocalIsDestinationRoot provides true) {
                        BearsNavHost(
                            navController = settingsController,
                            startDestination = Route.Settings,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Master-detail host for the regular-width Routines tab: the routine list beside an inner nav host
 * whose detail pane shows [Route.ChooseRoutine] when nothing is selected and [Route.RoutineDetail]
 * for [selectedRoutineId]. Narrow panes show the list alone; with [hideChrome] only the nav host shows.
 */
@Composable
private fun RoutinesRegularPane(
    navController: NavHostController,
    selectedRoutineId: Long?,
    onSelectRoutine: (Long?) -> Unit,
    hideChrome: Boolean,
) {
    // One ViewModel instance shared by both RoutineList invocations below.
    val listViewModel: RoutineListViewModel = hiltViewModel()
    // Pick a sensible default selection whenever the set of routines changes:
    //  - no selection + at least one routine → select the first alphabetically
    //  - selection whose target was deleted → snap to the first-alphabetical remaining, or null
    //  - selection that still exists → leave it alone
    // Keyed on (routines, selectedRoutineId) because the effect body reads both.
    val uiState by listViewModel.uiState.collectAsStateWithLifecycle()
    val routines = uiState.routines
    // Calling onSelectRoutine changes selectedRoutineId and restarts this effect, which then finds
    // the new selection still exists and stops.
    // Ids the list has shown: a routine just saved, which the list has not caught up with yet, keeps
    // its selection rather than reading as deleted.
    val listedIds = remember { mutableSetOf<Long>() }
    LaunchedEffect(routines, selectedRoutineId) {
        val isNewSelection = selectedRoutineId != null && selectedRoutineId !in listedIds &&
            routines.none { it.id == selectedRoutineId }
        listedIds += routines.map { it.id }
        if (isNewSelection) return@LaunchedEffect
        if (routines.isEmpty()) {
            // An empty list always clears the selection, so the detail pane falls back to
            // ChooseRoutine.
            if (selectedRoutineId != null) onSelectRoutine(null)
            return@LaunchedEffect
        }
        val stillExists = selectedRoutineId != null && routines.any { it.id == selectedRoutineId }
        if (!stillExists) {
            // String ordering here is case-sensitive, so "Zebra" sorts before "apple". On a name
            // tie, the first routine in list order wins.
            onSelectRoutine(routines.minByOrNull { it.name }?.id)
        }
    }

    // Sync the inner nav host's current destination with the selection. Selection null → blank
    // ChooseRoutine; selection non-null → RoutineDetail(selectedId). While the chrome is hidden the
    // nav host is left untouched.
    LaunchedEffect(selectedRoutineId, hideChrome) {
        // While a session is showing, the nav host is not touched, so the session screen is never
        // popped by a selection change. A pane too narrow for the split never composes the nav
        // host, which then has no graph to navigate.
        if (hideChrome || navController.currentBackStackEntry == null) return@LaunchedEffect
        if (selectedRoutineId == null) {
            val current = navController.currentDestination
            if (current?.hasRoute<ChooseRoutine>() != true) {
                navController.navigate(ChooseRoutine) {
                    // Popping the whole graph inclusively leaves ChooseRoutine as the only entry,
                    // so back never walks through earlier details.
                    popUpTo(navController.graph.id) { inclusive = true }
                    launchSingleTop = true
                }
            }
        } else {
            val current = navController.currentDestination
            val currentDetailId = if (current?.hasRoute<RoutineDetail>() == true) {
                // If the arguments fail to decode, the id becomes null. That counts as a different
                // routine, and the detail is navigated to afresh.
                runCatching {
                    navController.currentBackStackEntry?.toRoute<RoutineDetail>()?.id
                }.getOrNull()
            } else null
            // Don't yank the user out of a sub-screen pushed over the selected detail (editor,
            // import, segment editor, picker, new session); popping it would discard its state.
            val onSubScreen = current?.hasRoute<RoutineEditor>() == true ||
                current?.hasRoute<RoutineImport>() == true ||
                current?.hasRoute<SegmentEditor>() == true ||
                current?.hasRoute<ExercisePicker>() == true ||
                current?.hasRoute<NewSession>() == true
            // A null destination always navigates. Otherwise navigation happens only when no
            // sub-screen is open and the shown id differs from the selection.
            if (current == null || (!onSubScreen && currentDetailId != selectedRoutineId)) {
                navController.navigate(RoutineDetail(id = selectedRoutineId)) {
                    // This replaces the back stack, so switching routines never stacks one detail
                    // on another.
                    popUpTo(navController.graph.id) { inclusive = true }
                    launchSingleTop = true
                }
            }
        }
    }

    // With the chrome hidden the inner nav host takes the whole pane.
    if (hideChrome) {
        // This branch and the split share one controller, so the back stack survives when the
        // chrome hides or returns. startDestination only applies the first time the graph is set.
        CompositionLocalProvider(
            LocalOnRoutineSaved provides { id -> onSelectRoutine(id) },
        ) {
            BearsNavHost(
                navController = navController,
                startDestination = ChooseRoutine,
            )
        }
        return
    }

    CompositionLocalProvider(
        // Lets screens in the inner nav host select a routine after saving it.
        LocalOnRoutineSaved provides { newId -> onSelectRoutine(newId) },
    ) {
        // The split depends on this pane's width, not the whole window's; too narrow a pane
        // shows the list alone.
        BoxWithConstraints(Modifier.fillMaxSize()) {
            // This is the pane's own width, after the sidebar and divider are taken out of the
            // window.
            if (maxWidth < TwoPaneMinWidth) {
                RoutineList(
                    viewModel = listViewModel,
                    selectedRoutineId = selectedRoutineId,
                    onSelectRoutine = onSelectRoutine,
                )
            } else {
                Row(Modifier.fillMaxSize()) {
                    // At the 560dp threshold, the list takes 280dp, the divider 1dp and the detail
                    // 279dp.
                    Box(
                        Modifier
                            .width(RoutineListColumnWidth)
                            .widthIn(min = RoutineListColumnMinWidth, max = RoutineListColumnMaxWidth)
                            .fillMaxHeight(),
                    ) {
                        RoutineList(
                            viewModel = listViewModel,
                            selectedRoutineId = selectedRoutineId,
                            onSelectRoutine = onSelectRoutine,
                        )
                    }
                    VerticalDivider(color = MaterialTheme.colorScheme.outlineVariant)
                    Box(Modifier.weight(1f).fillMaxHeight()) {
                        CompositionLocalProvider(LocalIsDestinationRoot provides true) {
                            BearsNavHost(
                                navController = navController,
                                startDestination = ChooseRoutine,
                            )
                        }
                    }
                }
            }
        }
    }
}

/** When an import is pending, jump into the Import screen on top of the active nav host. */
@Composable
private fun PendingImportEffect(
    navController: NavHostController,
    pendingImportJson: StateFlow<String?>?,
    onImport: (() -> Unit)? = null,
) {
    // With no flow, the collector and effect are never composed and imports are ignored.
    if (pendingImportJson == null) return
    val context = LocalContext.current
    val json by pendingImportJson.collectAsStateWithLifecycle()
    LaunchedEffect(json) {
        // A null value means nothing is pending. The effect restarts whenever the value changes.
        val pending = json ?: return@LaunchedEffect
        (context as? MainActivity)?.clearPendingImport()
        // The tab switch runs before the navigate call; on the regular layout the controller passed
        // in is the Routines tab's, the tab switched to.
        onImport?.invoke()
        // The raw JSON travels as the route argument of RoutineImport.
        navController.navigate(RoutineImport(pending))
    }
}

@Composable
private fun BearsNavHost(
    navController: NavHostController,
    startDestination: Any,
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = Modifier.fillMaxSize(),
        // No transition animations between destinations.
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None },
    ) {
        // Every host registers every route, so any tab's controller can open any screen, including
        // an import on the active tab.
        composable<Route.RoutineList>(content = routineListScreen)
        composable<Route.ChooseRoutine>(content = chooseRoutineScreen)
        composable<Route.RoutineDetail>(content = routineDetailScreen)
        composable<Route.RoutineEditor>(content = routineEditorScreen)
        composable<Route.ExerciseList>(content = exerciseListScreen)
        composable<Route.ExerciseDetail>(content = exerciseDetailScreen)
        composable<Route.SessionList>(content = sessionListScreen)
        composable<Route.SessionDetail>(content = sessionDetailScreen)
        composable<Route.NewSession>(content = newSessionScreen)
        composable<Route.Settings>(content = settingsScreen)
        composable<Route.RoutineImport>(content = routineImportScreen)
        composable<Route.SegmentEditor>(content = segmentEditorScreen)
        composable<Route.ExercisePicker>(content = exercisePickerScreen)
    }
}

/** Shown in the detail pane of master-detail when no routine is currently selected. */
@Composable
internal fun ChooseRoutineEmpty() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            imageVector = Icons.Default.FitnessCenter,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .padding(bottom = 8.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        Text(
            text = stringResource(R.string.choose_a_routine),
            style = MaterialTheme.typography.headlineSmall,
        )
        Text(
            text = stringResource(R.string.choose_a_routine_message),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            modifier = Modifier.padding(top = 8.dp),
        )
    }
}

/** Width at or above which the fold choice may switch to the sidebar layout. */
private val RegularWidthBreakpoint = 600.dp

/**
 * Minimum pane width for the master-detail split: routine-list column + divider + detail pane.
 * Below this the Routines tab shows the list alone.
 */
private val TwoPaneMinWidth = 560.dp

/** Default width of the master column when the window has room for the full split. */
private val RoutineListColumnWidth = 280.dp

/** Range the list column is allowed to stretch/shrink within as the window resizes. */
private val RoutineListColumnMinWidth = 220.dp
/**
 * The list column's fixed 280dp width lies inside this range.
 */
private val RoutineListColumnMaxWidth = 360.dp
